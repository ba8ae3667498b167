/*
 * Contract for objects that free what they hold when release() is called.
 */
package com.cn.alvora.qeasydrive.common.util;

public interface IRelease {
    public void release();
}
