package com.cn.alvora.qeasydrive.common.util.http;

/**
 * 下载 中间件 内置接口
 */
public interface INetManagerDownloadMid {
    /**
     * on error
     */
    void onError();

    /**
     * on end
     *
     * @param filePath file path
     */
    void onEnd(String filePath);
}
