/*
 * Runs the online sign-up form: the user picks a driving school, a class and a licence type,
 * enters name, ID number, phone and an SMS code, and the form is submitted to the server. Each
 * server call wraps its own parameters in a module/version/os/method envelope, signs the
 * serialized envelope into a "sign" header, and posts it asynchronously; answers come back through
 * AsyncHttpResponseHandler callbacks. The school name and baseId are passed between screens
 * through the ApplicationMobile singleton rather than through intents, so the class and type
 * lookups depend on a school having been chosen first.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.BaseTuan;
import com.cn.alvora.qeasydrive.model.Region;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineRegistrationAct extends ActivityBase {

	/*
	 * 在线报名
	 * 
	 * 拿到在线报名的id
	 */

	private Button bt_ok;
	/**
	 * Text views that show the chosen school, class and licence type; onClick and onlineRegister
	 * read their text, so they double as the form's state.
	 */
	private TextView tv_getcode, tv_jiaxiao, tv_banbie, tv_type;
	private EditText tv_name, tv_shenfen, tv_phone, tv_code;
	/**
	 * Group id taken from the launching intent's extras, sent unchanged as "tuanId" on
	 * registration; stays "" when the intent has no extras.
	 */
	private String groupId = "";
	private String groupName = "";
	/**
	 * Class names from the last getBaseClasses reply, each wrapped in a Region that holds only its
	 * name; the class dialog maps the tapped index back into this list.
	 */
	private ArrayList<Region> classList;
	private BaseTuan tuanBaseTuan;
	private String DrivingName;
	private CountDownTimer timer;

	@Override
	protected boolean handleMessage(Message msg) {
		return false;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_onlineregist);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Read under the key "GroupListAct"; a missing key leaves groupId null, not "".
			groupId = (String) bundle.get("GroupListAct");
		}
		classList = new ArrayList<Region>();
		LogControl.i("ls", "groupId=" + groupId);

	}

	/**
	 * 控件初始化
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("在线报名");
		findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_jiaxiao = (TextView) findViewById(R.id.registration_select_driving);
		tv_banbie = (TextView) findViewById(R.id.registration_select_banbie);
		tv_type = (TextView) findViewById(R.id.registration_select_type);
		tv_name = (EditText) findViewById(R.id.registration_name);
		tv_shenfen = (EditText) findViewById(R.id.registration_shenfen);// 身份证
		tv_phone = (EditText) findViewById(R.id.registration_phone);
		tv_code = (EditText) findViewById(R.id.registration_code);
		tv_getcode = (TextView) findViewById(R.id.registration_getcode);
		bt_ok = (Button) findViewById(R.id.registration_bt_ok);

		// Values left in the app singleton by the selection screen; each is cleared once shown, so
		// on a later resume with nothing new the text view keeps its old text instead of being
		// blanked.
		String name = ApplicationMobile.getInstance().getNickName();
		String banbie = ApplicationMobile.getInstance().getGroupBanbie();
		String type = ApplicationMobile.getInstance().getGroupType();

		if (name != null && !name.equals("")) {
			tv_jiaxiao.setText(name);
			ApplicationMobile.getInstance().setNickName("");
		}
		if (banbie != null && !banbie.equals("")) {
			tv_banbie.setText(banbie);
			ApplicationMobile.getInstance().setGroupBanbie("");
		}
		if (type != null && !type.equals("")) {
			tv_type.setText(type);
			ApplicationMobile.getInstance().setGroupType("");
		}

		tv_jiaxiao.setOnClickListener(this);
		tv_banbie.setOnClickListener(this);
		tv_type.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
		bt_ok.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// initView runs on every resume, not once in onCreate, so that returning from
		// OnlineRegistrationSelect picks up the school it stored in ApplicationMobile; views are
		// looked up again and listeners re-registered each time.
		initView();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The chosen school does not come back as an activity result: the selection screen writes
		// it into ApplicationMobile and onResume reads it.
		case R.id.registration_select_driving:
			// 点击进入驾校列表

			startActivity(OnlineRegistrationSelect.class);
			break;
		case R.id.registration_select_banbie:

			// Enforces the order school, then class, then type: the class lookup needs the baseId
			// stored with the school, and the type lookup is gated on a class being shown.
			if (tv_jiaxiao.getText() == null || tv_jiaxiao.getText().equals("")) {
				showToast("请先选择驾校");
			} else {
				try {
					getClassList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.registration_select_type:
			if (tv_banbie.getText() == null || tv_banbie.getText().equals("")) {
				showToast("请先选择班别");
			} else {
				try {
					getType();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.registration_getcode:// 获取验证码

			// Only an empty check here; getCode repeats it and also checks the length.
			if (StringUtils.isEmpty(tv_phone.getText().toString().trim())) {
				showToast("请输入手机号");
			} else {
				try {
					getCode();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.registration_bt_ok:
			try {
				onlineRegister();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		}
	}

	/**
	 * 获取验证码
	 * 
	 * @throws JSONException
	 * 
	 */
	private void getCode() throws JSONException {

		String phone = tv_phone.getText().toString().trim();
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		if (StringUtils.isEmpty(phone)) {
			showToast("手机号不能为空");
		} else {
			// The only format rule applied is a length of exactly 11 characters after trimming;
			// for example "1380013800" (10 characters) is rejected with a toast and nothing is
			// sent.
			if (phone.length() != 11) {
				showToast("请输入11位的有效手机号");
			} else {

				// The loading dialog opened here is dismissed in both onSuccess and onFailure, so
				// every outcome of the request closes it.
				showLoadingDialog("请等待...");
				// Request shape shared by every call in this class: the call's own fields go under
				// "parms", inside an envelope naming module, method, app versionCode and os.
				JSONObject objectphone = new JSONObject();
				objectphone.put("phoneNo", phone);

				JSONObject object1 = new JSONObject();
				object1.put("module", "user");
				object1.put("version", versionCode);
				object1.put("os", "Android");
				object1.put("method", "getValidCode");
				object1.put("parms", objectphone);

				HashMap<String, String> header = new HashMap<String, String>();
				// The signature is computed from the envelope's serialized text, so any field must
				// be put into object1 before this line or it is not covered by the sign.
				header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));

				HttpUtil.post("post", mContext, header, object1,

				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						dismissLoadingDialog();
						String str = new String(responseBody);
						LogControl.i("ls", "str" + str);

						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							showToast("短信已下发,请注意查收..");
							// The countdown starts only when the server reports success; on
							// failure the button stays usable and the server's message is shown
							// instead.
							startTimer();
						} else {
							showToast(result.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						dismissLoadingDialog();
						LogControl.e("ls", "GetVersionInfo: 出错了...");
					}
				});
			}
		}

	}

	/**
	 * 倒计时
	 */
	private void startTimer() {
		// Counts down 1800000 ms (30 minutes) in 1-second ticks; for example, at 125000 ms left,
		// 125 s gives minute 2 and second 5, so the button shows "2分5秒".
		timer = new CountDownTimer(1800000, 1000) {

			public void onTick(long millisUntilFinished) {

				int second = (int) (millisUntilFinished / 1000 % 60);
				int minute = (int) (millisUntilFinished / 1000 / 60 % 60);
				tv_getcode.setText(minute + "分" + second + "秒");
				// Clickability is switched off on every tick and restored only in onFinish, so no
				// new code can be requested while the countdown runs.
				tv_getcode.setClickable(false);
			}

			public void onFinish() {
				tv_getcode.setClickable(true);
				tv_getcode.setText("获取验证码");

			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the ticks from updating tv_getcode after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		// Clears the shared selection so that the next time the form opens it does not show a
		// school or send the old baseId.
		ApplicationMobile.getInstance().setBaseId("");
		ApplicationMobile.getInstance().setNickName("");
	}

	/** 获取驾校班别数据 */
	private void getClassList() throws JSONException {
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		// baseId was stored by OnlineRegistrationSelect when a school was tapped; class and type
		// lists are fetched for that school.
		objectphone.put("baseId", ApplicationMobile.getInstance().getBaseId());

		JSONObject object1 = new JSONObject();
		object1.put("module", "train");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getBaseClasses");
		object1.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));

		HttpUtil.post("post", mContext, header, object1,

		new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissLoadingDialog();
				String str = new String(responseBody);
				LogControl.i("ls", "getBaseClasses" + str);

				Result result = JsonUtil.getMsgResult(str);
				if (result.isSuccess()) {
					// Cleared before refilling so repeated taps replace the list rather than
					// appending duplicates.
					classList.clear();
					// The reply's result is expected to be a JSON array of plain strings, one
					// class name each.
					List<String> listString = JSON.parseArray(result.getResult(), String.class);
					LogControl.i("ls", "listString=" + listString);

					for (int i = 0; i < listString.size(); i++) {
						Region reg = new Region();
						reg.setRegionName(listString.get(i));
						classList.add(reg);
					}
					showClassDialog();

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
				LogControl.e("ls", "getBaseClasses: 出错了...");
			}
		});

	}

	/**
	 * 班别 列表选择框
	 */
	@SuppressWarnings("deprecation")
	private void showClassDialog() {
		// setItems needs a String array; index i here matches index i in classList, which is how
		// the click handler finds the chosen name.
		String[] classNames = new String[classList.size()];
		for (int i = 0; i < classList.size(); i++) {
			classNames[i] = classList.get(i).getRegionName();
		}

		new AlertDialog.Builder(this).setTitle("列表框").setItems(classNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!tv_banbie.equals("") || tv_banbie != null) {
					tv_banbie.setText(classList.get(which).getRegionName());
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}

	/** 获取类型数据 */
	private void getType() throws JSONException {
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("baseId", ApplicationMobile.getInstance().getBaseId());

		JSONObject object1 = new JSONObject();
		object1.put("module", "train");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getBaseLicenseCode");
		object1.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));

		HttpUtil.post("post", mContext, header, object1,

		new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissLoadingDialog();
				String str = new String(responseBody);
				LogControl.i("ls", "getBaseLicenseCode" + str);
				Result result = JsonUtil.getMsgResult(str);
				if (result.isSuccess()) {
					// Unlike classes, the type list is not kept in a field; it is handed straight
					// to the dialog, whose handler captures it.
					List<String> listString = JSON.parseArray(result.getResult(), String.class);
					LogControl.i("ls", "listString=" + listString);
					showTypeDialog(listString);

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
				LogControl.e("ls", "getBaseLicenseCode: 出错了...");
			}
		});

	}

	/**
	 * 类型列表选择框
	 * 
	 * @param listString
	 */
	@SuppressWarnings("deprecation")
	private void showTypeDialog(final List<String> listString) {

		// Copied into an array for setItems; the tapped position indexes back into the same
		// listString.
		String[] typeNames = new String[listString.size()];
		for (int i = 0; i < listString.size(); i++) {
			typeNames[i] = listString.get(i);
		}

		new AlertDialog.Builder(this).setTitle("列表框").setItems(typeNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!tv_type.equals("") || tv_type != null) {
					tv_type.setText(listString.get(which));

				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}

	/** 手机号 号码注册 */
	private void onlineRegister() throws JSONException {
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;

		String jiaxiao = tv_jiaxiao.getText().toString().trim();
		String idCard = tv_shenfen.getText().toString().trim();
		String phoneNo = tv_phone.getText().toString().trim();
		String validCode = tv_code.getText().toString().trim();
		String baseClass = tv_banbie.getText().toString().trim();
		String licenseCode = tv_type.getText().toString().trim();
		String trueName = tv_name.getText().toString().trim();

		// Checks run in this order and only the first empty field is reported; the phone number is
		// not checked here.
		if (StringUtils.isEmpty(jiaxiao)) {
			showToast("驾校不能为空");
		} else if (StringUtils.isEmpty(baseClass)) {
			showToast("班别不能为空");
		} else if (StringUtils.isEmpty(licenseCode)) {
			showToast("驾照不能为空");
		} else if (StringUtils.isEmpty(trueName)) {
			showToast("姓名不能为空");
		} else if (StringUtils.isEmpty(validCode)) {
			showToast("验证码不能为空");
		} else {
			// Accepts only 15 or 18 characters; for example, a 17-character entry shows
			// "请输入有效的身份证号17" and nothing is sent.
			if (!(idCard.length() == 15) && !(idCard.length() == 18)) {
				showToast("请输入有效的身份证号" + idCard.length());
			} else {

				JSONObject objectphone = new JSONObject();
				objectphone.put("idCard", idCard);
				objectphone.put("phoneNo", phoneNo);
				objectphone.put("validCode", validCode);
				// baseId comes from the shared singleton and tuanId from the intent extra, not
				// from any field on this form.
				objectphone.put("baseId", ApplicationMobile.getInstance().getBaseId());
				objectphone.put("baseClass", baseClass);
				objectphone.put("licenseCode", licenseCode);
				objectphone.put("trueName", trueName);
				objectphone.put("tuanId", groupId);

				JSONObject object8 = new JSONObject();
				object8.put("module", "user");
				object8.put("version", versionCode);
				object8.put("os", "Android");
				object8.put("method", "onlineRegister");
				object8.put("parms", objectphone);

				HashMap<String, String> header = new HashMap<String, String>();
				header.put("sign", SignMd5.GetSignMd5Code(object8.toString()));

				HttpUtil.post("post", mContext, header, object8,

				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						dismissLoadingDialog();
						String str = new String(responseBody);
						LogControl.i("ls", "onlineRegister" + str);

						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							// On success the server's result text is shown as the confirmation and
							// the form closes; on a rejection the message is shown and the form
							// stays open for correction.
							showToast(result.getResult());
							finish();
						} else {
							showToast(result.getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						dismissLoadingDialog();
						LogControl.e("ls", "onlineRegister: 出错了...");
					}
				});
			}
		}

	}
}
