package com.cn.alvora.qeasydrive.common;

/**
 * 表单上传的一个普通字段
 */
public class FormFieldKeyValuePair {

	private String key;
	private String value;

	public FormFieldKeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
