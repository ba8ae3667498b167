package com.cn.alvora.qeasydrive.common.util.http;

import android.graphics.Bitmap;

/**
* 网络数据下载回调函数
 */
public interface INetManagerDownload {

	/**
	 * 下载成功后回调此函数。
	 * 如果图片下载成功，aBitmap保存了下载的图片，否则aBitmap为空 
	 * @param aFilePath
	 * @param aBitmap
	 */
	void onEnd(String aFilePath, Bitmap aBitmap);

	/**
	 * 出错时会回调此函数
	 */
	void onError();

}
