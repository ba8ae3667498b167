/*
 * Describes one question-bank category as an int id, its name, a remark and an icon address, each
 * with a plain getter and setter. It does not implement Serializable, so it cannot be passed as a
 * Serializable extra.
 */
package com.cn.alvora.qeasydrive.model;

/**
 * 题库类别
 */
public class ExamLibsClass {
	private int classId;// 类别 id
	private String libClass;// 题库类别名称
	private String remark;// 说明
	private String icon;// 图标地址

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getLibClass() {
		return libClass;
	}

	public void setLibClass(String libClass) {
		this.libClass = libClass;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
