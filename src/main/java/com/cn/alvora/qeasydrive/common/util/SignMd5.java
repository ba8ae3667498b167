/*
 * Builds a request signature from a module name and the app's version code by chaining two
 * lowercase MD5 digests.
 */
package com.cn.alvora.qeasydrive.common.util;

import com.cn.alvora.qeasydrive.ApplicationMobile;

import java.util.Locale;

import org.json.JSONException;

public class SignMd5 {

	/**
	 * 根据模块名和应用版本号生成MD5签名
	 * 
	 * @param Module
	 * @throws JSONException
	 */

	public static String GetSignMd5Code(String Module) throws JSONException {

        int version=ApplicationMobile.getInstance().getAppInfo().versionCode;
        
		String Sign = "";
		String key = "qyj_system" + version;
		key = StringUtils.MD5Encoder(key).toLowerCase(Locale.getDefault());
		key = Module + key;
		// For version 12, key first becomes MD5 of "qyj_system12"; the sign is then MD5 of Module
		// followed by that digest, so it changes with each version code.
		Sign = StringUtils.MD5Encoder(key).toLowerCase(Locale.getDefault());
		LogControl.i("SignMd5", "Module=" + Module);
		LogControl.i("SignMd5", "Sign=" + Sign);
		return Sign;

	}

}
