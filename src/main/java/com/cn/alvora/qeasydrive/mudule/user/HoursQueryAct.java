/*
 * Shows a study-hours query page in an embedded WebView with JavaScript enabled. The page address
 * is requested once from the server, and after a successful reply or a parse error it is kept in a
 * static field. Later openings in the same process then load it without asking again. If the
 * request fails or the reply cannot be parsed, a fixed fallback address is loaded instead. Links
 * inside the page keep opening in the same WebView.
 */
package com.cn.alvora.qeasydrive.mudule.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HoursQueryAct extends ActivityBase {

	private WebView webview;
	/**
	 * Static, so it is shared by every instance for the life of the process.
	 */
	static String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_car_web);
		initView();

		// Only the first opening, or one after no address was stored, asks the server.
		if (StringUtils.isEmpty(url)) {

			// The method takes no parameters, so an empty object is sent.
			JSONObject jsonobj = new JSONObject();
			int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
			try {
				JSONObject object = new JSONObject();
				object.put("module", "app");
				object.put("version", versionCode);
				object.put("os", "Android");
				object.put("method", "getHoursQueryUrl");
				object.put("parms", jsonobj);

				HashMap<String, String> header = new HashMap<String, String>();
				header.put("sign", SignMd5.GetSignMd5Code(object.toString()));
				HttpUtil.post("post", mContext, header, object,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								String str = new String(responseBody);
								LogControl.i("ls", "getHourseUrl" + str);
								Result result = JsonUtil.getMsgResult(str);
								// On a non-success result the server's message is shown and the
								// WebView stays blank.
								if (result.isSuccess()) {
									try {
										// The result field is itself a JSON string whose url key
										// holds the page address.
										url = new JSONObject(result.getResult())
												.getString("url");
									} catch (JSONException e) {
										e.printStackTrace();
										// The fallback is stored, so later openings reuse it
										// without asking the server again.
										url = "http://203.0.113.10:81/Default.aspx";
									}
									webview.loadUrl(url);
								} else {
									showToast(result.getMessage());
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								dismissLoadingDialog();
								LogControl.e("ls", "Login: 出错了...");
								// Loads the fallback without storing it, so the next opening
								// retries the request.
								webview.loadUrl("http://203.0.113.10:81/Default.aspx");
							}
						});
			} catch (Exception e) {
				// Reached only for errors raised while building or sending the request, not for
				// errors inside the callbacks.
				e.printStackTrace();
				if (StringUtils.isEmpty(url)) {
					url = "http://203.0.113.10:81/Default.aspx";
				}
				webview.loadUrl(url);
			}

		} else {
			webview.loadUrl(url);

		}

	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("学时查询");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 结束Activity
						finish();
					}
				});
		webview = (WebView) findViewById(R.id.recommend_webview);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// 垂直和水平滚动条都不显示
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		webview.getSettings().setJavaScriptEnabled(true); // 让webview能够执行javaScript

		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				// Returning true after loading the URL ourselves stops the system from loading it
				// a second time.
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
}
