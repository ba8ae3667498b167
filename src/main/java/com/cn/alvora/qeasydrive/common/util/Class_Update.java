package com.cn.alvora.qeasydrive.common.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.common.util.http.INetManagerDownloadMid;
import com.cn.alvora.qeasydrive.model.VERSION_RESULT;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * App版本更新：有新版本时提示下载并安装，手动检查时已是最新版本也会提示
 */
public class Class_Update {

	private static final String TAG = "Class_Update";

	private Context mContext;
	/** 是否手动检查 */
	private boolean isManual = false;
	/** 用来比较的版本号，为空时取已安装的 versionCode */
	private String mVersionId = "";

	public Class_Update(Context context) {
		mContext = context;
	}

	/**
	 * 自动检查(没有新版本时不提示)
	 * @param versionId 用来比较的版本号，"" 为已安装的版本
	 */
	public void autoUpdate(String versionId) {
		isManual = false;
		mVersionId = versionId;
	}

	/**
	 * 手动检查(没有新版本时提示已是最新版本)
	 * @param versionId 用来比较的版本号，"" 为已安装的版本
	 */
	public void manualUpdate(String versionId) {
		isManual = true;
		mVersionId = versionId;
	}

	/**
	 * 根据服务器的版本信息提示更新
	 * @param version
	 */
	public void initUpdate(VERSION_RESULT version) {
		if (version != null && version.getVersionId() > getVersionId()) {
			showUpdateDialog(version);
		} else if (isManual) {
			Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	private int getVersionId() {
		if (StringUtils.isEmpty(mVersionId)) {
			return ApplicationMobile.getInstance().getAppInfo().versionCode;
		}
		return Integer.parseInt(mVersionId);
	}

	/**
	 * 提示有新版本
	 */
	private void showUpdateDialog(final VERSION_RESULT version) {
		new AlertDialog.Builder(mContext)
				.setTitle("版本更新")
				.setMessage("发现新版本 " + version.getVersionName() + "，是否下载更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(version.getDownloadUrl());
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	/**
	 * 下载安装包，完成后打开安装界面
	 */
	private void downloadApk(String url) {
		final ProgressDialog progress = ProgressDialog.show(mContext, null, "正在下载新版本...", true, false);
		final String savePath = new File(mContext.getExternalFilesDir(null), "qeasydrive.apk").getPath();
		HttpUtil.getAbsolute(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				progress.dismiss();
				File apk = HttpUtil.getFileFromBytes(responseBody, savePath, new INetManagerDownloadMid() {
					@Override
					public void onError() {
						LogControl.e(TAG, "downloadApk: 保存失败 " + savePath);
					}

					@Override
					public void onEnd(String filePath) {
					}
				});
				if (responseBody != null && apk.length() == responseBody.length) {
					installApk(apk);
				} else {
					Toast.makeText(mContext, "保存安装包失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				progress.dismiss();
				LogControl.e(TAG, "downloadApk: 出错了..." + statusCode);
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
