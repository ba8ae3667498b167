/*
 * Builds the home screen: a banner carousel of ads that flips on its own, shortcut tiles that open
 * other screens, and a news list. onCreateView requests the ad list; its success callback builds
 * the carousel and then starts the app version check, so a failed ad request skips the version
 * check. The news list is fetched again on every onResume and whenever the fragment is shown after
 * being hidden. Each request posts the same JSON envelope (module, version, os, method, parms)
 * with a "sign" header computed from that exact serialized body. The carousel timer shares
 * handler, mRunnable, allPage and direction between the build step, the lifecycle callbacks and
 * the posted runnable.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.pull.PullDownView;
import com.cn.alvora.qeasydrive.common.util.Class_Update;
import com.cn.alvora.qeasydrive.common.util.GetImg;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.common.view.ListViewForScrollView;
import com.cn.alvora.qeasydrive.common.view.ScrollLayout;
import com.cn.alvora.qeasydrive.model.HOME_IMG;
import com.cn.alvora.qeasydrive.model.NEW_LIST;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.VERSION_RESULT;
import com.cn.alvora.qeasydrive.mudule.kaoshi.KeMLXAct;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {
	private View view;
	private ImageView iv_jiantou;
	private TextView tv_laftView;
	private TextView iv_back;
	private ListViewForScrollView sclistView;
	private ListAdapter mAdapter;
	private ArrayList<NEW_LIST> listdata;
	private ScrollLayout mScrollLayout;
	private LinearLayout pageFocusContainer;
	private PullDownView mPullDownView;
	/**
	 * Page the carousel opens on and whose indicator dot is highlighted first; it must be below
	 * allPage, and index 0 always is once any ad exists.
	 */
	private int defaultPage = 0;
	private boolean mHasNextData = true;
	/**
	 * allPage holds the number of ads from the last successful build (0 until then). It gates the
	 * dot logic, auto-flipping and the ping-pong bounds.
	 */
	private int allPage,pageNo=0;
	/**
	 * One indicator dot per ad, filled only when there are at least two ads; with a single ad the
	 * slots stay null and no code reads them.
	 */
	private ImageView[] focuses;
	boolean loadAd = false;
	private TextView aTextView;
 
	private ArrayList<HOME_IMG> imgdata;
	private Handler handler;
	/**
	 * Auto-flip direction: true moves right and false moves left. The runnable flips it at either
	 * end of the carousel.
	 */
	private boolean direction = false;
	private FragmentMainActivity mContext;
	private Runnable mRunnable;
	private LinearLayout ll_select, ll_carknow, ll_registration, ll_subject,
			ll_group, ll_appointment, ll_traffic, ll_consultation;
	private ScrollView scrollView;
	private Class_Update update;
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.main_home, container, false);
		mContext = (FragmentMainActivity) getActivity();
		initView();
		imgdata = new ArrayList<HOME_IMG>();
		listdata = new ArrayList<NEW_LIST>();
		// Only the ad request starts here; the news list arrives through onResume, which runs
		// after this.
		try { // 获取顶部滑屏数据
			getDataImg();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initView() {
		iv_jiantou = (ImageView) view
				.findViewById(R.id.ll_header_left_jiantou_img);
		iv_jiantou.setVisibility(View.VISIBLE);
		tv_laftView = (TextView) view.findViewById(R.id.ll_header_left_text);
		tv_laftView.setVisibility(View.VISIBLE);
		iv_back = (TextView) view.findViewById(R.id.ll_header_left_image);
		iv_back.setVisibility(View.GONE);
		tv_laftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, SelectAreaActivity.class));
			}
		});
		iv_jiantou.setVisibility(View.VISIBLE);
		tv_laftView.setVisibility(View.VISIBLE);

		mScrollLayout = (ScrollLayout) view
				.findViewById(R.id.act_home_slayout);
		pageFocusContainer = (LinearLayout) view
				.findViewById(R.id.act_home_focus);
		// Clears any pages or dots left in the layout before data arrives; initScrollLayout clears
		// them again on every rebuild.
		mScrollLayout.removeAllViews();
		pageFocusContainer.removeAllViews();

		sclistView = (ListViewForScrollView) view
				.findViewById(R.id.home_ForScrollView);
		mAdapter = new ListAdapter();
		sclistView.setAdapter(mAdapter);

		ll_select = (LinearLayout) view.findViewById(R.id.home_select_drive);
		ll_carknow = (LinearLayout) view.findViewById(R.id.home_car_know);
		ll_registration = (LinearLayout) view
				.findViewById(R.id.home_car_registration);
		ll_subject = (LinearLayout) view.findViewById(R.id.home_car_subject);
		ll_group = (LinearLayout) view.findViewById(R.id.home_car_group);
		ll_appointment = (LinearLayout) view
				.findViewById(R.id.home_car_appointment);

		ll_traffic = (LinearLayout) view.findViewById(R.id.home_car_traffic);
		ll_consultation = (LinearLayout) view
				.findViewById(R.id.home_consultation);
		ll_select.setOnClickListener(this);
		ll_carknow.setOnClickListener(this);
		ll_registration.setOnClickListener(this);
		ll_subject.setOnClickListener(this);
		ll_group.setOnClickListener(this);
		ll_appointment.setOnClickListener(this);
		ll_traffic.setOnClickListener(this);
		ll_consultation.setOnClickListener(this);
		sclistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try { // 记录资讯点击量
					// arg2 is used directly as an index into listdata, so list positions must
					// match listdata order one to one. The count request and the detail screen
					// start together, and the screen does not wait for the response.
					ClickCountNew(listdata.get(arg2).getNewsId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(mContext, CarNewsWebAct.class);
				Bundle bundle = new Bundle();
				// The whole news item travels to the detail screen as a Serializable under the key
				// "HomeFragment".
				bundle.putSerializable("HomeFragment", listdata.get(arg2));
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_select_drive:
			startActivity(new Intent(getActivity(), SearchAct.class));
			break;
		case R.id.home_car_know:
			startActivity(new Intent(getActivity(), LearnDrivingKnowAct.class));
			break;
		case R.id.home_car_subject:
			startActivity(new Intent(getActivity(), KeMLXAct.class));
			break;
		case R.id.home_car_registration:
			startActivity(new Intent(getActivity(),
					OnlineRegistrationAct.class));
			break;
		case R.id.home_car_group:
			startActivity(new Intent(getActivity(), GroupListAct.class));
			break;
		case R.id.home_car_appointment:
			startActivity(new Intent(getActivity(),
					AppointmentCarListAct.class));
			break;
		case R.id.home_car_traffic:
			startActivity(new Intent(getActivity(), SelectDrivingAct.class));
			break;
		case R.id.home_consultation:
			// The consultation tile dials a fixed number through StringUtils.callOut instead of
			// opening an activity.
			StringUtils.callOut(mContext,"4000000000");
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the banner ads with platform 2 in parms. On any successful HTTP response it
	 * rebuilds the carousel, even when the server reports failure, leaving imgdata as it was and
	 * possibly empty. It then chains checkUpdate.
	 */
	private void getDataImg() throws JSONException { // 获取顶部滚屏数据
		JSONObject objectphone = new JSONObject();
		objectphone.put("platform", 2);
		JSONObject object1 = new JSONObject();
		object1.put("module", "ads");
		object1.put("version",
				ApplicationMobile.getInstance().getAppInfo().versionCode);
		object1.put("os", "Android");
		object1.put("method", "getList");
		object1.put("parms", objectphone);
		HashMap<String, String> header = new HashMap<String, String>();
		// The sign is computed from object1.toString(), so every put must happen before this line;
		// a field added afterward would be sent but not covered by the signature.
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));

		HttpUtil.post("post", mContext, header, object1,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String str = new String(arg2);
						LogControl.i("ls", "getImgList" + str);
						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							imgdata.clear();
							// The list is replaced in place, not reassigned, because the carousel
							// click handler reads imgdata by page index.
							imgdata.addAll(JsonUtil.getHomeImg(result
									.getResult()));
							initScrollLayout();
						} else {
							initScrollLayout();
						}
						try {
							checkUpdate();  //检查app 版本更新
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						LogControl.e("ls", "getImgList: 出错了...");
					}
				});
	}

	/**
	 * Rebuilds the carousel from imgdata. With ads, it adds one page per ad and, for two or more,
	 * a dot per ad, then starts auto-flipping. With none, it shows a single placeholder page.
	 */
	private void initScrollLayout() {
		// stopFlipping must run before initFlippingTimer replaces mRunnable. Otherwise the old
		// runnable stays posted, removeCallbacks can no longer reach it, and two timers would flip
		// the carousel. It also creates the handler on first use, so startFlipping below really
		// posts.
		stopFlipping();
		initFlippingTimer();
		mScrollLayout.removeAllViews();
		pageFocusContainer.removeAllViews();
		allPage = imgdata.size();
		LogControl.i("ls","allPage = "+allPage);
		if (allPage != 0) {
			mScrollLayout.setAllPage(allPage);
			focuses = new ImageView[allPage];
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			for (int i = 0; i < allPage; i++) {
				ImageView img = new ImageView(mContext);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setLayoutParams(imgParams);
				// The placeholder drawable shows until GetImg finishes loading the ad image into
				// this view.
				img.setImageResource(R.drawable.registration_img);
				mScrollLayout.addView(img);
				GetImg.loadIntImgView(img, imgdata.get(i).getAdUrl(),imgdata.get(i).getAdId());//分页加载滑屏图片

				if (allPage > 1) {
					ImageView focuseIV = new ImageView(mContext);
					focuseIV.setImageResource(R.drawable.act_welcome_normal);
					focuseIV.setPadding(8, 0, 8, 0);
					pageFocusContainer.addView(focuseIV);
					focuses[i] = focuseIV;
				}
			}

			mScrollLayout.setIScrollLayout(new ScrollLayout.IScrollLayout() {
				@Override
				public void doFinish(int page) {
					if (allPage > 1) {
						for (int i = 0; i < allPage; i++) {
							if (i == page) {
								focuses[i]
										.setImageResource(R.drawable.act_welcome_focuse);
							} else {
								focuses[i]
										.setImageResource(R.drawable.act_welcome_normal);
							}
						}
					} else {
						return;
					}
				}

				@Override
				public void doClick(int page) {
					// Guards against a click when no ads were loaded; page indexes imgdata, so it
					// must stay below imgdata.size().
					if (imgdata.size() != 0) {
						HOME_IMG sysAd = imgdata.get(page);
						// Stops the timer before leaving; onResume restarts it when the user comes
						// back.
						stopFlipping();
						Intent intent = new Intent(mContext,
								HomeImgWeb.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("imgItem", sysAd);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}

			});

			// Only in this case does focuses hold dots, so indexing it is safe here.
			if (allPage > 1) {
				focuses[defaultPage]
						.setImageResource(R.drawable.act_welcome_focuse);
			}
			loadAd = true;
			mScrollLayout.setDefaultWindow(defaultPage);
			// loadAd was set just above, so flipping starts exactly when there are two or more
			// ads.
			if (allPage > 1 && loadAd) {
				stopFlipping();
				startFlipping();
			}
		} else {
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(imgParams);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(R.drawable.registration_img);
			mScrollLayout.addView(img);
		}
	}

	/**
	 * Creates the runnable that moves the carousel one page and re-posts itself every 6000 ms
	 * while allPage is at least 2, bouncing between the ends. Example with 3 pages starting at 0:
	 * direction becomes true, giving 0→1→2; at 2 direction turns false, giving 2→1→0, then
	 * repeats. With 2 pages it alternates 0→1→0.
	 */
	private void initFlippingTimer() {
		mRunnable = new Runnable() {
			@Override
			public void run() {
				if (allPage >= 2) {
					int curPage = mScrollLayout.getCurScreen();
					if (curPage == 0) {
						direction = true;
					}
					if (curPage == (allPage - 1)) {
						direction = false;
					}
					if (direction) {
						mScrollLayout.snapToScreen(curPage + 1); // 有左往右滑
					} else {
						mScrollLayout.snapToScreen(curPage - 1); // 从右往左滑
					}
					handler.postDelayed(this, 6000); // 间隔6.0秒继续滑动
				}
			}
		};
	}

	/**
	 * Schedules the first flip 6000 ms out. If no handler exists yet, it only creates one and
	 * schedules nothing, so the first call then has no effect.
	 */
	private void startFlipping() {
		if (handler != null) {
			handler.postDelayed(mRunnable, 6000);
		} else {
			handler = new Handler();
		}
	}

	/**
	 * Cancels any pending flip for the current mRunnable, or creates the handler when none exists.
	 */
	private void stopFlipping() {
		if (handler != null) {
			handler.removeCallbacks(mRunnable);
		} else {
			handler = new Handler();
		}
	}

	/**
	 * Fetches the first page (page 0, limit 50) of news and replaces listdata with it. The adapter
	 * is refreshed only on a successful result with a parsable array; failures leave the previous
	 * list shown.
	 */
	private void getNewList() throws JSONException { // 获取资讯
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("page", 0);
		objectphone.put("limit", 50);
		JSONObject object2 = new JSONObject();
		object2.put("module", "news");
		object2.put("version", versionCode);
		object2.put("os", "Android");
		object2.put("method", "getCarNewsList");
		object2.put("parms", objectphone);
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));

		HttpUtil.post("post", mContext, header, object2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String str = new String(arg2);
						// The loading dialog is dismissed on both success and failure, so one
						// opened by ClickCountNew also closes when this response arrives.
						mContext.dismissLoadingDialog();
						LogControl.i("ls", "getCarNewsList" + str);
						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							List<NEW_LIST> newsList = JSON.parseArray(
									result.getResult(), NEW_LIST.class);
							LogControl.i("ls", "courierList==" + newsList);
							if (newsList != null) {
								listdata.clear();
								listdata.addAll(newsList);
								LogControl
										.i("ls",
												"listdata=="
														+ String.valueOf(listdata));
								mAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						mContext.dismissLoadingDialog();
						LogControl.e("ls", "getCarNewsList: 出错了...");
					}
				});
	}

	/**
	 * Reports one view of the given news item. It shows a blocking loading dialog that both
	 * callbacks dismiss, and the server's result is logged but otherwise ignored.
	 */
	private void ClickCountNew(int newid) throws JSONException { // 浏览资讯点击量
		mContext.showLoadingDialog("请稍等...");
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("newsId", newid);
		JSONObject object1 = new JSONObject();
		object1.put("module", "news");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "viewCarNewsCount");
		object1.put("parms", objectphone);
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));
		HttpUtil.post("post", mContext, header, object1,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String str = new String(arg2);
						mContext.dismissLoadingDialog();
						LogControl.i("ls", "viewCarNewsCount" + str);
						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {

						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						mContext.dismissLoadingDialog();
						LogControl.e("ls", "getCarNewsList: 出错了...");
					}
				});
	}

	@Override
	public void onResume() {
		// Runs on every resume, including the first after onCreateView, so returning from a detail
		// screen reloads the news and its click counts.
		try { // 获取资讯数据
			getNewList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogControl.i("ls", "onResume");
		// Refreshes the header text so an area chosen in SelectAreaActivity appears on return.
		tv_laftView.setText(ApplicationMobile.getInstance()
				.getSettingAreaName());
		// Stop then start prevents a second posted copy of the runnable when resuming while a flip
		// is already pending.
		if (allPage > 1) { // 回到首页时广告继续自动滑动
			stopFlipping();
			startFlipping();
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Removes the pending flip so the runnable no longer drives a ScrollLayout whose view has
		// been destroyed.
		stopFlipping(); // 页面销毁时停止广告自动滑动
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
		LogControl.i("ls", "hidden=" + hidden);
		// Hiding and showing the fragment does not call onResume, so the news is reloaded here
		// when it becomes visible again.
		if (!hidden) {
			try { // 获取资讯数据
				getNewList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sends the installed versionCode as both the envelope version and versionId. On success it
	 * hands the parsed VERSION_RESULT to a new Class_Update and stores it on the application
	 * object; failures are only logged.
	 */
	private void checkUpdate() throws JSONException { // APP检查更新接口

		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("platform", 2);
		objectphone.put("versionId", versionCode);

		JSONObject object2 = new JSONObject();
		object2.put("module", "app");
		object2.put("version", versionCode);
		object2.put("os", "Android");
		object2.put("method", "checkVersion");
		object2.put("parms", objectphone);
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));

		HttpUtil.post("post", mContext, header, object2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String str = new String(arg2);
						LogControl.i("ls", "checkVersion" + str);
						Result result = JsonUtil.getMsgResult(str);
						if (result.isSuccess()) {
							VERSION_RESULT versin = JsonUtil.getAppUpData(result.getResult());
							update = new Class_Update(mContext);
							update.autoUpdate("");
							update.initUpdate(versin);
							ApplicationMobile.getInstance().setVersion(versin);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						LogControl.e("ls", "checkVersion: 出错了...");
					}
				});
	}

	/**
	 * Feeds listdata to the embedded news list. getView reuses rows through a ViewHolder kept in
	 * the row's tag.
	 */
	private class ListAdapter extends BaseAdapter {
		public ListAdapter() {
		}

		@Override
		public int getCount() {
			// Falls back to an empty list if the adapter is asked for its count before
			// onCreateView has created listdata.
			if (listdata == null) {
				listdata = new ArrayList<NEW_LIST>();
			}
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position; no stable ids are derived from the news items.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A fresh row is inflated only when the list has no view to recycle; recycled rows
			// already carry their ViewHolder in the tag.
			if (convertView == null) {
				convertView = mContext.getLayoutInflater().inflate(
						R.layout.home_new_item, null);
				viewHolder = new ViewHolder();
				viewHolder.view_name = (TextView) convertView
						.findViewById(R.id.new_name);
				viewHolder.view_time = (TextView) convertView
						.findViewById(R.id.new_time);
				viewHolder.view_Img = (ImageView) convertView
						.findViewById(R.id.new_head_img);
				viewHolder.view_click = (TextView) convertView
						.findViewById(R.id.new_click);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();
			NEW_LIST newItem = listdata.get(position);
			viewHolder.view_name.setText(newItem.getTitle());
			// The click count is shown with a fixed "查看" suffix, for example 12 becomes "12 查看".
			viewHolder.view_click.setText(newItem.getClickCount() + " 查看");
			// updateTime is in seconds and is multiplied by 1000L in long arithmetic to get
			// milliseconds. Example: 90 becomes 90000 ms, which formats as 90 seconds after the
			// epoch in the device's default time zone.
			long updateTime = newItem.getUpdateTime() * 1000L;
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String time = format.format(updateTime);
			viewHolder.view_time.setText(time);
			// The image is loaded into a view that may be recycled, with the news id passed to
			// GetImg alongside the URL.
			GetImg.loadCacheImgView(viewHolder.view_Img,newItem.getImage(),newItem.getNewsId());//加载资讯缩略图
			return convertView;
		}

		/**
		 * Caches the four child views of a row so scrolling does not repeat findViewById.
		 */
		class ViewHolder {
			public TextView view_name;
			public TextView view_time, view_click;
			public ImageView view_Img;
		}
	}
}
