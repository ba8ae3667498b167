/*
 * Shows training bases near the user's city as a list or as map markers, with two dropdown filters
 * that narrow the search. Each search and filter-menu request is a JSON envelope (module, version,
 * os, method, parms) posted with an MD5 "sign" header over its string form. A successful search
 * replaces listdata, which feeds both ListAdapter rows and the markers built by setMapData. The
 * region and class buttons share one dropdown: filterType picks which menu is loading and which
 * field a tapped entry overwrites. onResume re-runs the search with the kept basename and
 * classname, so each return to the screen refreshes results.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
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
import com.cn.alvora.qeasydrive.common.pull.PullDownView;
import com.cn.alvora.qeasydrive.common.util.GetImg;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.common.view.SearchTrainingAdapter;
import com.cn.alvora.qeasydrive.model.Region;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.TrainingBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾校列表
 * 
 */
public class SearchAct extends ActivityBase implements PullDownView.OnPullDownListener {
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

	private BaiduMap mBaiduMap;
	private PopupWindow popupWindow;
	private PullDownView mPullDownView;
	private LinearLayout list_box;
	private MapView mMapView;
	/**
	 * True while the map is shown and the list is hidden; only showListMap flips it, and the
	 * header icon and text are switched with it.
	 */
	private boolean isMapOpen = false;
	private ListView listView;
	private ListView ppwList;
	private InfoWindow mInfoWindow;
	private MapStatus ms;
	/**
	 * Overwritten for every marker setMapData adds, so it holds only the last one placed.
	 */
	private Marker marker;
	private ListAdapter mAdapter;
	private SearchTrainingAdapter trainingAdapter;

	/**
	 * Latest search results, updated in place by getNewList; list rows, list clicks (by position)
	 * and map markers all read this same list.
	 */
	private ArrayList<TrainingBase> listdata;
	/**
	 * Entries of the open filter menu; after a successful load its first entry is always a
	 * synthetic "全部" item.
	 */
	private ArrayList<Region> addList;
	private List<Map<String, Object>> list;
	private AddAdapter addAdapter;
	/**
	 * Current filter choices, sent as className and baseName; empty means no filter, and
	 * getNewList also maps "全部" to empty.
	 */
	private String classname = "";
	private String basename = "";

	private LinearLayout ll_quyu, ll_banbie;
	private LinearLayout all_list_box;
	/**
	 * 1 selects the region menu (getBaseRegions), 2 the class menu (getBaseClasses); it decides
	 * both the request initAddList sends and which filter a tapped entry sets.
	 */
	private int filterType;
	/**
	 * Shared by both filter buttons, so tapping the other button while a menu is open closes it
	 * instead of switching menus.
	 */
	private boolean islistOpen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialised before setContentView inflates the layout that holds
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.home_search);
		initView();

		// Created after initView has attached the adapters; their getCount methods create an empty
		// list if asked before this point.
		listdata = new ArrayList<TrainingBase>();
		addList = new ArrayList<Region>();
		initList();
	}

	private void initList() {
		View ppw_addre_listview = getLayoutInflater().inflate(
				R.layout.search_addre_item, null, false);
		popupWindow = new PopupWindow(ppw_addre_listview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.AppBaseTheme);
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("驾校列表");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.ll_header_right_image2).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_header_right_image2).setBackgroundResource(
				R.drawable.search_school_map);
		((TextView) findViewById(R.id.ll_header_right_text)).setText("地图");
		findViewById(R.id.ll_header_right_image2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showListMap();
					}
				});

		mMapView = (MapView) findViewById(R.id.search_map_box);
		mBaiduMap = mMapView.getMap();
		// Location display is turned on, but nothing shown here feeds a location source; markers
		// come only from setMapData.
		mBaiduMap.setMyLocationEnabled(true);

		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		mMapView.destroyDrawingCache();

		// Each marker carries its TrainingBase in extra info under "info", stored by setMapData. A
		// tap renders that school into a bitmap InfoWindow and returns true to consume the event.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(final Marker marker) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.search_map_markeritem, null);
				final TrainingBase info = (TrainingBase) marker
						.getExtraInfo().get("info");
				ImageView img = (ImageView) view
						.findViewById(R.id.search_marker_img);
				TextView text_name = (TextView) view
						.findViewById(R.id.search_marker_name);
				TextView text_teacher = (TextView) view
						.findViewById(R.id.search_marker_teacher);
				TextView text_mianji = (TextView) view
						.findViewById(R.id.search_marker_mianji);
				TextView text_iscar = (TextView) view
						.findViewById(R.id.search_marker_iscar);

				text_name.setText(info.getCompanyName());
				text_teacher.setText("教练" + info.getCoaches() + "名");
				text_mianji.setText("场地" + info.getArea() + "㎡");
				if (info.getHasBus()) {
					text_iscar.setText("有交通车接送");
				} else {
					text_iscar.setText("无交通车接送");
				}
				// The image is loaded only for a non-null, non-empty picture; otherwise the
				// layout's default image stays.
				if ((info.getPicture() != null)
						&& !(info.getPicture().equals(""))) {
					GetImg.loadStringImgView(img, info.getPicture(),
							info.getCompanyId());
				}

				InfoWindow.OnInfoWindowClickListener listener = null;
				// The window is a static bitmap, so only a tap on the whole window is detected; it
				// hides the window and opens DrivingHomeAct with the school under the key
				// "SearchAct".
				listener = new InfoWindow.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick() {
						mBaiduMap.hideInfoWindow();
						Intent intent = new Intent(SearchAct.this,
								DrivingHomeAct.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("SearchAct", info);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				};
				LatLng ll = marker.getPosition();
				// A vertical offset of -47 lifts the window above the marker icon instead of
				// covering the tapped point.
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
						ll, -47, listener);
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});

		list_box = (LinearLayout) findViewById(R.id.select_list_box);
		all_list_box = (LinearLayout) findViewById(R.id.search_list_box);
		listView = (ListView) findViewById(R.id.search_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchAct.this,
						DrivingHomeAct.class);
				Bundle bundle = new Bundle();
				// Row positions match listdata indexes because ListAdapter renders listdata in
				// order without filtering.
				bundle.putSerializable("SearchAct", listdata.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		ppwList = (ListView) findViewById(R.id.search_select_list);
		addAdapter = new AddAdapter();
		ppwList.setAdapter(addAdapter);
		// A pick closes the menu, stores the entry name into basename or classname by filterType,
		// and searches with both current filters. Example: region menu open, "全部" tapped, so
		// basename becomes "全部" and the request sends an empty baseName.
		ppwList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				list_box.setVisibility(View.GONE);
				islistOpen = false;
				try {
					if (filterType == 1) {
						basename = (addList.get(position).getRegionName());
						getNewList(basename, classname);
					} else if (filterType == 2) {
						classname = addList.get(position)
								.getRegionName();
						getNewList(basename, classname);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		mAdapter = new ListAdapter();
		listView.setAdapter(mAdapter);

		ll_quyu = (LinearLayout) findViewById(R.id.search_quyu);
		ll_quyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When closed, the old entries are cleared first so the previous menu's items do
				// not show while the new request is in flight.
				if (!islistOpen) {
					filterType = 1;
					islistOpen = true;
					addList.clear();
					addAdapter.notifyDataSetChanged();
					list_box.setVisibility(View.VISIBLE);
					try {
						initAddList();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					islistOpen = false;
					list_box.setVisibility(View.GONE);
				}
			}
		});

		ll_banbie = (LinearLayout) findViewById(R.id.search_banbie);
		ll_banbie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as the region button, but with filterType 2 so the class list is
				// requested.
				if (!islistOpen) {
					filterType = 2;
					islistOpen = true;
					addList.clear();
					addAdapter.notifyDataSetChanged();
					list_box.setVisibility(View.VISIBLE);
					try {
						initAddList();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					islistOpen = false;
					list_box.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 切换地图列表
	 */
	private void showListMap() {
		// Only one of the map and the list box is visible at a time; the header button shows the
		// view a tap will switch to.
		if (!isMapOpen) {
			mMapView.setVisibility(View.VISIBLE);
			all_list_box.setVisibility(View.GONE);
			isMapOpen = true;
			findViewById(R.id.ll_header_right_image2).setBackgroundResource(
					R.drawable.search_school_list);
			((TextView) findViewById(R.id.ll_header_right_text)).setText("列表");
		} else {
			mMapView.setVisibility(View.GONE);
			all_list_box.setVisibility(View.VISIBLE);
			isMapOpen = false;
			findViewById(R.id.ll_header_right_image2).setBackgroundResource(
					R.drawable.search_school_map);
			((TextView) findViewById(R.id.ll_header_right_text)).setText("地图");
		}
	}

	/***************************************************************************
	 * listView适配器
	 * 
	 */
	private class ListAdapter extends BaseAdapter {

		public ListAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// Lazily creates the list so the adapter never sees null if the ListView asks for a
			// count before onCreate assigns listdata.
			if (listdata == null) {
				listdata = new ArrayList<TrainingBase>();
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
			// ViewHolder pattern: child views are looked up once per inflated row and reused
			// through the tag on recycled rows.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.home_search_item, null);
				viewHolder = new ViewHolder();
				viewHolder.text_name = (TextView) convertView
						.findViewById(R.id.search_driving_name);
				viewHolder.text_mianji = (TextView) convertView
						.findViewById(R.id.search_driving_mianji);
				viewHolder.text_jiaolian = (TextView) convertView
						.findViewById(R.id.search_driving_jiaolian);
				viewHolder.text_juli = (TextView) convertView
						.findViewById(R.id.search_driving_juli);
				viewHolder.text_banbie = (TextView) convertView
						.findViewById(R.id.search_driving_banbie);
				viewHolder.text_leixing = (TextView) convertView
						.findViewById(R.id.search_driving_jzlx);
				viewHolder.text_cheliang = (TextView) convertView
						.findViewById(R.id.search_driving_cheliang);
				viewHolder.text_jiaotongche = (TextView) convertView
						.findViewById(R.id.search_driving_jiaotongche);
				viewHolder.text_renshu = (TextView) convertView
						.findViewById(R.id.search_driving_pxrs);
				viewHolder.text_dianping = (TextView) convertView
						.findViewById(R.id.search_driving_dianping);
				viewHolder.gridview_Img = (ImageView) convertView
						.findViewById(R.id.search_driving_img);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			TrainingBase newItem = listdata.get(position);
			// Clearing first stops a recycled row from showing the previous school's picture while
			// the new one loads; unlike the marker view, an empty picture string is still passed
			// to the loader.
			viewHolder.gridview_Img.setImageDrawable(null);
			if (newItem.getPicture() != null) {
				GetImg.loadStringImgView(viewHolder.gridview_Img,
						newItem.getPicture(), newItem.getCompanyId());
			}
			LogControl.i("ls", "position_aaa");
			LogControl.i("ls", "position" + position);
			// Company name and base name are joined with no separator.
			viewHolder.text_name.setText(newItem.getCompanyName() + newItem.getBaseName());
			viewHolder.text_mianji.setText("场地面积  " + newItem.getArea() + "平方米");
			viewHolder.text_jiaolian.setText("教练    " + newItem.getCoaches() + "人");
			viewHolder.text_juli.setText("距离:" + newItem.getDistance() + "km");
			viewHolder.text_banbie.setText(newItem.getBaseClassName()); 
			viewHolder.text_leixing.setText("驾照类型  " + newItem.getLicenseCode());
			viewHolder.text_cheliang.setText(newItem.getCars() + "辆教练车");
			if (newItem.getHasBus()) {
				viewHolder.text_jiaotongche.setText("交通车:有");
			} else {
				viewHolder.text_jiaotongche.setText("交通车:无");
			}
			viewHolder.text_renshu.setText("培训人数:" + newItem.getTrainingNum());
			viewHolder.text_dianping.setText("点评:" + newItem.getCommentNum());

			return convertView;
		}

		class ViewHolder {
			public TextView text_name;
			public TextView text_mianji;
			public TextView text_jiaolian;
			public TextView text_juli;
			public TextView text_banbie;
			public TextView text_leixing;
			public TextView text_cheliang;
			public TextView text_jiaotongche;
			public TextView text_renshu;
			public TextView text_dianping;

			public ImageView gridview_Img;
		}
	}

	/**
	 * 筛选菜单适配器
	 */
	private class AddAdapter extends BaseAdapter {

		public AddAdapter() {
			super();
		}

		@Override
		public int getCount() {
			if (addList == null) {
				addList = new ArrayList<Region>();
			}
			return addList.size();
		}

		@Override
		public Object getItem(int position) {
			return addList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.search_addre_item, null);
				viewHolder = new ViewHolder();
				viewHolder.textName = (TextView) convertView
						.findViewById(R.id.search_item_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Region newItem = addList.get(position);
			viewHolder.textName.setText(newItem.getRegionName());
			return convertView;
		}

		class ViewHolder {
			public TextView textName;
		}
	}

	/**
	 * 在地图上加载图标
	 */
	private void setMapData() {
		// Removes every overlay before re-adding one marker per school that has both latitude and
		// longitude; entries missing either are skipped.
		mBaiduMap.clear();
		LatLng pointlatLng = null;
		for (int i = 0; i < listdata.size(); i++) {
			if (listdata.get(i).getLat() != null
					&& listdata.get(i).getLon() != null) {
				pointlatLng = new LatLng(listdata.get(i).getLat(),
						listdata.get(i).getLon());
			} else {
				continue;
			}
			// The same map_school icon is used for every marker; only the attached bundle tells
			// them apart.
			BitmapDescriptor bitmaps = BitmapDescriptorFactory
					.fromResource(R.drawable.map_school);

			OverlayOptions as = new MarkerOptions().position(pointlatLng).icon(
					bitmaps);
			if (mBaiduMap != null) {
				marker = (Marker) mBaiduMap.addOverlay(as);
				Bundle bundle = new Bundle();
				// The school object travels with the marker so the click listener needs no index
				// back into listdata.
				bundle.putSerializable("info", listdata.get(i));
				marker.setExtraInfo(bundle);
			}
		}

		// Centres on the last school in the loop that had coordinates, not on the user or on all
		// markers.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(pointlatLng);
		mBaiduMap.setMapStatus(u);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MapView lifecycle calls are forwarded from the activity's onDestroy, onResume and
		// onPause, as the Baidu MapView expects.
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Runs on first start too, right after onCreate, so this is where the first search is
			// sent.
			getNewList(basename, classname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected boolean handleMessage(Message msg) {

		return false;
	}

	/**
	 * 筛选菜单加载（区域或班别）
	 * 
	 */
	private void initAddList() throws JSONException {
		// Builds the filter-menu request; the method name comes from filterType and parms stays
		// empty.
		int version = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		String methName = "";

		if (filterType == 1) {
			methName = "getBaseRegions";
		} else if (filterType == 2) {
			methName = "getBaseClasses";
		}
		JSONObject object = new JSONObject();
		object.put("module", "train");
		object.put("version", version);
		object.put("os", "Android");
		object.put("method", methName);
		object.put("parms", objectphone);
		HashMap<String, String> header = new HashMap<String, String>();
		// The signature covers object.toString() after every field is set, so any field added
		// later would not be signed.
		String md5 = SignMd5.GetSignMd5Code(object.toString());
		header.put("sign", md5);
		// Captures the menu type at send time. Example: region menu opened (1), closed, then class
		// menu opened (2) before the region reply arrives; the reply sees 1 != 2 and is dropped.
		final int type = filterType;
		HttpUtil.post("post", mContext, header, object,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						if (type != filterType) { // 菜单已切换, 这是另一个菜单的结果
							return;
						}
						String result = new String(responseBody);
						LogControl.i("ls", "getBaseRegions" + result);
						Result msg = JsonUtil.getMsgResult(result);
						if (msg.isSuccess()) {
							if (filterType == 1) {
								// Regions arrive as Region objects; a "全部" entry with id 0 is put
								// ahead of them.
								List<Region> regionList = JSON.parseArray(
										msg.getResult(), Region.class);
								LogControl.i("ls", "Region==" + regionList);
								Region region = new Region();
								region.setRegionName("全部");
								region.setRegionId(0);
								addList.clear();
								addList.add(0, region);
								addList.addAll(regionList);
								LogControl.i("ls", "addList="
										+ String.valueOf(addList));
								addAdapter.notifyDataSetChanged();
							} else if (filterType == 2) {
								// Classes arrive as plain strings, each wrapped in a Region
								// holding only a name; here the "全部" entry gets no id.
								addList.clear();
								Region region = new Region();
								region.setRegionName("全部");
								addList.add(0, region);
								List<String> listString = JSON.parseArray(
										msg.getResult(), String.class);
								LogControl.i("ls", "listString="
										+ listString);
								for (int i = 0; i < listString.size(); i++) {
									Region region2 = new Region();
									region2.setRegionName(listString.get(i));
									addList.add(region2);
								}
								addAdapter.notifyDataSetChanged();
							}

						} else {
							// A reply without success leaves the open menu empty.
							addList.clear();
							addAdapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A network failure is only logged: the menu stays open and empty, and
						// islistOpen remains true until a button is tapped.
						LogControl.e("ls", "getBaseRegions: 出错了...");
					}
				});

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 搜索驾校列表
	 * 
	 * @param basename
	 * @param classname
	 * @throws JSONException
	 */
	private void getNewList(String basename, String classname)
			throws JSONException {
		// The loading dialog is dismissed in both the success and failure callbacks.
		showLoadingDialog("请稍等...");
		int version = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		String Strbasename = "";
		String Strclassname = "";
		// Both arguments must be non-null since equals is called on them; they start as empty
		// strings.
		if (basename.equals("全部")) {
			Strbasename = "";
		} else {
			Strbasename = basename;
		}

		if (classname.equals("全部")) {
			Strclassname = "";
		} else {
			Strclassname = classname;
		}
		// City id and the user's coordinates go along with the filters; only page 1 with a limit
		// of 30 is ever requested.
		objectphone.put("regionId", ApplicationMobile.getInstance().getCityId());
		objectphone.put("baseName", Strbasename);
		objectphone.put("className", Strclassname);
		objectphone.put("lon", ApplicationMobile.getInstance().getLongitude());
		objectphone.put("lat", ApplicationMobile.getInstance().getLatitude());
		objectphone.put("page", 1);
		objectphone.put("limit", 30);
		JSONObject object = new JSONObject();
		object.put("module", "train");
		object.put("version", version);
		object.put("os", "Android");
		object.put("method", "searchTrainingBaseList");
		object.put("parms", objectphone);
		HashMap<String, String> header = new HashMap<String, String>();
		String md5 = SignMd5.GetSignMd5Code(object.toString());
		header.put("sign", md5);
		HttpUtil.post("post", mContext, header, object,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						dismissLoadingDialog();
						String result = new String(responseBody);
						LogControl.i("ls", "getTrainingBaseList" + result);
						Result msg = JsonUtil.getMsgResult(result);
						if (msg.isSuccess()) {
							List<TrainingBase> baseList = JSON.parseArray(
									msg.getResult(), TrainingBase.class);
							LogControl.i("ls", "courierList==" + baseList);
							// A null parse result keeps the old list and markers; otherwise
							// listdata is replaced wholesale, markers are rebuilt, then the list
							// is refreshed.
							if (baseList != null) {
								listdata.clear();
								listdata.addAll(baseList);
								setMapData();
								mAdapter.notifyDataSetChanged();
							}

						} else {
							// A server-side failure is shown as a toast and the previous results
							// stay visible.
							showToast(msg.getMessage());
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On network failure the dialog is closed and the current results are left
						// unchanged.
						dismissLoadingDialog();
						LogControl.e("ls", "getTrainingBaseList: 出错了...");

					}
				});

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onMore() {

	}
}
