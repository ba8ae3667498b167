package com.cn.alvora.qeasydrive.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 是否为空(null 或 "")
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 字符串(UTF-8)的MD5，十六进制
	 * @param str
	 * @return
	 */
	public static String MD5Encoder(String str) {
		return md5(str.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * 字节数组的MD5，小写十六进制
	 * @param bytes
	 * @return
	 */
	public static String md5(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 打开拨号界面并填好号码
	 * @param context
	 * @param phone
	 */
	public static void callOut(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
