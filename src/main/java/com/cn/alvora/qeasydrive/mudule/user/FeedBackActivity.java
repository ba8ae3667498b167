/*
 * Sends user feedback to the server. The typed text is trimmed and rejected if empty. It is then
 * wrapped with the phone number in a request envelope that names module, version, OS and method,
 * the envelope is signed, and it is posted asynchronously. A loading dialog covers the request,
 * and the screen closes only when the server reports success.
 */
package com.cn.alvora.qeasydrive.mudule.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class FeedBackActivity extends ActivityBase {
	private EditText eText;
	private Button btButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("意见反馈");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		eText = (EditText) findViewById(R.id.edit_feedback);
		btButton = (Button) findViewById(R.id.button_feedback);
		btButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					sendFeedback();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 意见反馈
	 * 
	 * @throws JSONException
	 */
	private void sendFeedback() throws JSONException {

		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		String cons = eText.getText().toString().trim();
		// The text is trimmed first, so input made only of whitespace is also rejected.
		if (cons == "" || cons.equals("")) {
			showToast("反馈内容不能为空.");
			return;
		}
		// Closed again in both the success and failure callbacks.
		showLoadingDialog("请等待...");
		JSONObject objectphone = new JSONObject();
		objectphone.put("phoneNo", ApplicationMobile.getInstance()
				.getUserAccounts());
		objectphone.put("content", cons);
		JSONObject object2 = new JSONObject();
		object2.put("module", "app");
		// Sends the installed build's versionCode, not its version name.
		object2.put("version", versionCode);
		object2.put("os", "Android");
		object2.put("method", "feedback");
		object2.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>();
		// The signature covers the exact serialized envelope, so object2 must not change between
		// signing and posting.
		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));

		HttpUtil.post("post", mContext, header, object2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dismissLoadingDialog();
						String str = new String(responseBody);
						LogControl.i("ls", "feedback" + str);
						Result result = JsonUtil.getMsgResult(str);
						// On a non-success result the dialog is closed but the activity stays open
						// and no message is shown.
						if (result.isSuccess()) {
							showToast("感谢您的建议.");
							FeedBackActivity.this.finish();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Network failure is only logged, so the user can edit the text and tap
						// again.
						dismissLoadingDialog();
						LogControl.e("ls", "feedback: 出错了...");
					}
				});
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
