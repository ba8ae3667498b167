/*
 * Plain holder of login result fields; not Serializable, so it cannot go into an Intent as a
 * Serializable extra.
 */
package com.cn.alvora.qeasydrive.model;

/**
 * 登录返回的用户信息
 */
public class USER_LOGIN {
	private String phoneNo;// 手机号
	private String idCard;// 身份证号
	/**
	 * Defaults to 0 when unset, which is not the coach value 2.
	 */
	private int type;// 用户类型 2,教练

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
