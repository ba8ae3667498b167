/*
 * Holds one stop of a bus line as a latitude and longitude pair, each with a plain getter and
 * setter.
 */
package com.cn.alvora.qeasydrive.model;

/**
 * 班车线路站点
 */
public class BaseBusNode {
	private double lat;// 纬度
	private double lon;// 经度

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
