package com.cn.alvora.qeasydrive.model;

import java.util.List;

/**
 * 基地班车
 */
public class BaseBus {
	private int busId;// 班车 id
	private String busName;// 线路名称
	private String driverName;// 司机
	private String carNo;// 车牌号
	private String startTime;// 发车时间
	private String endTime;// 收车时间
	private List<BaseBusNode> nodes;// 线路站点
	private double lat;// 当前位置纬度
	private double lon;// 当前位置经度
	private String route;// 线路说明

	public int getBusId() {
		return busId;
	}

	public void setBusId(int busId) {
		this.busId = busId;
	}

	public String getBusName() {
		return busName;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public List<BaseBusNode> getNodes() {
		return nodes;
	}

	public void setNodes(List<BaseBusNode> nodes) {
		this.nodes = nodes;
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

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}
}
