/*
 * Shows the detail page for one training base that the launching screen passes in through the
 * intent. The page has static fields from the TrainingBase, a Baidu map with markers, a
 * comment-summary table, exam-site and bus-route text, and a coach list. After onCreate fills the
 * views it starts a chain of signed POST requests. Each handler starts the next request whether
 * the call succeeded or failed: comment summary, then exam sites, then bus route, then coaches.
 * Fields carry shared state between the callbacks and click handlers: examSiteType, driveType and
 * sortType pick filters, ismap records which marker set is on the map, and listdata backs the
 * coach adapter. The activity forwards onResume, onPause and onDestroy to the MapView.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.GetImg;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.common.view.ListViewForScrollView;
import com.cn.alvora.qeasydrive.model.BaseBus;
import com.cn.alvora.qeasydrive.model.BaseCommentST;
import com.cn.alvora.qeasydrive.model.BaseExamSite;
import com.cn.alvora.qeasydrive.model.BaseImage;
import com.cn.alvora.qeasydrive.model.Coach;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.TrainingBase;
import com.cn.alvora.qeasydrive.mudule.user.UserLoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses ActivityBase for mContext, the loading dialog, showToast and startActivity(Class). Its
 * click dispatch reaches onClick below, so every view registered with setOnClickListener(this)
 * needs a case there or its taps fall through to default.
 */
public class DrivingHomeAct extends ActivityBase {
	/**
	 * Set once in onCreate from the intent extras. Every request and most views read it, so it
	 * must be non-null before initView runs.
	 */
	private TrainingBase school;// 驾校信息
	/**
	 * Stays null until getExamSite succeeds. setMapData ignores a null list, so tapping the
	 * exam-site boxes before then changes examSiteType but draws nothing.
	 */
	private List<BaseExamSite> BaseSiteslist;// 考场列表
	private ImageView  iv_head;
	private Button iv_baoming;
	/**
	 * Backs ListAdapter. getCoachList clears and refills this same instance, so the adapter never
	 * needs a new list reference.
	 */
	private ArrayList<Coach> listdata;
	private LinearLayout ll_addtext, ll_info, ll_kemu2, ll_kemu3, tv_address, ll_luxian, tv_look, tv_luxian;
	private ListAdapter mAdapter;
	private ListViewForScrollView sclistView;
	private TextView tv_quanbu, tv_kemu2, tv_kemu3, tv_infopingjia, tv_name, tv_banbie, tv_jieshao,tv_infopingfen,tv_feiyong;
	private TextView phone;
	private RatingBar ratingBar;
	/**
	 * 0 draws every site, and 2 or 3 keeps only the sites whose getExamSiteType matches. onClick
	 * sets it to 2 or 3 and never back to 0.
	 */
	private int examSiteType = 0;// 默认考场
	/**
	 * Sent as driveType in getCoachList: 0 from the all tab, 2 or 3 from the other two tabs.
	 */
	private int driveType = 0;// 默认驾照类型
	/**
	 * Sent as sortType. It is 0 until a sort header is tapped, then 1 or 2, and it keeps that
	 * value when the driveType tab changes, so the filter and the sort combine across requests.
	 */
	private int sortType = 0;// 默认排序
	// 百度地图
	private LocationClient mLocClient;
	private InfoWindow mInfoWindow;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Marker marker;
	/**
	 * Cleared only when the exam-site response reports failure. From then on setMapData never
	 * redraws the map.
	 */
	private boolean isKeMu = true;
	/**
	 * 0 before any marker set is known, 1 once the school marker is placed, 2 after setMapData has
	 * replaced the markers with exam sites. The marker click handler reads it to know which extra
	 * key the tapped marker carries.
	 */
	private int ismap;// 判断单击的是那个地图点标志
	
	/**
	 * Copy of the base id, handed to the evaluation screen.
	 */
	private String baseID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driving_home);
		// Precondition: the caller must put a Serializable TrainingBase under the SearchAct key.
		// If the extras are missing this line throws, and if the key is missing the next line
		// throws.
		school = (TrainingBase) getIntent().getExtras().get("SearchAct");
		baseID=school.getBaseId();
		LogControl.i("ls", "arrlist=" + school);
		listdata = new ArrayList<Coach>();
		// initView must run before setData, because setData writes into views that initView looks
		// up.
		initView();
		setData();
		// Starts the request chain. Only building this first request can throw here; the later
		// requests catch their own JSONException inside the handlers.
		try {
			getCommentSummary();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("驾校详情");
		findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DrivingHomeAct.this.finish();
			}
		});
		((TextView) findViewById(R.id.header_right_btn_comment)).setText("评价");
		((TextView) findViewById(R.id.header_right_btn_comment)).setTextColor(getResources().getColor(R.color.view_blue));
		// A guest is sent to the login screen instead. A logged-in user opens TeacherEvaluationAct
		// with this base id and type 1.
		findViewById(R.id.header_right_btn_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!ApplicationMobile.getInstance().isLogin()) {
					startActivity(UserLoginActivity.class);
				}else{
				Intent intent = new Intent(DrivingHomeAct.this, TeacherEvaluationAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("pingjia", baseID);
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				}
			}
		});

		ll_addtext = (LinearLayout) findViewById(R.id.driving_home_addtext);
		iv_head = (ImageView) findViewById(R.id.driving_home_img);
		phone = (TextView) findViewById(R.id.driving_home_phone);
		tv_quanbu = (TextView) findViewById(R.id.driving_home_quanbu);
		tv_kemu2 = (TextView) findViewById(R.id.driving_home_kemu2);
		tv_kemu3 = (TextView) findViewById(R.id.driving_home_kemu3);
		ratingBar = (RatingBar) findViewById(R.id.driving_ratingbar);
		tv_look = (LinearLayout) findViewById(R.id.driving_look_list);
		// The views registered with this on the next lines are all handled by the switch in
		// onClick, keyed on their view ids.
		tv_look.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		ll_info = (LinearLayout) findViewById(R.id.driving_LinearLayout);
		tv_infopingjia = (TextView) findViewById(R.id.driving_info_pingjia);
		tv_infopingfen = (TextView) findViewById(R.id.driving_info_pingfen);
		tv_infopingjia.setOnClickListener(this);
		tv_infopingfen.setOnClickListener(this);
		ll_kemu2 = (LinearLayout) findViewById(R.id.driving_home_kemu2_box);
		ll_kemu3 = (LinearLayout) findViewById(R.id.driving_home_kemu3_box);
		ll_kemu2.setOnClickListener(this);
		ll_kemu3.setOnClickListener(this);
		tv_address = (LinearLayout) findViewById(R.id.driving_home_address);
		ll_luxian = (LinearLayout) findViewById(R.id.school_detail_bus);
		tv_quanbu.setOnClickListener(this);
		tv_kemu2.setOnClickListener(this);
		tv_kemu3.setOnClickListener(this);

		// 百度地图
		mMapView = (MapView) findViewById(R.id.driving_bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		// The next lines hide the MapView's second child when it is an ImageView or ZoomControls.
		// The type check leaves any other kind of child at that index untouched.
		mMapView.destroyDrawingCache();
		View child = mMapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		// User marker, placed at the coordinates ApplicationMobile holds. Its Marker1 extra lets
		// the click handler tell it apart from the school marker.
		LatLng pointMe = new LatLng(ApplicationMobile.getInstance().getLatitude(),
				ApplicationMobile.getInstance().getLongitude());
		BitmapDescriptor bitmaps1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		OverlayOptions over1 = new MarkerOptions().position(pointMe).icon(bitmaps1);
		Marker Marker1 = (Marker) (mBaiduMap.addOverlay(over1));
		Bundle bundle = new Bundle();
		bundle.putString("Marker1", "1");
		Marker1.setExtraInfo(bundle);
		// Only a base with both coordinates gets a marker, ismap 1 and a camera move to zoom level
		// 10. Otherwise ismap stays 0, and taps on the user marker do nothing until exam sites are
		// drawn.
		if (school.getLat() != null && school.getLon() != null) {
			LatLng point = new LatLng(school.getLat(), school.getLon());
			ismap = 1;
			BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
			OverlayOptions over = new MarkerOptions().position(point).icon(bitmaps);
			Marker Marker2 = (Marker) (mBaiduMap.addOverlay(over));
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("arrlist", school);
			Marker2.setExtraInfo(bundle1);
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point)
					.zoom(10).build());
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		}

		// One listener serves every marker set. It builds a popup TextView with the marker's label
		// and anchors an InfoWindow at the marker; tapping the popup hides it again.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				if (ismap == 1) {
					// The school marker has no Marker1 extra, so it takes the else branch and
					// shows the base address stored under arrlist.
					if ((String) marker.getExtraInfo().get("Marker1") == "1") {
						TextView text = new TextView(getApplicationContext());
						text.setBackgroundResource(R.drawable.popup);
						text.setPadding(30, 20, 30, 50);
						text.setText("我的位置");
						InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
							public void onInfoWindowClick() {
								mBaiduMap.hideInfoWindow();
							}
						};
						LatLng latlng = marker.getPosition();
						// -47 is the InfoWindow's y offset from the marker position, which lifts
						// the bubble above the icon.
						mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(text), latlng, -47, listener);
						mBaiduMap.showInfoWindow(mInfoWindow);
					} else {
						TrainingBase info = (TrainingBase) marker.getExtraInfo().get("arrlist");
						TextView text = new TextView(getApplicationContext());
						text.setBackgroundResource(R.drawable.popup);
						text.setPadding(30, 20, 30, 50);
						text.setText(info.getAddress());
						InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
							public void onInfoWindowClick() {
								mBaiduMap.hideInfoWindow();
							}
						};
						LatLng latlng = marker.getPosition();
						mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(text), latlng, -47, listener);
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				} else if (ismap == 2) {
					BaseExamSite info = (BaseExamSite) marker.getExtraInfo().get("info");
					TextView text = new TextView(getApplicationContext());
					text.setBackgroundResource(R.drawable.popup);
					text.setPadding(30, 20, 30, 50);
					text.setText(info.getAddress());
					InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
						public void onInfoWindowClick() {
							mBaiduMap.hideInfoWindow();
						}
					};
					LatLng latlng = marker.getPosition();
					mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(text), latlng, -47, listener);
					mBaiduMap.showInfoWindow(mInfoWindow);
				}
				// Returning true marks the tap as consumed in every branch, including when ismap
				// is 0 and nothing is shown.
				return true;
			}
		});
		tv_name = (TextView) findViewById(R.id.driving_home_name);
		tv_banbie = (TextView) findViewById(R.id.driving_home_banbie);
		tv_jieshao = (TextView) findViewById(R.id.driving_home_jieshao);
		iv_baoming = (Button) findViewById(R.id.driving_home_baoming);
		iv_baoming.setOnClickListener(this);
		sclistView = (ListViewForScrollView) findViewById(R.id.driving_home_ForScrollView);
		mAdapter = new ListAdapter();
		sclistView.setAdapter(mAdapter);
		// The row position indexes listdata directly, because the adapter shows the list
		// unfiltered and in order.
		sclistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(DrivingHomeAct.this, TeacherHomeAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("DrivingHomeAct", listdata.get(arg2));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void setData() {
		// The display name is the company name directly followed by the base name, with no
		// separator.
		tv_name.setText(school.getCompanyName() + school.getBaseName());
		tv_banbie.setText("培训班别  ("+school.getBaseClassName()+")");
		tv_jieshao.setText(school.getBaseDesc());
		if (school.getRegisterAddress() != null) {
			String Address = school.getRegisterAddress();
			LogControl.i("ls", "Address=" + Address);
			// A comma-separated address becomes one line per part. For example, "A,B" adds two
			// TextViews and "A" adds one. A null address adds nothing.
			if (Address.indexOf(",") != -1) {
				String[] strArray = school.getRegisterAddress().split(",");
				for (int i = 0; i < strArray.length; i++) {
					TextView text = new TextView(mContext);
					text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					text.setTextColor(getResources().getColor(R.color.all_textcolor));
					text.setTop(10);
					text.setText(strArray[i]);
					tv_address.addView(text);
				}
			} else {
				TextView text = new TextView(mContext);
				text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				text.setTextColor(getResources().getColor(R.color.all_textcolor));
				text.setTop(10);
				text.setText(school.getRegisterAddress());
				tv_address.addView(text);
			}
		}
		phone.setText("驾校联系方式:" + " " + school.getTelephone());
		// The score comes straight from the TrainingBase passed in, not from the comment-summary
		// request.
		ratingBar.setRating(school.getCommentScore());
		// The head image is loaded only when a picture is set. The company id is passed along with
		// the picture value.
		if(school.getPicture()!=null){
			GetImg.loadStringImgView(iv_head, school.getPicture(),school.getCompanyId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the head image fetches the gallery from the server before the gallery screen
		// opens.
		case R.id.driving_home_img:
			try {
				getDrivingImg();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Only changes which exam sites are drawn, using the already loaded BaseSiteslist. No
		// request is made.
		case R.id.driving_home_kemu2_box:
			examSiteType = 2;
			setMapData(BaseSiteslist);
			break;
		case R.id.driving_home_kemu3_box:
			examSiteType = 3;
			setMapData(BaseSiteslist);
			break;
		// Stores the base id and the display name in the ApplicationMobile singleton, then starts
		// OnlineRegistrationAct without extras.
		case R.id.driving_home_baoming:
			ApplicationMobile.getInstance().setBaseId(school.getBaseId());
			ApplicationMobile.getInstance().setNickName(school.getCompanyName() + school.getBaseName());
			startActivity(OnlineRegistrationAct.class);
			break;
		case R.id.driving_look_list:
			Intent intent = new Intent(this, EvaluateList.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("DrivingHomeAct", school);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// Each tab sets driveType, reloads the coaches and then highlights itself. The highlight
		// changes at once, while the list changes only when the response arrives.
		case R.id.driving_home_quanbu:
			try {
				driveType = 0;
				getCoachList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tv_quanbu.setTextColor(Color.WHITE);
			tv_quanbu.setBackgroundResource(R.color.huang);
			tv_kemu2.setTextColor(Color.BLACK);
			tv_kemu2.setBackgroundResource(R.color.white);
			tv_kemu3.setTextColor(Color.BLACK);
			tv_kemu3.setBackgroundResource(R.color.white);
			break;
		case R.id.driving_home_kemu2:
			try {
				driveType = 2;
				getCoachList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tv_quanbu.setTextColor(Color.BLACK);
			tv_quanbu.setBackgroundResource(R.color.white);
			tv_kemu2.setTextColor(Color.WHITE);
			tv_kemu2.setBackgroundResource(R.color.huang);
			tv_kemu3.setTextColor(Color.BLACK);
			tv_kemu3.setBackgroundResource(R.color.white);
			break;

		case R.id.driving_home_kemu3:
			try {
				driveType = 3;
				getCoachList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tv_quanbu.setTextColor(Color.BLACK);
			tv_quanbu.setBackgroundResource(R.color.white);
			tv_kemu2.setTextColor(Color.BLACK);
			tv_kemu2.setBackgroundResource(R.color.white);
			tv_kemu3.setTextColor(Color.WHITE);
			tv_kemu3.setBackgroundResource(R.color.huang);
			break;
		// The two sort headers only set sortType and reload. Unlike the tabs, they change no
		// highlight.
		case R.id.driving_info_pingjia:
			sortType = 1;
			try {
				getCoachList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.driving_info_pingfen:
			sortType = 2;
			try {
				getCoachList();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * @ClassName: ListAdapter
	 * @Description: (适配器)
	 */

	private class ListAdapter extends BaseAdapter {

		public ListAdapter() {
		}

		/**
		 * Recreates listdata if it is null, so the count is never taken from a null list. getItem
		 * and getView index the same list.
		 */
		@Override
		public int getCount() {
			if (listdata == null) {
				listdata = new ArrayList<Coach>();
			}
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Child views are inflated and looked up only for new rows. A recycled row reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.driving_home_coach_item, null);

				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.driving_coachlist_name);
				viewHolder.tv_zzxuexi = (TextView) convertView.findViewById(R.id.driving_coachlist_zzxuexi);
				viewHolder.tv_ypexun = (TextView) convertView.findViewById(R.id.driving_coachlist_ypexun);
				viewHolder.tv_kemu = (TextView) convertView.findViewById(R.id.driving_coachlist_kemu);
				viewHolder.tv_banbie = (TextView) convertView.findViewById(R.id.driving_coachlist_banbie);
				viewHolder.tv_pingjia = (TextView) convertView.findViewById(R.id.driving_coachlist_pingjia);
				viewHolder.tv_pinfen = (TextView) convertView.findViewById(R.id.driving_coachlist_pinfen);
				viewHolder.imgView = (ImageView) convertView.findViewById(R.id.driving_coachlist_img);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 绑定数据
			Coach newItem = listdata.get(position);
			viewHolder.tv_name.setText(newItem.getCoachName());
			viewHolder.tv_zzxuexi.setText(newItem.getTrainingNum()+"人正在学习");
			viewHolder.tv_ypexun.setText(newItem.getTrainedNum()+"人已培训");
			viewHolder.tv_kemu.setText(newItem.getDriverType());
			viewHolder.tv_banbie.setText(newItem.getDriveClass());
			viewHolder.tv_pingjia.setText("评价"+newItem.getCommentNum());
			viewHolder.tv_pinfen.setText(newItem.getCommentScore()+"分");
			// Coach photos are loaded with the coach id, the same way the head image uses the
			// company id.
			GetImg.loadStringImgView(viewHolder.imgView, newItem.getPicture(), newItem.getCoachId());
			return convertView;
		}

		/**
		 * Caches a row's child views so that binding does not repeat findViewById.
		 */
		class ViewHolder {
			public TextView tv_name, tv_zzxuexi, tv_ypexun, tv_kemu, tv_banbie, tv_pinfen,tv_pingjia;
			public ImageView imgView;
		}
	}

	
	
	// 获取驾校教练列表
	private void getCoachList() throws JSONException {
		// Both handlers dismiss this dialog, so each call shows and hides exactly one dialog.
		showLoadingDialog("请等待...");
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectvl = new JSONObject();
		objectvl.put("baseId", school.getBaseId());
		objectvl.put("driveType", driveType);
		objectvl.put("sortType", sortType);
		// Always asks for page 1 with a limit of 40, so at most 40 coaches appear and no further
		// page is ever requested.
		objectvl.put("page", 1);
		objectvl.put("limit", 40);

		// Envelope shared by every request here. module and method select the server call, version
		// is the app's versionCode, and parms holds the call's arguments.
		JSONObject object5 = new JSONObject();
		object5.put("module", "coach");
		object5.put("version", versionCode);
		object5.put("os", "Android");
		object5.put("method", "getCoachList");
		object5.put("parms", objectvl);

		HashMap<String, String> header = new HashMap<String, String>(); // 创建请求头
		// The sign header is computed from the envelope's string form. HttpUtil.post gets the same
		// object, so any change to the envelope after this line would leave the signature out of
		// step with the body.
		header.put("sign", SignMd5.GetSignMd5Code(object5.toString())); // 设置请求头

		HttpUtil.post("post", mContext, header, object5, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissLoadingDialog();
				// new String(byte[]) decodes the body with the platform's default charset.
				String str = new String(responseBody);
				LogControl.i("ls", "getCoachList" + str);
				Result result = JsonUtil.getMsgResult(str);
				if (result.isSuccess()) {
					// 教练列表
					List<Coach> CoachList = JSON.parseArray(result.getResult(), Coach.class);
					LogControl.i("ls", "CoachList==" + CoachList);
					// Only a non-null parsed list replaces the data. The list is cleared first, so
					// repeated taps do not stack results.
					if (CoachList != null) {
						listdata.clear();
						listdata.addAll(CoachList);
						mAdapter.notifyDataSetChanged();
						sclistView.setVisibility(View.VISIBLE);
					}
				} else {
					showToast(result.getMessage());
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure only the dialog closes and the error is logged; the list keeps its
				// previous rows.
				dismissLoadingDialog();
				LogControl.e("ls", "getCoachList: 出错了...");
			}
		});
	}

	// 获取驾校路线
	private void getBusRoute(String id) throws JSONException {
		// Second-to-last link of the chain. It runs once per screen and is called from both
		// handlers of getExamSite.
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("baseId", id);

		JSONObject object1 = new JSONObject();
		object1.put("module", "bus");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getBusRoute");
		object1.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>(); // 创建请求头
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString())); // 设置请求头

		HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Starts the coach request before parsing the routes, so the last link runs
				// whatever this response contains.
				try {
					getCoachList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String str = new String(responseBody);
				LogControl.i("ls", "getBusRoute" + str);
				Result result = JsonUtil.getMsgResult(str);
				if (result.isSuccess()) {
					List<BaseBus> listJson = JSON.parseArray(result.getResult(), BaseBus.class);
					LogControl.i("ls", "listJson=" + listJson);
					// Routes are appended to ll_luxian without clearing it. getBusRoute runs once
					// per screen, so the lines are not repeated.
					for (int j = 0; j < listJson.size(); j++) {
						TextView text = new TextView(mContext);
						text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						text.setTextColor(getResources().getColor(R.color.all_textcolor));
						text.setTop(10);
						text.setText(listJson.get(j).getRoute());
						ll_luxian.addView(text);
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failed route request still starts the coach list, which keeps the chain going.
				LogControl.e("ls", "getBusRoute: 出错了...");
				try {
					getCoachList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 获取考试地点
	private void getExamSite() throws JSONException {
		// Third link of the chain, started from both handlers of getCommentSummary.
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("baseId", school.getBaseId());

		JSONObject object1 = new JSONObject();
		object1.put("module", "train");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getTrainingBaseSites");
		object1.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>(); // 创建请求头
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString())); // 设置请求头

		HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Starts the next link before this response is parsed.
				try {
					getBusRoute(school.getBaseId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String str = new String(responseBody);
				LogControl.i("ls", "getTrainingBaseSites" + str);
				Result result = JsonUtil.getMsgResult(str);
				if (result.isSuccess()) {
					// Kept in a field so that the exam-site box taps can redraw the map later
					// without a new request.
					BaseSiteslist = JSON.parseArray(result.getResult(), BaseExamSite.class);
					for (int i = 0; i < BaseSiteslist.size(); i++) {
						TextView text = new TextView(mContext);
						text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						text.setTextColor(getResources().getColor(R.color.all_textcolor));
						// Each site adds one text line showing its name and address.
						text.setText(BaseSiteslist.get(i).getExamSiteName() + "考场: " + BaseSiteslist.get(i).getAddress());
						ll_addtext.addView(text);
					}
					// Draws markers using the current examSiteType, which is 0 (all sites) unless
					// a box was tapped before the response arrived.
					setMapData(BaseSiteslist);
				} else {
					// A failed result disables all later map redraws through the guard in
					// setMapData.
					isKeMu = false;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogControl.e("ls", "getTrainingBaseSites: 出错了...");
				try {
					getBusRoute(school.getBaseId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 设置地图考试地址
	private void setMapData(List<BaseExamSite> list) {
		// 考场数据尚未加载时不处理
		if (isKeMu && list != null) {
			// Reached only while isKeMu is true and sites are loaded.
			LogControl.i("ls", "list.size=" + list.size());
			if (mBaiduMap != null) {
				// Clearing removes every overlay, including the user and school markers from
				// initView. That is why ismap switches to 2 and marker taps then read only the
				// info extra.
				mBaiduMap.clear();
			}
			ismap = 2;
			// Ends as the position of the last site added, and the camera moves there. For
			// example, sites typed 2, 3, 2 with examSiteType 2 add two markers and center on the
			// third site.
			LatLng pointlatLng = null;
			if (examSiteType == 2) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getExamSiteType() == 2) {
						pointlatLng = new LatLng(list.get(i).getLat(), list.get(i).getLon());
						BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
						OverlayOptions overlayOptions = new MarkerOptions().position(pointlatLng).icon(bitmaps);
						marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", list.get(i));
						marker.setExtraInfo(bundle);
					}
				}
			} else if (examSiteType == 3) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getExamSiteType() == 3) {
						pointlatLng = new LatLng(list.get(i).getLat(), list.get(i).getLon());
						BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
						OverlayOptions overlayOptions = new MarkerOptions().position(pointlatLng).icon(bitmaps);
						marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", list.get(i));
						marker.setExtraInfo(bundle);
					}
				}
			} else if (examSiteType == 0) {
				for (int i = 0; i < list.size(); i++) {
					pointlatLng = new LatLng(list.get(i).getLat(), list.get(i).getLon());
					BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
					OverlayOptions overlayOptions = new MarkerOptions().position(pointlatLng).icon(bitmaps);
					marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", list.get(i));
					marker.setExtraInfo(bundle);
				}
			}
			// Moves only the centre and keeps the current zoom.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pointlatLng);
			mBaiduMap.setMapStatus(u);
		}
	}

	/**
	 * 获取驾校评价统计
	 * 
	 * @throws JSONException
	 */
	private void getCommentSummary() throws JSONException {
		// First link of the chain, called from onCreate. Its handlers start getExamSite whether
		// this call succeeds or fails.
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectvl = new JSONObject();
		objectvl.put("baseId", school.getBaseId());

		JSONObject object1 = new JSONObject();
		object1.put("module", "train");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getBaseCommentST");
		object1.put("parms", objectvl);

		HashMap<String, String> header = new HashMap<String, String>(); // 创建请求头
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString())); // 设置请求头

		HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Starts the exam-site request before this response is parsed, so the chain does
				// not wait for the table.
				try {
					getExamSite();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String str = new String(responseBody);
				LogControl.i("ls", "getBaseCommentST" + str);
				Result result = JsonUtil.getMsgResult(str);
				if (result.isSuccess()) {
					BaseCommentST BaseCommentObj = JSON.parseObject(result.getResult(), BaseCommentST.class);
					LogControl.i("ls", "CoachComment==" + BaseCommentObj);
					// Cleared first so that the four rows replace anything the layout already
					// held.
					ll_info.removeAllViews();
					// Builds four rows in a fixed order: attitude, environment, fee transparency
					// and buses. Rows 0 and 2 get a grey background, so the table alternates
					// shades.
					for (int i = 0; i < 4; i++) {
						LinearLayout mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.evaluation_item,
								null);
						TextView textView = (TextView) mLinearLayout.findViewById(R.id.evaluation_name);
						TextView text_cha = (TextView) mLinearLayout.findViewById(R.id.evaluation_cha);
						TextView text_yiban = (TextView) mLinearLayout.findViewById(R.id.evaluation_yiban);
						TextView text_manyi = (TextView) mLinearLayout.findViewById(R.id.evaluation_manyi);
						TextView text_henmnayi = (TextView) mLinearLayout.findViewById(R.id.evaluation_henmanyi);
						TextView text_fcmy = (TextView) mLinearLayout.findViewById(R.id.evaluation_fcmy);
						if (i == 0) {
							mLinearLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
							textView.setText("服务态度");
							// Each row's five cells pair a level label with that level's count,
							// from the lowest level (one) to the highest (five).
							text_cha.setText("差" + BaseCommentObj.getOneAttitudes());
							text_yiban.setText("一般" + BaseCommentObj.getTwoAttitudes());
							text_manyi.setText("满意" + BaseCommentObj.getThreeAttitudes());
							text_henmnayi.setText("很满意" + BaseCommentObj.getFourAttitudes());
							text_fcmy.setText("非常满意" + BaseCommentObj.getFiveAttitudes());
							ll_info.addView(mLinearLayout);
						} else if (i == 1) {
							textView.setText("环境");
							text_cha.setText("差" + BaseCommentObj.getOneEnviroments());
							text_yiban.setText("一般" + BaseCommentObj.getTwoEnviroments());
							text_manyi.setText("满意" + BaseCommentObj.getThreeEnviroments());
							text_henmnayi.setText("很满意" + BaseCommentObj.getFourEnviroments());
							text_fcmy.setText("非常满意" + BaseCommentObj.getFiveEnviroments());
							ll_info.addView(mLinearLayout);
						} else if (i == 2) {
							mLinearLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
							textView.setText("费用透明");
							text_cha.setText("差" + BaseCommentObj.getOneFeeTranses());
							text_yiban.setText("一般" + BaseCommentObj.getTwoFeeTranses());
							text_manyi.setText("满意" + BaseCommentObj.getThreeFeeTranses());
							text_henmnayi.setText("很满意" + BaseCommentObj.getFourFeeTranses());
							text_fcmy.setText("非常满意" + BaseCommentObj.getFiveFeeTranses());
							ll_info.addView(mLinearLayout);
						} else if (i == 3) {
							textView.setText("交通车");
							text_cha.setText("差" + BaseCommentObj.getOneBuses());
							text_yiban.setText("一般" + BaseCommentObj.getTwoBuses());
							text_manyi.setText("满意" + BaseCommentObj.getThreeBuses());
							text_henmnayi.setText("很满意" + BaseCommentObj.getFourBuses());
							text_fcmy.setText("非常满意" + BaseCommentObj.getFiveBuses());
							ll_info.addView(mLinearLayout);
						}
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogControl.e("ls", "getBaseCommentST: 出错了...");
				// A failed summary still starts the exam-site request, which keeps the rest of the
				// chain running.
				try {
					getExamSite();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
	


	// 获取驾校图片
		private void getDrivingImg() throws JSONException {
			// Called only from the head image tap. It is not part of the chain and shows no
			// loading dialog.
			int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
			JSONObject objectphone = new JSONObject();
			objectphone.put("baseId", school.getBaseId());

			JSONObject object1 = new JSONObject();
			object1.put("module", "train");
			object1.put("version", versionCode);
			object1.put("os", "Android");
			object1.put("method", "getTrainingBaseImages");
			object1.put("parms", objectphone);

			HashMap<String, String> header = new HashMap<String, String>(); // 创建请求头
			header.put("sign", SignMd5.GetSignMd5Code(object1.toString())); // 设置请求头

			HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String str = new String(responseBody);
					LogControl.i("ls", "getTrainingBaseImages" + str);
					Result result = JsonUtil.getMsgResult(str);
					if (result.isSuccess()) {
						List<BaseImage> BaseImages = JSON.parseArray(result.getResult(), BaseImage.class);
						LogControl.i("ls", "BaseImages=" + BaseImages);
						// Copied into an ArrayList because putSerializable needs a Serializable
						// value and parseArray is declared to return List.
						ArrayList<BaseImage> imglist = new ArrayList<BaseImage>();
						imglist.clear();
						imglist.addAll(BaseImages);
						Intent intent = new Intent(DrivingHomeAct.this, DrivingImg.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("BaseImages", imglist);
						// type 1 is passed to DrivingImg with the image list.
						bundle.putInt("type", 1);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						showToast(result.getMessage());
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// Failure is only logged. No dialog was opened, so there is nothing to
					// dismiss.
					LogControl.e("ls", "getTrainingBaseImages: 出错了...");
				}
			});
		}

	@Override
	protected boolean handleMessage(Message msg) {
		// Returns false, so every message is reported as unhandled.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is told about each activity lifecycle step; destroying it here releases the
		// map along with the activity.
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

}
