/*
 * Shows one coach's profile from a Coach passed in the launching intent, then asks the server for
 * that coach's rating breakdown and rebuilds a table of rating rows from the reply. onCreate reads
 * the coach, looks up the views and fills the profile fields once. onResume posts a signed JSON
 * request, and its response handler inflates rows into ll_info. The coach field is shared by both
 * click handlers, setData and the request, so it must be set before any of them run. One tap
 * target opens the evaluation list; the other opens the evaluation form, but only for a logged-in
 * user.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.GetImg;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.Coach;
import com.cn.alvora.qeasydrive.model.CoachCommentST;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.mudule.user.UserLoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherHomeAct extends ActivityBase {
	private LinearLayout l_lookLayout,ll_info;
	public ImageView headImg;

	private RatingBar ratingBar;
	private TextView tv_name, tv_banbie, tv_jiaoling, tv_zzxuexi, tv_ypexun,
			tv_jieshao;
	private TextView tv_pinfen, tv_fuwu, tv_weisheng, tv_kemu,
			tv_yibiao, tv_chinakayao;

	private Button bt_pingjia;

	/**
	 * Set once in onCreate from the intent extra and read by every later step; nothing here
	 * replaces it.
	 */
	private Coach coach;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_home);
		// The launching intent must carry extras holding a Coach under the key DrivingHomeAct,
		// because the value is cast straight to Coach and used without a check.
		coach = (Coach) getIntent().getExtras().get("DrivingHomeAct");
		LogControl.i("ls", "teacherId=" + coach);

		// initView must run first, because setData writes into the views that initView looks up.
		initView();
		setData();

	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("教练主页");
		findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						finish();
					}
				});

		l_lookLayout = (LinearLayout) findViewById(R.id.teacher_look_list);

		l_lookLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeacherHomeAct.this,
						TeacherEvaluationList.class);
				Bundle bundle = new Bundle();
				// The whole coach is passed on as a Serializable under the key TeacherHomeAct.
				bundle.putSerializable("TeacherHomeAct", coach);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		ll_info = (LinearLayout) findViewById(R.id.teacher_LinearLayout);
		
		tv_name = (TextView) findViewById(R.id.teacher_name);
		tv_banbie = (TextView) findViewById(R.id.teacher_banbie);
		tv_jiaoling = (TextView) findViewById(R.id.teacher_jiaoling);
		tv_zzxuexi = (TextView) findViewById(R.id.teacher_dqxueche);
		tv_ypexun = (TextView) findViewById(R.id.teacher_yipeixun);
		tv_jieshao = (TextView) findViewById(R.id.teacher_zwjieshao);
		ratingBar = (RatingBar) findViewById(R.id.teacher_ratingbar);
		headImg = (ImageView) findViewById(R.id.teacher_head_img);

		bt_pingjia = (Button) findViewById(R.id.teacher_bt_pingjia);
		bt_pingjia.setOnClickListener(this);

		// This listener replaces the one set on the line above, so taps on the button arrive here
		// and not in onClick(View) below.
		bt_pingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a login the login screen opens and no evaluation screen is started.
				if (!ApplicationMobile.getInstance().isLogin()) {
					startActivity(UserLoginActivity.class);
				} else {
					Intent intent = new Intent(TeacherHomeAct.this,
							TeacherEvaluationAct.class);
					Bundle bundle = new Bundle();
					// The evaluation screen gets only the coach id under "pingjia" and the int 2
					// under "type", not the whole coach.
					bundle.putString("pingjia", coach.getCoachId());
					bundle.putInt("type", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});

	}

	private void setData() {
		tv_name.setText(coach.getCoachName());
		tv_banbie.setText(coach.getDriveClass());
		tv_jiaoling.setText("教龄: " + coach.getTeacherTime());
		tv_zzxuexi.setText("当前学车人数" + coach.getTrainingNum() + "人");
		tv_ypexun.setText("已培训" + coach.getTrainedNum() + "人");
		tv_jieshao.setText(coach.getCoachDesc());
		ratingBar.setRating(coach.getCommentScore());
		GetImg.loadStringImgView(headImg, coach.getPicture(),
				coach.getCoachId());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Because the fetch runs in onResume, it happens on first display and again each time the
		// screen returns to the front, for example after the evaluation screen closes.
		try {
			getTeacherData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps the coachId in "parms" inside an envelope naming module, method, app version and os.
	 * It then posts the envelope with a sign header and fills ll_info from the reply.
	 */
	private void getTeacherData() throws JSONException {
		// 获取版本号
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		// 构造请求参数
		JSONObject objectvl = new JSONObject();
		objectvl.put("coachId", coach.getCoachId());
		// 构造请求参数
		JSONObject object1 = new JSONObject();
		object1.put("module", "coach");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getCoachCommentST");
		object1.put("parms", objectvl);
		// 请求签名
		HashMap<String, String> header = new HashMap<String, String>();
		// The sign is computed from object1's string as it stands here, so any field added to the
		// envelope has to be put before this line.
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));
		// 发送请求
		HttpUtil.post("post", mContext, header, object1,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the body with the platform default charset.
						String responseText = new String(responseBody);
						LogControl.i("ls", "getCoachCommentST"+responseText);
						Result result=JsonUtil.getMsgResult(responseText);

						// If the result is not a success nothing changes, and the rows from an
						// earlier fetch stay on screen.
						if (result.isSuccess()) {
							CoachCommentST CoachCommentObj=JSON.parseObject(result.getResult(), CoachCommentST.class);
							LogControl.i("ls", "CoachComment=="+CoachCommentObj);
							// Old rows are cleared first; without this, each resume would add
							// another four rows below the previous ones.
							ll_info.removeAllViews();
							// Rows 0 to 2 each show five level counts for one aspect. Row 3 swaps
							// in a different layout with a single yes or no value. Rows 0 and 2
							// get a gray background, so the first three rows are striped.
							for(int i=0;i<4;i++){
								LinearLayout mLinearLayout=(LinearLayout) View.inflate(mContext, R.layout.evaluation_item, null);
								TextView textView=(TextView) mLinearLayout.findViewById(R.id.evaluation_name);
								TextView text_cha=(TextView) mLinearLayout.findViewById(R.id.evaluation_cha);
								TextView text_yiban=(TextView) mLinearLayout.findViewById(R.id.evaluation_yiban);
								TextView text_manyi=(TextView) mLinearLayout.findViewById(R.id.evaluation_manyi);
								TextView text_henmnayi=(TextView) mLinearLayout.findViewById(R.id.evaluation_henmanyi);
								TextView text_fcmy=(TextView) mLinearLayout.findViewById(R.id.evaluation_fcmy);
								if(i==0){
									mLinearLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
									textView.setText("服务态度");
									text_cha.setText("差"+CoachCommentObj.getOneAttitudes());
									text_yiban.setText("一般"+CoachCommentObj.getTwoAttitudes());
									text_manyi.setText("满意"+CoachCommentObj.getThreeAttitudes());
									text_henmnayi.setText("很满意"+CoachCommentObj.getFourAttitudes());
									text_fcmy.setText("非常满意"+CoachCommentObj.getFiveAttitudes());
									ll_info.addView(mLinearLayout);
								}else if(i==1){
									textView.setText("车辆卫生");
									text_cha.setText("差"+CoachCommentObj.getOneCarHealths());
									text_yiban.setText("一般"+CoachCommentObj.getTwoCarHealths());
									text_manyi.setText("满意"+CoachCommentObj.getThreeCarHealths());
									text_henmnayi.setText("很满意"+CoachCommentObj.getFourCarHealths());
									text_fcmy.setText("非常满意"+CoachCommentObj.getFiveCarHealths());
									ll_info.addView(mLinearLayout);
								}else if(i==2){
									mLinearLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
									textView.setText("仪容仪表");
									text_cha.setText("差"+CoachCommentObj.getOneGroomings());
									text_yiban.setText("一般"+CoachCommentObj.getTwoGroomings());
									text_manyi.setText("满意"+CoachCommentObj.getThreeGroomings());
									text_henmnayi.setText("很满意"+CoachCommentObj.getFourGroomings());
									text_fcmy.setText("非常满意"+CoachCommentObj.getFiveGroomings());
									ll_info.addView(mLinearLayout);
								}else if(i==3){
									// For i equal to 3, the evaluation_item layout inflated above
									// is not added; only this cnkyitem view goes into ll_info.
									LinearLayout cnkyitem=(LinearLayout) View.inflate(mContext, R.layout.evaluation_item_cnky, null);
									TextView textname =(TextView) cnkyitem.findViewById(R.id.evaluation_item_cnky_name);
									TextView text_cnky =(TextView) cnkyitem.findViewById(R.id.evaluation_item_cnky_text);
									textname.setText("吃拿卡要");
									// Shows 有 when getFiveCNKYs is above zero and 无 otherwise; for
									// example, 0 gives 无 and 3 gives 有.
									if(CoachCommentObj.getFiveCNKYs()>0){
										text_cnky.setText("有");
									}else{
										text_cnky.setText("无");
									}
									text_cha.setText("差"+CoachCommentObj.getOneGroomings());
									ll_info.addView(cnkyitem);
								}
							}

						}
					
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed request is only logged, and the rows already shown stay as they
						// are.
						LogControl.e("ls", "getCoachCommentST: 出错了...");
					}
				});
	}

	/**
	 * No taps from this screen arrive here, because the listener that points bt_pingjia at this
	 * activity is replaced right after it is set.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Handles no messages and returns false for every one.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
}
