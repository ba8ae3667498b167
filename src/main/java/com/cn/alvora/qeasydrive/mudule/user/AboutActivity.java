/*
 * Shows the About page: a header whose back button closes the activity, and the version name taken
 * from ApplicationMobile's app info.
 */
package com.cn.alvora.qeasydrive.mudule.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;

/**
 * 关于我们: 显示应用名称和版本
 */
public class AboutActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("关于我们");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AboutActivity.this.finish();
					}
				});
		((TextView) findViewById(android.R.id.text2)).setText("版本 "
				+ ApplicationMobile.getInstance().getAppInfo().versionName);
	}

	/**
	 * Left empty because the header back button gets its own anonymous listener in initView
	 * instead of routing through this method.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
