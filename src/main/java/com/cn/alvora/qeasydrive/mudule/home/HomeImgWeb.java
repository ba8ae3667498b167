/*
 * Shows the page behind a home-page ad: onCreate reads the HOME_IMG passed as the "imgItem" extra,
 * then initView loads its link address in a JavaScript-enabled WebView.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.model.HOME_IMG;

/**
 * 首页广告图的详情页
 */
public class HomeImgWeb extends ActivityBase {
	private WebView webview;
	private HOME_IMG imgItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_learn_web);
		// Needs the extra: with no extras getExtras() returns null and this throws, and an object
		// of another type fails the cast.
		imgItem = (HOME_IMG) getIntent().getExtras().get("imgItem");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("详情");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HomeImgWeb.this.finish();
					}
				});
		webview = (WebView) findViewById(R.id.xiannei_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前 WebView 内打开链接
				view.loadUrl(url);
				// True tells the WebView the load was handled here, so it does not load the URL a
				// second time itself.
				return true;
			}
		});
		webview.loadUrl(imgItem.getLinkUrl());
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {

	}
}
