package com.cn.alvora.qeasydrive.common;

/**
 * 表单上传的一个文件
 */
public class UploadFileItem {

	/** 表单字段名 */
	private String formFieldName;
	/** 文件的完整本地路径 */
	private String fileName;

	public UploadFileItem(String formFieldName, String fileName) {
		this.formFieldName = formFieldName;
		this.fileName = fileName;
	}

	public String getFormFieldName() {
		return formFieldName;
	}

	public String getFileName() {
		return fileName;
	}
}
