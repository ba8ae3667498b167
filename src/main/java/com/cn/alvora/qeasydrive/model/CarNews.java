/*
 * Declares a public model type that has no fields or methods.
 */
package com.cn.alvora.qeasydrive.model;

public class CarNews {
}
