/*
 * Plain id-and-name holder; not Serializable, so it cannot be passed as a Serializable Intent
 * extra.
 */
package com.cn.alvora.qeasydrive.model;

/**
 * 区域 (也用于班别)
 */
public class Region {
	private int regionId;// 区域 id
	private String regionName;// 区域名称

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
