/*
 * Runs the user tab: a fragment that inflates its layout once but looks up and wires its views in
 * onResume, so the labels match the current login state each time the tab comes back. Login state,
 * account, token, activity type and the upload flag all live on the ApplicationMobile singleton
 * and are read and written here. Clicks open another screen, sign out through a confirm dialog,
 * ask the server for a version check, or toggle periodic location uploads. The upload path runs a
 * Timer that sends message 1 to a Handler every ten seconds, and the Handler builds a signed JSON
 * request carrying the stored coordinates.
 */
package com.cn.alvora.qeasydrive.mudule.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.AsyncHttpClientContent;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.Class_Update;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.VERSION_RESULT;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends Fragment implements View.OnClickListener {

	private ImageView img_check;
	/**
	 * Created each time uploads are switched on, and cancelled when they are switched off or the
	 * fragment is destroyed.
	 */
	private Timer Htimer;
	private View view;
	private RelativeLayout RL_feedback,RL_about,RL_updata,Rl_recommend,Rl_hours;
	private Class_Update update;
	/**
	 * Set in onCreateView by casting the host activity; it is the context for dialogs and toasts,
	 * and checkUpdate uses its loading-dialog methods.
	 */
	private FragmentMainActivity mContext;
	private TextView userphone;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.main_user, container, false);

		mContext = (FragmentMainActivity) getActivity();

		return view;

	}

	/**
	 * Needs view from onCreateView to be set already; since onResume calls it, listeners are
	 * attached again and the phone label refreshed on every resume.
	 */
	private void initView() {

		view.findViewById(R.id.ll_header_left_image).setVisibility(View.GONE);

		RL_feedback=(RelativeLayout)view.findViewById(R.id.user_feedback_box);

		RL_about=(RelativeLayout)view.findViewById(R.id.user_about_box);


		RL_updata=(RelativeLayout)view.findViewById(R.id.user_updata_box);

		Rl_recommend=(RelativeLayout)view.findViewById(R.id.user_tjxc_box);

		Rl_hours=(RelativeLayout)view.findViewById(R.id.user_hours_box);

		img_check=(ImageView)view.findViewById(R.id.act_more_check);
		
		userphone=(TextView)view.findViewById(R.id.user_phone);
		// A guest sees 游客; a signed-in user sees the stored account string.
		if(!ApplicationMobile.getInstance().isLogin()){
			userphone.setText("游客");
		}else if(ApplicationMobile.getInstance().isLogin()){
			userphone.setText(ApplicationMobile.getInstance().getUserAccounts());

		}
		
		// Tapping the phone label opens login when signed out, and the sign-out confirmation when
		// signed in.
		userphone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if(!ApplicationMobile.getInstance().isLogin()){
					startActivity(new Intent(getActivity(),UserLoginActivity.class));
				}else if(ApplicationMobile.getInstance().isLogin()){
					showUserExit();
				}
			}
		});
		RL_feedback.setOnClickListener(this);

		RL_about.setOnClickListener(this);



		RL_updata.setOnClickListener(this);

		Rl_recommend.setOnClickListener(this);

		img_check.setOnClickListener(this);
		
		Rl_hours.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.user_feedback_box://在线留言事件
			startActivity(new Intent(getActivity(),FeedBackActivity.class));

			break;

		case R.id.user_about_box://关于事件
			startActivity(new Intent(getActivity(),AboutActivity.class));

			break;

			//预约查询
		case R.id.user_hours_box:
			startActivity(new Intent(getActivity(),HoursQueryAct.class));

			break;

		case R.id.user_updata_box://检测更新事件
			try {
				checkUpdate();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case R.id.user_tjxc_box://推荐学车事件

			// Opens the register page in a browser: a fixed fallback URL when SERVER is null,
			// otherwise SERVER plus /page/register.
			Uri uri = Uri.parse(AsyncHttpClientContent.SERVER == null ? "http://203.0.113.10:8080/touch/register.html" : AsyncHttpClientContent.SERVER + "/page/register");
			Intent it  = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		case R.id.act_more_check://定时上传gps事件
			
			// The toggle works only for a signed-in user whose activity type is 2; anyone else is
			// sent to login or shown a toast.
			if(!ApplicationMobile.getInstance().isLogin()){
				startActivity(new Intent(getActivity(),UserLoginActivity.class));
			}else{
			if(ApplicationMobile.getInstance().getActivityType()==2){
			// isWifi records whether uploads are on. When on, this stops the location client,
			// shows the off icon, clears the flag and cancels the timer; when off, it does the
			// reverse and starts a new timer.
			if(ApplicationMobile.getInstance().isWifi()){
				ApplicationMobile.getInstance().mLocationClient.stop();

				img_check.setImageResource(R.drawable.more_wifi_off);
				ApplicationMobile.getInstance().setWifi(false);
				// Htimer is null if uploads were never started from this fragment instance.
				if(Htimer!=null){
					Htimer.cancel();
				}

			}else{
				img_check.setImageResource(R.drawable.more_wifi_on);
				ApplicationMobile.getInstance().setWifi(true);

				ApplicationMobile.getInstance().mLocationClient.start();

				startLocationUploads();
			}
			}else{
				Toast.makeText(mContext, "你不是教练员，不能开启此项", Toast.LENGTH_LONG).show();	
			}
			}
			break;
		default:
			break;

		}

	}

	@Override
	public void onResume() {
		
		super.onResume();
		initView();
		// The right header button's text and action follow login state: the sign-out dialog when
		// signed in, the login screen otherwise.
		if(ApplicationMobile.getInstance().isLogin()){
			((TextView) view.findViewById(R.id.header_right_btn_comment))
			.setText("注销登陆");
		}else{
			((TextView) view.findViewById(R.id.header_right_btn_comment))
			.setText("学员登陆");
		}
		((TextView) view.findViewById(R.id.header_right_btn_comment))
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(ApplicationMobile.getInstance().isLogin()){
					showUserExit();
				}else{
					startActivity(new Intent(getActivity(),UserLoginActivity.class));
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the upload timer so its ticks do not outlive the fragment.
		if(Htimer!=null){
			Htimer.cancel();
		}
	}

	/**
	 * Schedules a daemon timer (the true argument) whose first tick comes after 10000 ms and then
	 * every 10000 ms. Each tick only sends message 1, so the network work runs on the Handler's
	 * thread. Each call replaces Htimer without cancelling an earlier timer; the toggle calls it
	 * only from the off state.
	 */
	private void startLocationUploads(){
		TimerTask task = new TimerTask() {  

			public void run() {  
				Message message = new Message();  
				message.what = 1;  

				handler.sendMessage(message);  
			}  
		};
		Htimer = new Timer(true);  
		Htimer.schedule(task, 10000,10000);
	}

	/**
	 * Bound to the thread that builds the fragment. Message 1 triggers updateLocation; a
	 * JSONException is printed and the timer keeps ticking.
	 */
	final Handler handler = new Handler() {  
		public void handleMessage(Message msg) {  
			switch (msg.what) {  
			case 1: {  

				try {
					updateLocation();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}  
			default:  

				break;  
			}  

			super.handleMessage(msg);  
		}  
	};

	private void showUserExit(){
		new AlertDialog.Builder(
				mContext)
		.setTitle("温馨提示")
		.setMessage("您确定要注销吗？")
		.setPositiveButton(
				"确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// If uploads are running for a type-2 user, this reuses the toggle click
						// to stop the location client and the timer. It must run before the login
						// state is cleared, because the toggle checks isLogin and the type first.
						if(ApplicationMobile.getInstance().isWifi()&&ApplicationMobile.getInstance().getActivityType()==2){
							UserFragment.this.onClick(img_check);//注销时关掉定时上传
						}
						// Clears login, account, token and activity type, then resets both labels
						// to the guest texts.
						ApplicationMobile.getInstance().setLogin(false);
						ApplicationMobile.getInstance().setUserAccounts("");
						ApplicationMobile.getInstance().setUserToken("");
						ApplicationMobile.getInstance().setActivityType(0);
						((TextView) view.findViewById(R.id.header_right_btn_comment))
						.setText("学员登陆");
						userphone.setText("游客");
					}
				})
				.setNegativeButton(
						"取消",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}
	/**定位上传到后台
	 * @throws JSONException */
	private void updateLocation() throws JSONException{
		// The envelope holds module, version (the app versionCode), os, method, and a parms object
		// with the phone number and the current lon/lat. The sign header is computed from the
		// envelope's JSON string, so every field must be put before signing.
		int versionCode=ApplicationMobile.getInstance().getAppInfo().versionCode;

		JSONObject objectphone=new JSONObject();
		objectphone.put("phoneNo", ApplicationMobile.getInstance().getUserAccounts());
		objectphone.put("lon", ApplicationMobile.getInstance().getLongitude());
		objectphone.put("lat", ApplicationMobile.getInstance().getLatitude());
		JSONObject object3=new JSONObject();
		object3.put("module", "bus");
		object3.put("version", versionCode);
		object3.put("os", "Android");
		object3.put("method", "updateLocation");
		object3.put("parms", objectphone);
		HashMap<String, String> header=new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object3.toString()));
		HttpUtil.post("post", mContext, header, object3,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str=new String(responseBody);
				LogControl.i("ls", "updateLocation"+str);
				Result result=JsonUtil.getMsgResult(str);
				// Only a failure reported by the server is shown to the user; a network failure is
				// just logged.
				if(!result.isSuccess()){
					Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogControl.e("ls", "updateLocation: "+"出错了...");
			}
		} );

	}

	private void checkUpdate() throws JSONException{
		int versionCode=ApplicationMobile.getInstance().getAppInfo().versionCode;
		// The dialog is shown before the request, and both callbacks dismiss it first thing.
		mContext.showLoadingDialog("请等待...");
		JSONObject objectphone=new JSONObject();
		// parms sends platform 2 and the current versionCode; the envelope is signed the same way
		// as in updateLocation.
		objectphone.put("platform", 2);
		objectphone.put("versionId", versionCode);
		JSONObject object2=new JSONObject();
		object2.put("module", "app");
		object2.put("version", versionCode);
		object2.put("os", "Android");
		object2.put("method", "checkVersion");
		object2.put("parms", objectphone);
		HashMap<String, String> header=new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));
		HttpUtil.post("post", mContext, header, object2,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				mContext.dismissLoadingDialog();
				String str=new String(responseBody);
				LogControl.i("ls", "checkVersion"+str);
				Result result=JsonUtil.getMsgResult(str);
				if(result.isSuccess()){
					// On success the result payload is parsed into a VERSION_RESULT, passed to a
					// new Class_Update after manualUpdate(""), and stored on the application
					// singleton.
					VERSION_RESULT versin=JsonUtil.getAppUpData(result.getResult());
					update=new Class_Update(mContext);
					update.manualUpdate("");
					update.initUpdate(versin);
					ApplicationMobile.getInstance().setVersion(versin);
				}else{
					Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mContext.dismissLoadingDialog();
				LogControl.e("ls", "checkVersion: "+"出错了...");
			}
		} );
	}

}
