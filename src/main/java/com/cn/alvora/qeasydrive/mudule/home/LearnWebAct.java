/*
 * Fetches a driving-instruction note from the server and shows its HTML in a WebView. onCreate
 * inflates the layout, binds the views, reads the note type from the intent, then calls getDataWeb
 * to post a signed JSON request. A successful reply's "content" field is handed to setWeb. The
 * webview field is set in initView before the request is sent, so the async callback can use it.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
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

/**
 * 学车内容展示
 */
public class LearnWebAct extends ActivityBase {
	private int noteType;
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_learn_web);
		initView();
		// The extra keyed "LearnDrivingKnowAct" must be present and an Integer, or the unboxing
		// cast fails.
		noteType = (Integer) getIntent().getExtras().get("LearnDrivingKnowAct");
		try {
			getDataWeb(noteType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		TextView tv_title = (TextView)findViewById(R.id.header_title_text);
		tv_title.setText("学车须知");
		findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		webview = (WebView)findViewById(R.id.xiannei_webview);
	}
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View view) {
		
	}
	
	/**
	 * Builds the request envelope with module "note", method "getNote", the app version code and
	 * os, and nests the note type under "parms".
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
		// The sign is computed from the serialized envelope, so it must come after every field is
		// put, and it covers the same object that is posted.
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));
		HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				LogControl.i("ls", "getNote"+ json);
				Result result = JsonUtil.getMsgResult(json);
				// A failed result, like an HTTP failure, is only logged, so the page stays blank.
				if (result.isSuccess()) {
					// The result string is itself JSON, and its "content" field holds the HTML to
					// show.
					String content = JSON.parseObject(result.getResult()).getString("content");
					LogControl.i("ls", "content=" + content);
					setWeb(content);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				LogControl.e("ls", "getNote: 出错了...");
			}
		});
	}
	
	/**
	 * 设置webView
	 * @param web
	 */
	private void setWeb(String web) {
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		// With a null base URL, relative links and resources in the HTML have no base to resolve
		// against.
		webview.loadDataWithBaseURL(null, web, "text/html", "UTF-8", null);
		
	}
}
