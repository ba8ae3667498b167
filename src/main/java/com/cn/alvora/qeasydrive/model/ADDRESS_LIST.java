package com.cn.alvora.qeasydrive.model;

/**
 * 开通城市
 */
public class ADDRESS_LIST {
	private String regionId;// 城市 id
	private String regionName;// 城市名称

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
