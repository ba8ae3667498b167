package com.cn.alvora.qeasydrive.common;

/**
 * 网络请求及日志的公共配置常量
 */
public interface AsyncHttpClientContent {

	/** 日志输出级别(android.util.Log 的级别，2 全部输出，8 关闭) */
	int LOG_TYPE = 2;

	/** 服务器地址，由系统属性 qeasydrive.server 指定 */
	String SERVER = System.getProperty("qeasydrive.server");
	/** 接口请求地址 */
	String URL_REQUEST = (SERVER == null ? "http://api.example:8080" : SERVER) + "/request/";
	/** 评价上传(表单加文件)地址 */
	String URL_MIXED = (SERVER == null ? "http://api.drive-school.example:8080" : SERVER) + "/request/mixed";
}
