/*
 * Serializable holder for one home-page ad: id, image address and target page address. Being
 * Serializable lets it travel as an Intent extra, and HomeImgWeb loads its link address.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 首页广告图
 */
public class HOME_IMG implements Serializable {
	private static final long serialVersionUID = 1L;
	private int adId;// 广告 id
	private String adUrl;// 广告图片地址
	private String linkUrl;// 广告页面地址

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
