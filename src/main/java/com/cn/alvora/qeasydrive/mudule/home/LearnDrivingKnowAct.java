/*
 * Shows a menu of six driving-study topics; tapping one opens LearnWebAct with a numeric code for
 * that topic, passed under the key "LearnDrivingKnowAct". The id field is shared state: onResume
 * zeroes it and onClick sets it just before launching. getDataWeb builds a signed JSON request for
 * a note of a given type and logs the content it returns.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnDrivingKnowAct extends ActivityBase {
	/**
	 * Each row is looked up in initView and given this activity as its click listener, so all row
	 * taps arrive in onClick.
	 */
	private RelativeLayout rl_liucheng,rl_jiaogui,rl_xingui,rl_tiyan,rl_heijiaxiao,rl_chufa;
	/**
	 * Code of the tapped row that is sent to LearnWebAct; 0 until a listed row is matched.
	 */
	private int id = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there searches this
		// content view.
		this.setContentView(R.layout.learn_driving_know);
		initView();
	}
	private void initView() {
		TextView tv_title = (TextView)findViewById(R.id.header_title_text);
		tv_title.setText("学车须知");
		findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		rl_liucheng = (RelativeLayout)findViewById(R.id.learn_driving_know_liucheng);
		rl_jiaogui = (RelativeLayout)findViewById(R.id.learn_driving_know_jiaogui);
		rl_xingui = (RelativeLayout)findViewById(R.id.learn_driving_know_xingui);
		rl_tiyan = (RelativeLayout)findViewById(R.id.learn_driving_know_tiyan);
		rl_heijiaxiao = (RelativeLayout)findViewById(R.id.learn_driving_know_heijiaxiao);
		rl_chufa = (RelativeLayout)findViewById(R.id.learn_driving_know_chufa);
		rl_liucheng.setOnClickListener(this);
		rl_jiaogui.setOnClickListener(this);
		rl_xingui.setOnClickListener(this);
		rl_tiyan.setOnClickListener(this);
		rl_heijiaxiao.setOnClickListener(this);
		rl_chufa.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		// Resetting on each return means a click from a view not listed in onClick sends 0 rather
		// than the last row's code.
		id = 0;
		super.onResume();
	}
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	@Override
	public void onClick(View v) {
		// Each row maps to its own power of two, so the six codes never collide; for example, the
		// jiaogui row gives 2 and the chufa row gives 32.
		if(v.getId() == R.id.learn_driving_know_liucheng) id = 1;
		else if(v.getId() == R.id.learn_driving_know_jiaogui) id = 2;
		else if(v.getId() == R.id.learn_driving_know_xingui) id = 4;
		else if(v.getId() == R.id.learn_driving_know_tiyan) id = 8;
		else if(v.getId() == R.id.learn_driving_know_heijiaxiao) id = 16;
		else if(v.getId() == R.id.learn_driving_know_chufa) id = 32;
		Intent intent = new Intent(this, LearnWebAct.class);
		Bundle bundle = new Bundle();
		bundle.putInt("LearnDrivingKnowAct", id);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Wraps the noteType in an envelope carrying module, app version, OS and method name, with the
	 * business data nested under "parms".
	 */
	private void getDataWeb(int id) throws JSONException {
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode; // 版本号

		JSONObject objectphone = new JSONObject(); // 业务数据
		objectphone.put("noteType", id);

		JSONObject object1 = new JSONObject();
		object1.put("module", "note");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getNote");
		object1.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>();
		// The signature is computed only after every field is set, so it covers the exact
		// serialized envelope that is posted.
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));
		HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				LogControl.i("ls", "getNote"+ json);
				Result result = JsonUtil.getMsgResult(json);
				// Only a successful result has its payload parsed for the content field, which is
				// then just logged.
				if (result.isSuccess()) {
					String content = JSON.parseObject(result.getResult()).getString("content");
					LogControl.i("ls", "content=" + content);
					
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				// A failed request is only logged, with no retry and no message to the user.
				LogControl.e("ls", "getNote: 出错了...");
			}
		});
	}
}
