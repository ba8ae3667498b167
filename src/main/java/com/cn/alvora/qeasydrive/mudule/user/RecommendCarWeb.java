/*
 * Never shows content of its own: during setup it opens a registration page in an external viewer
 * and then closes itself at once. The page is on the configured server when one is set, and
 * otherwise at a fixed fallback address.
 */
package com.cn.alvora.qeasydrive.mudule.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.AsyncHttpClientContent;

public class RecommendCarWeb extends ActivityBase {
	private WebView webview;
	private String url;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_car_web);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("推荐学车");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 结束Activity
						finish();
					}
				});
		// A null SERVER selects the fixed fallback; otherwise "/page/register" is appended to it.
		Uri uri = Uri.parse(AsyncHttpClientContent.SERVER == null ? "http://203.0.113.20:8080/touch/register.html" : AsyncHttpClientContent.SERVER + "/page/register");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
		// Finishing right away means back from the viewer skips this empty screen.
		finish();

	}


	
	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
