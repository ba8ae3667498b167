package com.cn.alvora.qeasydrive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 所有界面的基类: 上下文、加载对话框、提示、消息处理
 */
public abstract class ActivityBase extends FragmentActivity implements View.OnClickListener {

	protected Context mContext;
	private Dialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ApplicationMobile.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		super.onDestroy();
	}

	protected abstract boolean handleMessage(Message msg);

	@Override
	public abstract void onClick(View v);

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * 显示加载对话框, 已显示时只更新文字
	 */
	public void showLoadingDialog(String text) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new Dialog(this, R.style.no_frame_dialog);
			mLoadingDialog.setContentView(R.layout.dlg_loading);
			mLoadingDialog.setCancelable(true);
		}
		((TextView) mLoadingDialog.findViewById(R.id.dlg_loading_tv)).setText(text);
		if (!mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}
}
