/*
 * Serializable record of one driving-school training base: ids and names of base and school,
 * facilities and counts, location, contact and booking data. It only stores values; nothing here
 * checks or derives them. Every field is a String, a primitive or a Double, so the whole object
 * serializes as one Intent extra.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * 驾校(培训基地)
 */
public class TrainingBase implements Serializable {
	/**
	 * Fixed at 1, so streams written before a field is added still deserialize, with the new field
	 * left at its default (0, false or null).
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Base and school ids are Strings here, unlike the int ids in the other models, so compare
	 * them with equals, not ==.
	 */
	private String baseId;// 基地 id
	private String baseName;// 基地名称
	private String companyId;// 驾校 id
	private String companyName;// 驾校名称
	private String picture;// 图片地址
	private int coaches;// 教练人数
	private int area;// 场地面积
	/**
	 * Primitive, so an unset value reads as false rather than unknown; its getter is getHasBus,
	 * not isHasBus.
	 */
	private boolean hasBus;// 是否有班车
	/**
	 * Defaults to 0 when never set, which cannot be told apart from a real distance of 0 km.
	 */
	private double distance;// 距离(km)
	private String baseClassName;// 培训班别
	private String licenseCode;// 驾照类型
	private int cars;// 教练车数
	private int trainingNum;// 培训人数
	private int commentNum;// 点评数
	/**
	 * Boxed, so latitude and longitude can be null; unboxing either into a double, e.g. double d =
	 * getLat(), throws NullPointerException when unset.
	 */
	private Double lat;// 纬度
	private Double lon;// 经度
	private String address;// 地址
	private String baseDesc;// 基地介绍
	/**
	 * Several addresses in one string: "A,B" split on "," gives ["A", "B"]; a null value must be
	 * checked before splitting.
	 */
	private String registerAddress;// 报名地址(逗号分隔)
	private String telephone;// 联系电话
	private float commentScore;// 评分
	private String bookRequestUrl;// 约车地址

	public String getBaseId() {
		return baseId;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public String getBaseName() {
		return baseName;
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getCoaches() {
		return coaches;
	}

	public void setCoaches(int coaches) {
		this.coaches = coaches;
	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public boolean getHasBus() {
		return hasBus;
	}

	public void setHasBus(boolean hasBus) {
		this.hasBus = hasBus;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getBaseClassName() {
		return baseClassName;
	}

	public void setBaseClassName(String baseClassName) {
		this.baseClassName = baseClassName;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

	public int getCars() {
		return cars;
	}

	public void setCars(int cars) {
		this.cars = cars;
	}

	public int getTrainingNum() {
		return trainingNum;
	}

	public void setTrainingNum(int trainingNum) {
		this.trainingNum = trainingNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBaseDesc() {
		return baseDesc;
	}

	public void setBaseDesc(String baseDesc) {
		this.baseDesc = baseDesc;
	}

	public String getRegisterAddress() {
		return registerAddress;
	}

	public void setRegisterAddress(String registerAddress) {
		this.registerAddress = registerAddress;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public float getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(float commentScore) {
		this.commentScore = commentScore;
	}

	public String getBookRequestUrl() {
		return bookRequestUrl;
	}

	public void setBookRequestUrl(String bookRequestUrl) {
		this.bookRequestUrl = bookRequestUrl;
	}
}
