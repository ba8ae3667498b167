/*
 * Shows one car news article in a WebView. onCreate binds the views, reads the NEW_LIST item
 * passed under the "HomeFragment" extra, then posts a signed "getCarNewsInfo" request with that
 * item's newsId. On success the callback takes the "content" field of the returned JSON and
 * renders it as HTML. initView has to run before getDataWeb, because the async callback writes
 * into the webview field. The item also has to be read before the request is built, since the
 * request body needs its id.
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
import com.cn.alvora.qeasydrive.model.NEW_LIST;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CarNewsWebAct extends ActivityBase {

	private WebView webview;
	private int laernId;
	private NEW_LIST newsItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_learn_web);
		initView();
		// The extra is cast directly, so the launching screen must put a NEW_LIST under this key.
		newsItem = (NEW_LIST) getIntent().getExtras().get("HomeFragment");
		LogControl.i("ls", "new_list=" + newsItem);
		try {
			getDataWeb();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("汽车新闻");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CarNewsWebAct.this.finish();
					}
				});
		webview = (WebView) findViewById(R.id.xiannei_webview);
	}

	private void getDataWeb() throws JSONException {
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("newsId", newsItem.getNewsId());

		JSONObject object1 = new JSONObject();
		object1.put("module", "news");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getCarNewsInfo");
		object1.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>();
		// The signature is computed over the fully built object1 text, so nothing may be added to
		// object1 after this line.
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));

		HttpUtil.post("post", mContext, header, object1,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String str = new String(responseBody);
						LogControl.i("ls", "getNote" + str);
						Result result = JsonUtil.getMsgResult(str);

						if (result.isSuccess()) {
							// The "result" payload is itself a JSON object string, and only its
							// "content" field is used; a non-success result is ignored without any
							// message.
							com.alibaba.fastjson.JSONObject json = JSON.parseObject(result
									.getResult());
							String content = json.getString("content");
							LogControl.i("ls", "content=" + content);
							setWeb(content);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A transport failure is only logged, so the WebView stays empty.
						LogControl.e("ls", "getNote: 出错了...");
					}
				});
	}

	private void setWeb(String html) {
		webview.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置字符编码
		// The HTML string is rendered as text/html in UTF-8; with a null base URL, relative links
		// inside the content have no page address to resolve against.
		webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

	}

}
