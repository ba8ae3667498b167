/*
 * Describes one exam site as a name, an address, an int type code and a latitude and longitude
 * position, each behind a getter and setter pair. It implements Serializable with a fixed version
 * id, so instances can be written with Java serialization.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 基地考场
 */
public class BaseExamSite implements Serializable {
	private static final long serialVersionUID = 1L;
	private String examSiteName;// 考场名称
	private String address;// 考场地址
	/**
	 * The field comment names only the values 2 and 3; the setter stores any int without checking
	 * it.
	 */
	private int examSiteType;// 考场类型 2,科目二|3,科目三
	private double lat;// 纬度
	private double lon;// 经度

	public String getExamSiteName() {
		return examSiteName;
	}

	public void setExamSiteName(String examSiteName) {
		this.examSiteName = examSiteName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getExamSiteType() {
		return examSiteType;
	}

	public void setExamSiteType(int examSiteType) {
		this.examSiteType = examSiteType;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
