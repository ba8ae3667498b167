package com.cn.alvora.qeasydrive.common;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.model.HOME_IMG;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.VERSION_RESULT;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回数据解析
 */
public class JsonUtil {

	private static final String TAG = "JsonUtil";

	/**
	 * 解析返回的外层数据，result 保留为 json 文本；解析不了时返回 Success 为 false 的结果
	 * @param json	服务器返回的内容
	 * @return
	 */
	public static Result getMsgResult(String json) {
		Result result = null;
		try {
			result = JSON.parseObject(json, Result.class);
		} catch (Exception e) {
			LogControl.e(TAG, "getMsgResult: " + e.getMessage());
		}
		if (result == null) {
			result = new Result();
			result.setSuccess(false);
			result.setMessage("数据解析失败");
		}
		return result;
	}

	/**
	 * 解析版本更新信息，解析不了时返回 null
	 * @param json
	 * @return
	 */
	public static VERSION_RESULT getAppUpData(String json) {
		try {
			return JSON.parseObject(json, VERSION_RESULT.class);
		} catch (Exception e) {
			LogControl.e(TAG, "getAppUpData: " + e.getMessage());
			return null;
		}
	}

	/**
	 * 解析首页滚动图片列表，解析不了时返回空列表
	 * @param json
	 * @return
	 */
	public static List<HOME_IMG> getHomeImg(String json) {
		List<HOME_IMG> list = null;
		try {
			list = JSON.parseArray(json, HOME_IMG.class);
		} catch (Exception e) {
			LogControl.e(TAG, "getHomeImg: " + e.getMessage());
		}
		return list == null ? new ArrayList<HOME_IMG>() : list;
	}
}
