/*
 * Activity that offers practice entry points for the 科目一 and 科目四 subjects and lists training
 * videos for 科目二 and 科目三 fetched from a server. onCreate sets the layout and initView binds the
 * views and click listeners. Each onResume sends two signed POST requests, rebuilds the video rows
 * under ll_class2 and ll_class3 from the responses, and writes the selected type name into the
 * header. The km2Videos and km3Videos lists are shared between the response handlers and the
 * "more" buttons, which pass the current list on to a grid screen. getHttpBitmap fills each row's
 * thumbnail from a memory cache, then a local file, then the network, and sets views only on the
 * main thread.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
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

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Keml extends ActivityBase {
	private ImageView iv2_1,iv2_2,iv3_1,iv3_2;
	private TextView tv2_1,tv2_2,tv3_1,tv3_2;
	private LinearLayout km2_box1,km2_box2,km3_box1,km3_box2;
	private TextView tv1_sjlx, tv1_sxlx, tv1_mnks,
	 tv4_sjlx, tv4_sxlx, tv4_mnks;
   
	/**
	 * Each successful response replaces this list with a new object rather than refilling it, so
	 * the "more" listener reads the field at click time and always sends the latest list.
	 */
	private ArrayList<ExamVideoLibs> km2Videos;
	private ArrayList<ExamVideoLibs> km3Videos;
	
	/**
	 * Each container keeps the two children that come from the layout; video rows are appended
	 * after them and removed again on the next successful response.
	 */
	private LinearLayout ll_class2,ll_class3;
    private TextView tv_more2,tv_more3;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kmlx_act);
		
		
		// Both lists are created before initView so the "more" listeners can call size() safely
		// even if they are clicked before any response arrives.
		km2Videos = new ArrayList<ExamVideoLibs>();

		km3Videos = new ArrayList<ExamVideoLibs>();
		initView();
	
	}

	private void initView() {
		TextView title = (TextView) this.findViewById(R.id.header_title_text);
		title.setText("科目练习");

		this.findViewById(R.id.ll_header_left_image).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// The header's right button opens subject selection and closes this screen; onResume later
		// writes the chosen type name into this same view.
		TextView tv = (TextView) this.findViewById(R.id.header_right_btn_comment);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SelectSubjectAct.class);
				finish();
			}
		});

		km2_box1 = (LinearLayout) findViewById(R.id.kmlx_video_km2_box_1);
		km2_box2 = (LinearLayout) findViewById(R.id.kmlx_video_km2_box_2);
		km3_box1 = (LinearLayout) findViewById(R.id.kmlx_video_km3_box_1);
		km3_box2 = (LinearLayout) findViewById(R.id.kmlx_video_km3_box_2);

		iv2_1 = (ImageView) findViewById(R.id.kmlx_video_img1);
		iv2_2 = (ImageView) findViewById(R.id.kmlx_video_img2);
		iv3_1 = (ImageView) findViewById(R.id.kmlx_video_img3);
		iv3_2 = (ImageView) findViewById(R.id.kmlx_video_img4);
		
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
				// The list goes into the bundle under the key "ExamVideoLibs". When it is empty,
				// the toast is shown, but the grid screen still opens and this screen still
				// finishes.
				Intent intent = new Intent(Keml.this, VideoGridViewAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ExamVideoLibs",km2Videos);
				intent.putExtras(bundle);
				startActivity(intent);
				if(km2Videos.size() <= 0){
					showToast("暂无视频");
				}
				finish();
			}
		});
		
		tv_more3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Keml.this, VideoGridViewAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ExamVideoLibs",km3Videos);
				intent.putExtras(bundle);
				startActivity(intent);
				if(km3Videos.size() <= 0){
					showToast("暂无视频");
				}
				finish();
			}
		});
		
		tv1_sjlx.setOnClickListener(this);
		tv1_sxlx.setOnClickListener(this);
		tv1_mnks.setOnClickListener(this);
		tv4_sjlx.setOnClickListener(this);
		tv4_sxlx.setOnClickListener(this);
		tv4_mnks.setOnClickListener(this);

	}
	
	/**
	 * Handles the six practice buttons registered in initView. Every case fills the same four
	 * extras for SubjectInfoAct: showtime, type, subject and isMN. The 随机-style entries (sjlx) and
	 * mock exams (mnks) use type 2, and sxlx uses type 1. The loading dialog shown first is
	 * dismissed in onResume when the user returns.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, SubjectInfoAct.class);
		Bundle bundle = new Bundle();
		showLoadingDialog("加载中...");
		switch (v.getId()) {
		case R.id.kmlx1_sjlx:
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
			// The mock-exam entries open the exam only for a logged-in user. Otherwise the login
			// screen opens, and the prepared bundle is discarded.
			if(ApplicationMobile.getInstance().isLogin()){//判断登录
				bundle.putBoolean("showtime", true);
				bundle.putInt("type", 2);
				bundle.putString("subject", "科目一");
				bundle.putBoolean("isMN", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}else {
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
			if(ApplicationMobile.getInstance().isLogin()){//判断登录
				bundle.putBoolean("showtime", true);
				bundle.putInt("type", 2);
				bundle.putString("subject", "科目四");
				bundle.putBoolean("isMN", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}else {
				startActivity(UserLoginActivity.class);
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * Runs on every return to the screen, so both video lists are fetched again each time. A
	 * JSONException while building one request is only printed, and the other request is still
	 * sent. When no type name is set, subject selection opens, but this screen is not finished.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dismissLoadingDialog();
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
		if (ApplicationMobile.getInstance().getTypeName() != null&& !ApplicationMobile.getInstance().getTypeName().equals("")) {
			TextView tv = (TextView) this.findViewById(R.id.header_right_btn_comment);
			tv.setText(ApplicationMobile.getInstance().getTypeName());
		} else {
			startActivity(SelectSubjectAct.class);
		}
	}

	/**
	 * Returns false for every message.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	/**
	 * Builds the request with parms {className, libClass}, where libClass is the current type
	 * name, plus module, version, os and method at the top level. The sign header is computed from
	 * requestJson.toString() after every field is in place, so it covers the exact body that is
	 * posted.
	 */
	private void getVideoLibs2(final String classname) throws JSONException {
		// Both fetches in onResume show this dialog, and each callback dismisses it on success or
		// failure.
		showLoadingDialog("请等待...");

		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject dataObject = new JSONObject();
		dataObject.put("className", classname);
		dataObject.put("libClass",
				ApplicationMobile.getInstance().getTypeName());

		JSONObject requestJson = new JSONObject();
		requestJson.put("module", "exam");// 模块
		requestJson.put("version", versionCode);// 版本
		requestJson.put("os", "Android");// 系统
		requestJson.put("method", "getVideoLibs");
		requestJson.put("parms", dataObject);

		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(requestJson.toString()));

		HttpUtil.post("post", mContext, header, requestJson,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dismissLoadingDialog();
						String str = new String(responseBody);
						LogControl.i("ls", "getVideoLibs"+classname + str);
						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							km2Videos.clear();
							// Example: with 5 children, removeViews(2, 3) drops indices 2 to 4 and
							// leaves the two layout rows. With exactly 2 children, the count is 0
							// and nothing is removed.
							ll_class2.removeViews(2, ll_class2.getChildCount() - 2);// 去掉上次加入的视频, 布局自带的两行留下
							// The clear() above only empties the old list object; from here on the
							// field points to the freshly parsed list.
							km2Videos = (ArrayList<ExamVideoLibs>) JSON.parseArray(result.getResult(),
											ExamVideoLibs.class);

							// Rows are built only when classname is 科目二, which is the only value
							// onResume passes to this method.
							if (classname.equals("科目二")) {
								for (int i = 0; i < km2Videos.size(); i++) {
									View videoitem2 = LayoutInflater.from(
											mContext).inflate(
											R.layout.kmlx_video_item, null);
									// Padding is in pixels: 40 on the left and right, 5 on the top
									// and bottom.
									videoitem2.setPadding(40, 5, 40, 5);
									ImageView imgView2 = (ImageView) videoitem2
											.findViewById(R.id.kmlx_video_item_img);
									TextView textView = (TextView) videoitem2
											.findViewById(R.id.kmlx_video_item_name);
									textView.setText(km2Videos.get(i).getVideoName());
									// A missing image URL falls back to the registration_img
									// drawable. Otherwise the video id is passed as the cache id,
									// so the cached file path depends on both the id and the URL.
									if (km2Videos.get(i).getVideoImage() != null) {
										Keml.getHttpBitmap(km2Videos.get(i).getVideoImage(),
												imgView2, km2Videos.get(i).getId());
									} else {
										imgView2.setImageResource(R.drawable.registration_img);
									}
									// The URL is copied into a final local so that each row's
									// listener captures its own video rather than reading the list
									// at click time.
									final String videoUrl=km2Videos.get(i).getVideoUrl();
									videoitem2.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											 Uri uri = Uri.parse(videoUrl);  
											  
											    // The URL is opened with ACTION_VIEW and type
											    // video/mp4, so an installed player handles it.
											    // startActivity throws ActivityNotFoundException
											    // when no app can handle that type.
											    Intent it = new Intent(Intent.ACTION_VIEW);  
											    it.setDataAndType(uri, "video/mp4");  
											    startActivity(it);  
											    
										}
									});
									ll_class2.addView(videoitem2);
								}

							}
						}
					}

					// On failure only the dialog is dismissed and a log line is written. The rows
					// and list from the previous success stay as they were.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dismissLoadingDialog();
						LogControl.e("ls", "getVideoLibs: " + "出错了...");
					}
				});
	}
	
	
	/**
	 * Same request and rebuild as getVideoLibs2, but for ll_class3 and km3Videos and without a
	 * check on classname. A row whose image URL is null keeps whatever image the inflated item
	 * layout provides.
	 */
	private void getVideoLibs3(final String classname) throws JSONException {
		showLoadingDialog("请等待...");

		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject dataObject = new JSONObject();
		dataObject.put("className", classname);
		dataObject.put("libClass",
				ApplicationMobile.getInstance().getTypeName());

		JSONObject requestJson = new JSONObject();
		requestJson.put("module", "exam");// 模块
		requestJson.put("version", versionCode);// 版本
		requestJson.put("os", "Android");// 系统
		requestJson.put("method", "getVideoLibs");
		requestJson.put("parms", dataObject);

		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(requestJson.toString()));

		HttpUtil.post("post", mContext, header, requestJson,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dismissLoadingDialog();
						String str = new String(responseBody);
						LogControl.i("ls", "getVideoLibs"+classname + str);
						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							km3Videos.clear();
							// Same removal rule as for ll_class2: only rows added after the first
							// two layout children are dropped.
							ll_class3.removeViews(2, ll_class3.getChildCount() - 2);// 去掉上次加入的视频, 布局自带的两行留下
							km3Videos = (ArrayList<ExamVideoLibs>) JSON.parseArray(result.getResult(),
											ExamVideoLibs.class);
							for (int i = 0; i < km3Videos.size(); i++) {
								View videoitem3 = LayoutInflater.from(
										mContext).inflate(
										R.layout.kmlx_video_item, null);
								videoitem3.setPadding(40, 5, 40, 5);
								ImageView imgView = (ImageView) videoitem3
										.findViewById(R.id.kmlx_video_item_img);
								TextView textView = (TextView) videoitem3
										.findViewById(R.id.kmlx_video_item_name);
								textView.setText(km3Videos.get(i).getVideoName());
								if (km3Videos.get(i).getVideoImage() != null) {
									Keml.getHttpBitmap(km3Videos.get(i).getVideoImage(),
											imgView, km3Videos.get(i).getId());
								}
								
								final String videoUrl=km3Videos.get(i).getVideoUrl();
								videoitem3.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										 Uri uri = Uri.parse(videoUrl);  
										
										    Intent it = new Intent(Intent.ACTION_VIEW);  
										    it.setDataAndType(uri, "video/mp4");  
										    startActivity(it);  
										    
									}
								});
								
								
								ll_class3.addView(videoitem3);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						dismissLoadingDialog();
						LogControl.e("ls", "getVideoLibs: " + "出错了...");
					}
				});
	}
	
	private AjaxCallBack<File> callBack;

	// 先查内存缓存，再查本地文件，最后从网络下载
	public static void getHttpBitmap(String videoImage, final ImageView imgView, Object cacheId) {
		final String imageUrl=videoImage;
		final String filepath =SDTool.getInstance().getAdDir(cacheId, imageUrl);
		Bitmap bm = MemeryCache.getInstance().getEasyTomBitmap(filepath);
		if (bm != null) {
			imgView.setImageBitmap(bm);
		} else {
			new Thread() {
				public void run() {
					try {
						File localFile = new File(filepath);
						// A local file is decoded with the options from ImageTool, stored in the
						// memory cache under filepath, and then read back from the cache, so a
						// later call for the same id and URL hits memory.
						if (localFile.exists() && localFile.isFile()) {
							InputStream is = new FileInputStream(filepath);
							Bitmap bitmapFromFile = BitmapFactory.decodeStream(is,null,ImageTool.getBitmapOption());
							is.close();
							MemeryCache.getInstance().setMerchantsBitmap(filepath, bitmapFromFile);
							final Bitmap cachedFileBitmap = MemeryCache.getInstance().getEasyTomBitmap(filepath);
							// ImageView must be touched on the UI thread, so the result is posted
							// to the main looper instead of being set from this worker thread.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									// This sets whatever the cache returned, which can be null
									// when decoding the file produced no bitmap.
									imgView.setImageBitmap(cachedFileBitmap);
								}
							});
							if (bitmapFromFile != null
									&& !bitmapFromFile.isRecycled()) {
								bitmapFromFile.isRecycled();
							}
						} else {
							// 获取图片的URL
							URL myFileURL = new URL(imageUrl);
							// 获得连接
							HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
							// 设置连接超时时间为10000毫秒
							conn.setConnectTimeout(10000);
							// 连接设置获得数据流
							conn.setDoInput(true);
							// 不使用缓存
							conn.setUseCaches(false);
							// 得到数据流
							InputStream is = conn.getInputStream();
							// 解析得到图片
							Bitmap bitmap = BitmapFactory.decodeStream(is,null,ImageTool.getBitmapOption());
							// The downloaded bitmap is cached under the same file path key used
							// for the disk lookup, not under the URL.
							MemeryCache.getInstance().setMerchantsBitmap(filepath, bitmap);

							bitmap = BitmapFactory.decodeStream(is);

							// 关闭数据流
							is.close();
							final Bitmap cachedNetBitmap = MemeryCache.getInstance().getEasyTomBitmap(filepath);
							// As in the file branch, the view is updated through a main-thread
							// Handler with the bitmap read back from the cache.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									imgView.setImageBitmap(cachedNetBitmap);
								}
							});

							if (bitmap != null && !bitmap.isRecycled()) {
								bitmap.isRecycled();
							}

						}
					} catch (Exception e) {
						// Any failure in either branch, such as an I/O error, a bad URL or a
						// timeout, is only printed. If it happens before the post, the view keeps
						// its previous image.
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

}
