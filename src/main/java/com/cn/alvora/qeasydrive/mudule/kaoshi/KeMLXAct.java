/*
 * Shows the driving-test practice screen: buttons for subject one and subject four practice, and
 * video previews for subject two and subject three. Practice buttons start SubjectInfoAct with
 * extras that pick the mode, and the mock-exam buttons first require a logged-in user. Each
 * onResume sends a signed JSON POST to fetch each video list, then sends it again three seconds
 * later. Each successful response replaces the matching list field and fills up to two preview
 * boxes. Thumbnails come from a shared memory cache keyed by a file path, or are loaded on a
 * background thread and posted back to the main looper.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.ImageTool;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.MemeryCache;
import com.cn.alvora.qeasydrive.common.util.SDTool;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.ExamVideoLibs;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.mudule.user.UserLoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one exam category, whose name comes from ApplicationMobile.getTypeName(); without a
 * category it sends the user to SelectSubjectAct and closes itself.
 */
public class KeMLXAct extends ActivityBase {

	private TextView tv1_sjlx, tv1_sxlx, tv1_mnks, tv4_sjlx, tv4_sxlx,
			tv4_mnks;
	private ImageView iv2_1, iv2_2, iv3_1, iv3_2;
	// 视频
	private LinearLayout km2_box1, km2_box2, km3_box1, km3_box2, ll_class2,
			ll_class3;
	private TextView tv2_1, tv2_2, tv3_1, tv3_2;
	/**
	 * Subject two videos from the latest successful response; the list object is replaced on each
	 * fetch, and the "more" link hands it to VideoGridViewAct.
	 */
	private ArrayList<ExamVideoLibs> km2Videos;
	/**
	 * Subject three counterpart of km2Videos, filled by getVideoLibs3 and read by the second
	 * "more" link.
	 */
	private ArrayList<ExamVideoLibs> km3Videos;
	private TextView tv_more2, tv_more3;
	private AjaxCallBack<File> callBack;
	private Timer Htimer;
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					getVideoLibs2("科目二");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					getVideoLibs3("科目三");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kmlx_act);
		// Both lists are created before initView, so the "more" handlers can serialize them and
		// check their size before any response has arrived.
		km2Videos = new ArrayList<ExamVideoLibs>();
		km3Videos = new ArrayList<ExamVideoLibs>();
		initView();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	private void initView() {
		// 头部
		((TextView) findViewById(R.id.header_title_text)).setText("科目练习");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.header_right_btn_comment).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Finishing here keeps this screen off the back stack under the subject
						// picker.
						startActivity(SelectSubjectAct.class); // 选择科目
						finish();
					}
				});
		// 视频
		km2_box1 = (LinearLayout) findViewById(R.id.kmlx_video_km2_box_1);
		km2_box2 = (LinearLayout) findViewById(R.id.kmlx_video_km2_box_2);
		km3_box1 = (LinearLayout) findViewById(R.id.kmlx_video_km3_box_1);
		km3_box2 = (LinearLayout) findViewById(R.id.kmlx_video_km3_box_2);
		iv2_1 = (ImageView) findViewById(R.id.kmlx_video_img1);
		iv2_2 = (ImageView) findViewById(R.id.kmlx_video_img2);
		iv3_1 = (ImageView) findViewById(R.id.kmlx_video_img3);
		iv3_2 = (ImageView) findViewById(R.id.kmlx_video_img4);
		// These listeners send clicks to onClick, which has no case for the image ids; once a
		// video list loads, getVideoLibs2/3 replace them with listeners that play the video.
		iv2_1.setOnClickListener(this);
		iv2_2.setOnClickListener(this);
		iv3_1.setOnClickListener(this);
		iv3_2.setOnClickListener(this);

		tv2_1 = (TextView) findViewById(R.id.kmlx_video_name1);
		tv2_2 = (TextView) findViewById(R.id.kmlx_video_name2);
		tv3_1 = (TextView) findViewById(R.id.kmlx_video_name3);
		tv3_2 = (TextView) findViewById(R.id.kmlx_video_name4);

		tv1_sjlx = (TextView) findViewById(R.id.kmlx1_sjlx);
		tv1_sxlx = (TextView) findViewById(R.id.kmlx1_sxlx);
		tv1_mnks = (TextView) findViewById(R.id.kmlx1_mnks);

		tv4_sjlx = (TextView) findViewById(R.id.kmlx4_sjlx);
		tv4_sxlx = (TextView) findViewById(R.id.kmlx4_sxlx);
		tv4_mnks = (TextView) findViewById(R.id.kmlx4_mnks);

		ll_class2 = (LinearLayout) findViewById(R.id.video_body_item2);
		ll_class3 = (LinearLayout) findViewById(R.id.video_body_item3);

		tv_more2 = (TextView) findViewById(R.id.video2_body_more);
		tv_more3 = (TextView) findViewById(R.id.video3_body_more);
		tv_more2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KeMLXAct.this,
						VideoGridViewAct.class);
				Bundle bundle = new Bundle();
				// ArrayList is Serializable, so the whole list travels in the extras under
				// "ExamVideoLibs"; an empty list still starts the grid screen and only adds a "no
				// videos" toast.
				bundle.putSerializable("ExamVideoLibs", km2Videos);
				intent.putExtras(bundle);
				startActivity(intent);
				if (km2Videos.size() <= 0)
					showToast("暂无视频");
				finish();
			}
		});
		tv_more3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KeMLXAct.this,
						VideoGridViewAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ExamVideoLibs", km3Videos);
				intent.putExtras(bundle);
				startActivity(intent);
				if (km3Videos.size() <= 0)
					showToast("暂无视频");
				finish();
			}
		});

		// All six practice labels share onClick, which tells them apart by view id.
		tv1_sjlx.setOnClickListener(KeMLXAct.this);
		tv1_sxlx.setOnClickListener(KeMLXAct.this);
		tv1_mnks.setOnClickListener(KeMLXAct.this);
		tv4_sjlx.setOnClickListener(KeMLXAct.this);
		tv4_sxlx.setOnClickListener(KeMLXAct.this);
		tv4_mnks.setOnClickListener(KeMLXAct.this);

	}

	@Override
	public void onClick(View v) {

		// One intent and bundle are built per click; the branches differ only in the extras they
		// add, so a new mode means a new case with its own extras.
		Intent intent = new Intent(this, SubjectInfoAct.class);
		Bundle bundle = new Bundle();
		// The dialog is shown before the switch, for every click; onResume dismisses it when this
		// screen comes back, and the video callbacks also dismiss it.
		showLoadingDialog("加载中...");
		switch (v.getId()) {
		case R.id.kmlx1_sjlx:
			// The sequential-practice buttons put type 1 and the other two buttons put type 2;
			// only the mock-exam buttons set showtime and isMN to true.
			bundle.putBoolean("showtime", false);
			bundle.putInt("type", 2);
			bundle.putString("subject", "科目一");
			bundle.putBoolean("isMN", false);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.kmlx1_sxlx:
			bundle.putBoolean("showtime", false);
			bundle.putInt("type", 1);
			bundle.putString("subject", "科目一");
			bundle.putBoolean("isMN", false);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.kmlx1_mnks:
			// Mock exams need a logged-in user; otherwise the login screen opens and no extras are
			// sent.
			if (ApplicationMobile.getInstance().isLogin()) {
				bundle.putBoolean("showtime", true);
				bundle.putInt("type", 2);
				bundle.putString("subject", "科目一");
				bundle.putBoolean("isMN", true);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				startActivity(UserLoginActivity.class);
			}
			break;

		case R.id.kmlx4_sjlx:
			bundle.putBoolean("showtime", false);
			bundle.putInt("type", 2);
			bundle.putString("subject", "科目四");
			bundle.putBoolean("isMN", false);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.kmlx4_sxlx:
			bundle.putBoolean("showtime", false);
			bundle.putInt("type", 1);
			bundle.putString("subject", "科目四");
			bundle.putBoolean("isMN", false);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.kmlx4_mnks:
			if (ApplicationMobile.getInstance().isLogin()) {
				bundle.putBoolean("showtime", true);
				bundle.putInt("type", 2);
				bundle.putString("subject", "科目四");
				bundle.putBoolean("isMN", true);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				startActivity(UserLoginActivity.class);
			}
			break;
		}
	}

	// 计时器
	private void ByTimer() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		Htimer = new Timer(true);
		// 2秒后执行TimerTask的run方法
		Htimer.schedule(task, 2000, 3000);
		// 每隔3秒循环执行run方法
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			getVideoLibs2("科目二");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			getVideoLibs3("科目三");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A second round of both requests fires about three seconds after this resume.
		reloadVideosLater();
		// Both a null name and an empty name count as "no category chosen".
		if (ApplicationMobile.getInstance().getTypeName() != null
				&& !ApplicationMobile.getInstance().getTypeName().equals("")) {
			((TextView) findViewById(R.id.header_right_btn_comment))
					.setText(ApplicationMobile.getInstance().getTypeName());
		} else {
			startActivity(SelectSubjectAct.class); // 选择科目
			finish();
		}
		dismissLoadingDialog();
	}

	/**
	 * The CountDownTimer runs for 3000 ms and ticks every 1000 ms; onTick does nothing, so the
	 * timer only supplies a single delayed call to onFinish.
	 */
	private void reloadVideosLater() {
		new CountDownTimer(3000, 1000) {
			// 第一个参数millisInFuture是表示总的持续时间
			// 第二个参数countDownInterval表示每过countDownInterval去执行方法onTick
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// Each request has its own try, so a JSONException while building the subject two
				// request does not stop the subject three request.
				try {
					getVideoLibs2("科目二");
				} catch (JSONException e) {

					e.printStackTrace();
				}
				try {
					getVideoLibs3("科目三");
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Builds params {className, libClass} inside an envelope {module, version, os, method, parms}
	 * and posts it with a "sign" header; the response fills the subject two section.
	 */
	private void getVideoLibs2(final String classname) throws JSONException {

		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject params = new JSONObject();
		params.put("className", classname);
		params.put("libClass", ApplicationMobile.getInstance().getTypeName());
		JSONObject object = new JSONObject();
		object.put("module", "exam");
		object.put("version", versionCode);
		object.put("os", "Android");
		object.put("method", "getVideoLibs");
		object.put("parms", params);
		HashMap<String, String> header = new HashMap<String, String>();
		// The sign is computed from the envelope's string at this point, so any field added to
		// object after this line would not be covered by it.
		header.put("sign", SignMd5.GetSignMd5Code(object.toString()));
		// The response handler is created on the UI thread, so android-async-http delivers
		// onSuccess and onFailure there; that is why they change views directly.
		HttpUtil.post("post", mContext, header, object,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] bytes) {
						dismissLoadingDialog();
						// Decodes the body with the platform default charset before JsonUtil
						// parses the result envelope.
						String str = new String(bytes);
						LogControl.i("ls", "getVideoLibs" + classname + str);
						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							// The parsed array replaces the list object, so the "more" link and
							// later clicks see only the latest response.
							km2Videos.clear();
							// 解析json
							km2Videos = (ArrayList<ExamVideoLibs>) JSON
									.parseArray(result.getResult(),
											ExamVideoLibs.class);
							// With zero videos the whole section is GONE; with one, the section
							// shows and only the second box is hidden; with two or more, both
							// boxes fill and items from index 2 on are shown only through the
							// "more" grid.
							if (km2Videos.size() <= 0) {
								ll_class2.setVisibility(View.GONE);
							} else {
								// 第一个视频
								if (km2Videos.get(0) != null) {
									ll_class2.setVisibility(View.VISIBLE);
									getHttpBitmap2(
											km2Videos.get(0).getVideoImage(),
											iv2_1, km2Videos.get(0).getId());
									tv2_1.setText(km2Videos.get(0)
											.getVideoName());
									// Each video's URL is captured in a final local, so its play
									// listener keeps that URL even if the list is replaced later.
									final String videoUrl = km2Videos.get(0)
											.getVideoUrl();
									iv2_1.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Uri uri = Uri.parse(videoUrl);
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											// Opens the URL with ACTION_VIEW as video/mp4, so any
											// installed player that handles that type can play it.
											intent.setDataAndType(uri,
													"video/mp4");
											startActivity(intent);
										}
									});
								} else {
									ll_class2.setVisibility(View.GONE);
								}
								if (km2Videos.size() > 1) {
									// 第二个视频
									getHttpBitmap2(
											km2Videos.get(1).getVideoImage(),
											iv2_2, km2Videos.get(1).getId());
									tv2_2.setText(km2Videos.get(1)
											.getVideoName());
									final String videoUrl2 = km2Videos.get(1)
											.getVideoUrl();
									iv2_2.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Uri uri = Uri.parse(videoUrl2);
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setDataAndType(uri,
													"video/mp4");
											startActivity(intent);
										}
									});
								} else {
									// INVISIBLE rather than GONE keeps the empty second box's
									// space in the row.
									km2_box2.setVisibility(View.INVISIBLE);
								}
							}
						} else {
							// A result the server marks as unsuccessful hides the section; a
							// network failure in onFailure leaves the section as it was.
							ll_class2.setVisibility(View.GONE);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] bytes, Throwable throwable) {
						dismissLoadingDialog();
						LogControl.e("ls", "getVideoLibs: 出错了...");
					}
				});
	}

	/**
	 * Same request and view filling as getVideoLibs2, but it writes km3Videos and the subject
	 * three views, boxes and section.
	 */
	private void getVideoLibs3(final String classname) throws JSONException {

		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject params = new JSONObject();
		params.put("className", classname);
		params.put("libClass", ApplicationMobile.getInstance().getTypeName());
		JSONObject object = new JSONObject();
		object.put("module", "exam");
		object.put("version", versionCode);
		object.put("os", "Android");
		object.put("method", "getVideoLibs");
		object.put("parms", params);
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object.toString()));
		HttpUtil.post("post", mContext, header, object,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] bytes) {
						dismissLoadingDialog();
						String str = new String(bytes);
						LogControl.i("ls", "getVideoLibs" + classname + str);
						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							km3Videos.clear();
							// 解析json
							km3Videos = (ArrayList<ExamVideoLibs>) JSON
									.parseArray(result.getResult(),
											ExamVideoLibs.class);
							if (km3Videos.size() <= 0) {
								ll_class3.setVisibility(View.GONE);
							} else {
								// 第一个视频
								if (km3Videos.get(0) != null) {
									ll_class3.setVisibility(View.VISIBLE);
									getHttpBitmap3(
											km3Videos.get(0).getVideoImage(),
											iv3_1, km3Videos.get(0).getId());
									tv3_1.setText(km3Videos.get(0)
											.getVideoName());
									final String videoUrl = km3Videos.get(0)
											.getVideoUrl();
									iv3_1.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Uri uri = Uri.parse(videoUrl);
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setDataAndType(uri,
													"video/mp4");
											startActivity(intent);
										}
									});
								} else {
									ll_class3.setVisibility(View.GONE);
								}
								if (km3Videos.size() > 1) {
									// 第二个视频
									getHttpBitmap3(
											km3Videos.get(1).getVideoImage(),
											iv3_2, km3Videos.get(1).getId());
									tv3_2.setText(km3Videos.get(1)
											.getVideoName());
									final String videoUrl2 = km3Videos.get(1)
											.getVideoUrl();
									iv3_2.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Uri uri = Uri.parse(videoUrl2);
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setDataAndType(uri,
													"video/mp4");
											startActivity(intent);
										}
									});
								} else {
									km3_box2.setVisibility(View.INVISIBLE);
								}
							}
						} else {
							ll_class3.setVisibility(View.GONE);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] bytes, Throwable throwable) {
						dismissLoadingDialog();
						LogControl.e("ls", "getVideoLibs: 出错了...");
					}
				});
	}

	/**
	 * Looks a thumbnail up in three places, in order: the memory cache under the path from
	 * SDTool.getAdDir(cacheId, videoImage), a file at that path, then the videoImage URL. A cache
	 * hit sets the view right away on the calling thread, which must be the UI thread. Otherwise a
	 * new thread decodes the image, stores it in the cache under the same path and posts the view
	 * update to the main looper.
	 */
	public static void getHttpBitmap2(String videoImage,
			final ImageView imgView, Object cacheId) {
		final String filepath = SDTool.getInstance().getAdDir(cacheId,
				videoImage);
		Bitmap cacheEntity = MemeryCache.getInstance().getEasyTomBitmap(
				filepath);
		if (cacheEntity != null) {
			imgView.setImageBitmap(cacheEntity);
			LogControl.e("ls", "222eeee1111");
		} else {
			final String imageUrl = videoImage;
			new Thread() {
				@Override
				public void run() {
					try {
						// This method only reads the file at filepath; a downloaded image goes
						// into the memory cache and is not written to that path here.
						File localFile = new File(filepath);
						if (localFile.exists() && localFile.isFile()) {
							LogControl.e("ls", "2222eeee2222");
							InputStream is = new FileInputStream(filepath);
							final Bitmap localBitmap = BitmapFactory
									.decodeStream(is, null,
											ImageTool.getBitmapOption());
							is.close();
							MemeryCache.getInstance().setMerchantsBitmap(
									filepath, localBitmap);
							// The posted runnable reads the bitmap back from the cache by filepath
							// instead of using localBitmap.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									imgView.setImageBitmap(MemeryCache
											.getInstance().getEasyTomBitmap(filepath));
								}
							});

							if (null != localBitmap
									&& !localBitmap.isRecycled()) {
								localBitmap.isRecycled();
							}

						} else {
							URL fileUrl = new URL(imageUrl);
							HttpURLConnection conn = (HttpURLConnection) fileUrl
									.openConnection();
							// Connect timeout of 15 seconds; getHttpBitmap3 uses 10 seconds.
							conn.setConnectTimeout(15000);
							conn.setDoInput(true);
							conn.setUseCaches(false);
							InputStream is = conn.getInputStream();
							final Bitmap bitmap = BitmapFactory.decodeStream(is,
									null, ImageTool.getBitmapOption());
							MemeryCache.getInstance().setMerchantsBitmap(
									filepath, bitmap);
							// Views can only be changed on the main thread, so the decoded bitmap
							// is posted to the main looper.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									imgView.setImageBitmap(bitmap);
								}
							});
							is.close();
							LogControl.e("ls", "2222eeee3333");
							if (null != bitmap && !bitmap.isRecycled()) {
								bitmap.isRecycled();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Same three-step lookup as getHttpBitmap2 (memory cache, file at filepath, then download);
	 * only the log tags and the 10-second connect timeout differ.
	 */
	public static void getHttpBitmap3(String videoImage,
			final ImageView imgView, Object cacheId) {
		final String filepath = SDTool.getInstance().getAdDir(cacheId,
				videoImage);
		Bitmap cacheEntity = MemeryCache.getInstance().getEasyTomBitmap(
				filepath);
		if (cacheEntity != null) {
			LogControl.e("ls", "3333eeee1111");
			imgView.setImageBitmap(cacheEntity);
		} else {
			final String imageUrl = videoImage;
			new Thread() {
				@Override
				public void run() {
					try {
						File localFile = new File(filepath);
						if (localFile.exists() && localFile.isFile()) {
							LogControl.e("ls", "3333eeee2222");
							InputStream is = new FileInputStream(filepath);
							final Bitmap localBitmap = BitmapFactory
									.decodeStream(is, null,
											ImageTool.getBitmapOption());
							is.close();
							MemeryCache.getInstance().setMerchantsBitmap(
									filepath, localBitmap);
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									imgView.setImageBitmap(MemeryCache
											.getInstance().getEasyTomBitmap(filepath));
								}
							});

							if (null != localBitmap
									&& !localBitmap.isRecycled()) {
								localBitmap.isRecycled();
							}

						} else {
							URL fileUrl = new URL(imageUrl);
							HttpURLConnection conn = (HttpURLConnection) fileUrl
									.openConnection();
							conn.setConnectTimeout(10000);
							conn.setDoInput(true);
							conn.setUseCaches(false);
							InputStream is = conn.getInputStream();
							final Bitmap bitmap = BitmapFactory.decodeStream(is,
									null, ImageTool.getBitmapOption());
							MemeryCache.getInstance().setMerchantsBitmap(
									filepath, bitmap);
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									imgView.setImageBitmap(bitmap);
								}
							});
							is.close();
							LogControl.e("ls", "3333eeee3333");
							if (null != bitmap && !bitmap.isRecycled()) {
								bitmap.isRecycled();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
}
