/*
 * Pairs an int image id with the image's address string. It is Serializable with a fixed
 * serialVersionUID.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 基地图片
 */
public class BaseImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private int imageId;// 图片 id
	private String imageUrl;// 图片地址

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
