/*
 * Describes one group-purchase offer at a base: ids and names, a price, a licence class and code,
 * a bus flag, a start–end time window, a participant count, map coordinates and a company name.
 * Fields are plain and mutable, with direct getters and setters and no validation. The class is
 * serializable, and toString prints every field on one line.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

public class BaseTuan implements Serializable{
	private static final long serialVersionUID = 1L;
	private String tuanId;// 团购 id
	private String baseId;// 基地 id
	private String baseName;// 基地名称
	/**
	 * A double cannot hold most decimal fractions exactly, so a value such as 0.1 is stored
	 * approximately, and toString prints it via Double.toString.
	 */
	private double price;// 团购金额
	private String baseClass;// 学车驾照类型
	private String licenseCode;// 驾照类型对应编码
	/**
	 * This flag uses the boxed Boolean type, so it can be null when unset, unlike the primitive
	 * fields that default to 0 or false. If a caller unboxes a null value, a NullPointerException
	 * is thrown.
	 */
	private Boolean isFreeBus;// 是否提供班车
	/**
	 * The two times are raw long values, and nothing checks that startDate is at or before
	 * endDate.
	 */
	private long startDate;// 团购开始时间
	private long endDate;// 团购结束时间
	private long tuanNum;// 已团购人数
	/**
	 * An unset coordinate reads as 0.0, which is also a real longitude or latitude, so 0.0 alone
	 * cannot show that the value is missing.
	 */
	private double baseLon;// 基地地址经度
	private double baseLat;// 基地地址纬度
	/**
	 * companyName has accessors and appears last in toString.
	 */
	private String companyName;
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getTuanId() {
		return tuanId;
	}
	public void setTuanId(String tuanId) {
		this.tuanId = tuanId;
	}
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
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getBaseClass() {
		return baseClass;
	}
	public void setBaseClass(String baseClass) {
		this.baseClass = baseClass;
	}
	public String getLicenseCode() {
		return licenseCode;
	}
	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}
	public Boolean getIsFreeBus() {
		return isFreeBus;
	}
	public void setIsFreeBus(Boolean isFreeBus) {
		this.isFreeBus = isFreeBus;
	}
	public long getStartDate() {
		return startDate;
	}
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}
	public long getEndDate() {
		return endDate;
	}
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}
	public long getTuanNum() {
		return tuanNum;
	}
	public void setTuanNum(long tuanNum) {
		this.tuanNum = tuanNum;
	}
	public double getBaseLon() {
		return baseLon;
	}
	public void setBaseLon(double baseLon) {
		this.baseLon = baseLon;
	}
	public double getBaseLat() {
		return baseLat;
	}
	public void setBaseLat(double baseLat) {
		this.baseLat = baseLat;
	}
	@Override
	public String toString() {
		// A null String or a null isFreeBus prints as "null", so missing values stay visible in
		// the output.
		StringBuffer sBuffer = new StringBuffer("{BaseTuan:");
		sBuffer.append(" tuanId=" + tuanId);
		sBuffer.append(" baseId=" + baseId);
		sBuffer.append(" baseName=" + baseName);
		sBuffer.append(" price=" + price);
		sBuffer.append(" baseClass=" + baseClass);
		sBuffer.append(" licenseCode=" + licenseCode);
		sBuffer.append(" isFreeBus=" + isFreeBus);
		sBuffer.append(" startDate=" + startDate);
		sBuffer.append(" endDate=" + endDate);
		sBuffer.append(" tuanNum=" + tuanNum);
		sBuffer.append(" baseLon=" + baseLon);
		sBuffer.append(" baseLat=" + baseLat);
		sBuffer.append(" companyName=" + companyName);
		sBuffer.append("}");
		return sBuffer.toString();
	}
	
	
}
