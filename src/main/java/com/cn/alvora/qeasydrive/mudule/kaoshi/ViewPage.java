/*
 * Displays the view_page layout when created and adds no behaviour: clicks are ignored, and
 * handleMessage returns false for every message it receives.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;

public class ViewPage extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_page);
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
