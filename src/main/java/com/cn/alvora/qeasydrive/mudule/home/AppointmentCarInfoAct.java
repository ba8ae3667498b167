/*
 * Shows a training base's booking page in an in-app web view. onCreate reads the TrainingBase
 * passed under the extra key "AppointmentCarListAct" and takes its booking URL, or a fixed
 * fallback address when that URL is null or empty. initView then sets the header title, makes the
 * back button finish the screen, and loads the chosen URL with JavaScript enabled.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.model.TrainingBase;

public class AppointmentCarInfoAct extends ActivityBase {

	private WebView webview;
	private String urlString;

	private TrainingBase base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_car_info);
		// The caller must supply this extra; if the intent has no extras, getExtras() returns null
		// and this line throws.
		base = (TrainingBase) getIntent().getExtras().get("AppointmentCarListAct");
		if (base.getBookRequestUrl() != null
				&& !base.getBookRequestUrl().equals("")) {
			urlString = base.getBookRequestUrl();
		} else {
			urlString = "http://booking.example:8080/touch/com/gs/mcf/view/login.d";
		}
		initView();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("约车");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppointmentCarInfoAct.this.finish();
					}
				});
		webview = (WebView) findViewById(R.id.appointment_webview);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setHorizontalScrollBarEnabled(false);// 水平不显示
		webview.setVerticalScrollBarEnabled(false); // 垂直不显示
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.loadUrl(urlString);
		// The client is attached after loadUrl has started. Its override loads each clicked link
		// into the same view and returns true, so navigation stays on this screen instead of going
		// to an external browser.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前 WebView 内打开链接
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {

	}
}
