package com.cn.alvora.qeasydrive.common.util;

import android.util.Log;

/**
 * 日志输出控制：只输出不低于设定级别的日志，每条日志带统一前缀
 */
public class LogControl {

	private static final String TAG = "LogControl";
	/** 输出级别(android.util.Log 的级别)，低于它的不输出 */
	private static int mLogType = Log.VERBOSE;
	/** 日志前缀 */
	private static String mDefaultPrefix = "";

	public static void setLogType(int logType) {
		mLogType = logType;
	}

	public static void setDefaultPrefix(String prefix) {
		mDefaultPrefix = prefix == null ? "" : prefix;
	}

	public static void v(String tag, String msg) {
		if (mLogType <= Log.VERBOSE) {
			Log.v(tag, mDefaultPrefix + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (mLogType <= Log.DEBUG) {
			Log.d(tag, mDefaultPrefix + msg);
		}
	}

	public static void i(String tag, Object msg) {
		if (mLogType <= Log.INFO) {
			Log.i(tag, mDefaultPrefix + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (mLogType <= Log.ERROR) {
			Log.e(tag, mDefaultPrefix + msg);
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}
}
