/*
 * Runs the login screen: it reads the phone and password, checks that both are non-empty after
 * trimming, and posts a signed studentLogin request. On success the returned user fields are
 * copied onto the ApplicationMobile singleton and the activity finishes, so the user tab's
 * onResume picks up the new state. On a server-side failure its message is toasted; a network
 * failure shows a fixed toast.
 */
package com.cn.alvora.qeasydrive.mudule.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.USER_LOGIN;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends ActivityBase {

	private Button bt_login;
	private EditText et_phone,et_code;

	private Button img;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		initView();

	}
	private void initView(){
		et_phone=(EditText)findViewById(R.id.login_phone);
		et_code=(EditText)findViewById(R.id.login_code);

		bt_login=(Button)findViewById(R.id.login_bt_login);

		img=(Button)findViewById(R.id.login_img_cancel);

		// Both buttons go through onClick below; setOnClickListener(this) compiles only because
		// ActivityBase implements View.OnClickListener.
		img.setOnClickListener(this);
		bt_login.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login_bt_login://登陆事件
			try {
				login();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.login_img_cancel:
			this.finish();
			break;
		default:
			break;
		}
	}


	/**学员登陆JSON*/
	private void login() throws JSONException{
		String phone=et_phone.getText().toString().trim();
		String code=et_code.getText().toString().trim();
		// The checks run in order, so an empty phone is reported before an empty password, and
		// neither case sends a request.
		if(StringUtils.isEmpty(phone))
		{
			showToast("手机号不能为空！");
		}else if(StringUtils.isEmpty(code)){
			showToast("密码不能为空！");
		}else{
			int versionCode=ApplicationMobile.getInstance().getAppInfo().versionCode;
			// parms carries studentNo, taken from the phone field, and the password. The envelope
			// follows the other calls with module user and method studentLogin, and the sign
			// header is computed from its string.
			JSONObject jsonobj=new JSONObject();
			jsonobj.put("studentNo", phone);
			jsonobj.put("password", code);
			JSONObject object2=new JSONObject();
			object2.put("module", "user");
			object2.put("version", versionCode);
			object2.put("os", "Android");
			object2.put("method", "studentLogin");
			object2.put("parms", jsonobj);
			HashMap<String, String> header=new HashMap<String, String>();
			header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));
			HttpUtil.post("post", mContext, header, object2,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String str=new String(responseBody);
					LogControl.i("ls", "Login"+str);
					Result result=JsonUtil.getMsgResult(str);
					if(result.isSuccess()){
						// Maps the result string to USER_LOGIN. The phone number becomes the
						// account, idCard the student number, and type the activity type, which
						// the user tab compares against 2 before allowing location uploads.
						USER_LOGIN logindata=JSON.parseObject(result.getResult(), USER_LOGIN.class);
						ApplicationMobile.getInstance().setUserAccounts(logindata.getPhoneNo());
						ApplicationMobile.getInstance().setLogin(true);
						ApplicationMobile.getInstance().setStudentNo(logindata.getIdCard());
						ApplicationMobile.getInstance().setActivityType(logindata.getType());
						finish();
					}else{
						showToast(result.getMessage());
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					dismissLoadingDialog();
					LogControl.e("ls", "Login: "+"出错了...");
					showToast("登录失败，请检查网络");
				}
			} );
		}

	}	

	@Override
	protected boolean handleMessage(Message msg) {
		// Returns false, since this screen handles no messages.
		return false;
	}

}
