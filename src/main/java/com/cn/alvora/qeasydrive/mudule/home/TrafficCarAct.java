/*
 * Shows the shuttle-bus routes of one training base on a Baidu map and follows the bus the user
 * picks. onCreate reads the TrainingBase extra, sets up the map, requests the bus list and starts
 * a timer. When the list arrives, a dialog lets the user pick a bus; the pick stores its id and
 * index in busId and nmb and draws its route. The timer then calls getBusInfo through handler
 * every ten seconds, and setBus redraws the route with a van marker. Both requests use the same
 * signed JSON envelope, and onDestroy stops the timer.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.BaseBus;
import com.cn.alvora.qeasydrive.model.BaseBusNode;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.TrainingBase;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * comment：交通车
 */
public class TrafficCarAct extends ActivityBase {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Base passed in under the "SelectDrivingAct" extra; its baseId goes into both the list
	 * request and every position poll.
	 */
	private TrainingBase trainingBase;
	/**
	 * Bus list from getBusList, null until the first successful reply; read by the header button,
	 * the pick dialog and setBus.
	 */
	private List<BaseBus> listJson;
	/**
	 * Id of the picked bus, sent with each getBusInfo poll; stays 0 until the user picks one.
	 */
	private int busId;
	private LinearLayout lllayout;
	private TextView tv_name;
	private TextView tv_time;
	private int nmb = -1; // 选中的交通车在列表中的位置, 未选时为 -1
	private TextView tv_nmb;
	private OverlayOptions ooPolyline;
	/**
	 * Daemon timer created in startBusInfoTimer and cancelled in onDestroy.
	 */
	private Timer busInfoTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_traffic_car);
		// The extra must be a TrainingBase put under "SelectDrivingAct", or the cast fails.
		trainingBase = (TrainingBase) getIntent().getExtras().get("SelectDrivingAct");
		
		LogControl.i("ls", "teacherId="+ trainingBase);
		
		initView();
		// getCar only sends the request; the list arrives later in its callback, so the timer may
		// already be polling before any bus has been picked.
		try {
			getCar();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		startBusInfoTimer();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("交通车");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.header_right_btn_comment))
		.setText("选择路线");
		((TextView) findViewById(R.id.header_right_btn_comment))
		        .setTextColor(getResources().getColor(R.color.view_blue));
        findViewById(R.id.header_right_btn_comment)
		        .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reopens the picker from the cached list instead of asking the server again; a
				// missing or empty list only shows a toast.
				if(listJson != null && listJson.size()>0){
					showBusDialog(listJson);
				}else{
					showToast("暂无交通车");
				}
			}
		});
		
		tv_name = (TextView) findViewById(R.id.traffic_item_name);
		tv_time = (TextView) findViewById(R.id.traffic_item_time);
		tv_nmb = (TextView) findViewById(R.id.traffic_item_nmb);
		lllayout = (LinearLayout) findViewById(R.id.traffic_linearLayout);
		mMapView = (MapView) findViewById(R.id.traffic_bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
		mMapView.showScaleControl(false); // 隐藏比例尺控件
		mMapView.showZoomControls(false); // 隐藏缩放控件
		mMapView.destroyDrawingCache();
		// Hides the map view's second child only when it is an ImageView or ZoomControls; a child
		// of any other type stays visible.
		View child = mMapView.getChildAt(1);
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		// Starts the camera at the position stored in ApplicationMobile, at zoom 13, until a route
		// is picked.
		LatLng point = new LatLng(ApplicationMobile.getInstance().getLatitude(),ApplicationMobile.getInstance().getLongitude());
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(13).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);//改变地图的视角
		// Only a warning; onCreate still requests the bus list afterwards.
		if(trainingBase.getLat() == null ||trainingBase.getLon() == null){
			showToast("暂无交通车。");
		}
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * 获取交通车列表
	 * @throws JSONException
	 */
	private void getCar() throws JSONException {
		// Builds the request envelope: module, version, os and method name, with the method
		// arguments nested under "parms".
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("baseId", trainingBase.getBaseId());

		JSONObject object1 = new JSONObject();
		object1.put("module", "bus");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getBusList");
		object1.put("parms", objectphone);

		HashMap<String, String> header = new HashMap<String, String>();
		// Signs object1 as serialized at this point, so every field must be put into it before
		// this line.
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));
		HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String str = new String(responseBody);
						LogControl.i("ls", "getBusList" + str);
						Result result = JsonUtil.getMsgResult(str);
							
						// On success the list is cached and the picker opens at once, without a
						// tap; otherwise the server's message is shown.
						if(result.isSuccess()){
							listJson = JSON.parseArray(result.getResult(), BaseBus.class);
							LogControl.i("ls", "listJson="+String.valueOf(listJson));
							showBusDialog(listJson);
			    		} else {
							showToast(result.getMessage());
						}
					}
	
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						LogControl.e("ls", "getBusList: 出错了...");
					}
				});
	}
	
	/**
	 * 交通车选择
	 * @param listJson
	 */
	private void showBusDialog(final List<BaseBus> listJson) {
		String[] busNames = new String[listJson.size()];
		for (int i = 0; i < listJson.size(); i++) {
				busNames[i] = listJson.get(i).getBusName();
		}
		new AlertDialog.Builder(this)
				.setTitle("列表框")
				.setItems(busNames,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Removes the previous bus's markers and line before this bus is
								// drawn.
								mBaiduMap.clear();
								busId = listJson.get(which).getBusId();
								// nmb lets setBus find this bus's nodes again on later polls.
								nmb = which;
								tv_name.setText("司机:"+ listJson.get(which).getDriverName());
								tv_nmb.setText("车牌号:"+listJson.get(which).getCarNo());
								tv_time.setText("班车时间:"+ listJson.get(which).getStartTime() + "-"+ listJson.get(which).getEndTime());
								List<LatLng> points = new ArrayList<LatLng>();
								for (int i = 0; i < listJson.get(which).getNodes().size(); i++) {
										LatLng laln = new LatLng(listJson.get(which).getNodes().get(i).getLat(), listJson.get(which).getNodes().get(i).getLon());
										points.add(laln);
										// The first node gets the start icon and the last gets the
										// end icon; with 3 nodes that is i=0 and i=2, and with a
										// single node both markers land on the same point.
										if (i == 0) {
											BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
											OverlayOptions over = new MarkerOptions().position(laln).icon(bitmaps);
					                 		Marker marker = (Marker) mBaiduMap.addOverlay(over);
										}
						
										if (i == listJson.get(which).getNodes().size() - 1) {
												BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
												OverlayOptions over = new MarkerOptions().position(laln).icon(bitmaps);
					                 			Marker marker = (Marker) mBaiduMap.addOverlay(over);
										}
								}
								
								// Centres the camera on the first stop at zoom 13.
								LatLng firstStop = new LatLng(listJson.get(which).getNodes().get(0).getLat(),listJson.get(which).getNodes().get(0).getLon());
								
								MapStatus mMapStatus = new MapStatus.Builder().target(firstStop).zoom(13).build();
								MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
								mBaiduMap.setMapStatus(mMapStatusUpdate);//改变地图的视角
								
								// The line joins the nodes in list order, 6 pixels wide.
								OverlayOptions ooPolyline = new PolylineOptions().width(6).color(0xAAFF0000).points(points);
								mBaiduMap.addOverlay(ooPolyline);
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}
	
	/**
	 * （定时器）
	 */
	private void startBusInfoTimer() {
		TimerTask task = new TimerTask() {
			public void run() {
				// The timer thread only posts message 1; handler runs getBusInfo on the thread it
				// was created on, the one that built the activity, so views are not touched from
				// the timer thread.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		busInfoTimer = new Timer(true);
		// First tick after 5 s, then every 10 s; the daemon flag keeps the timer thread from
		// holding the process alive.
		busInfoTimer.schedule(task, 5000, 10000); // 延时
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					getBusInfo();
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
	
	/**
	 * 获取交通车信息
	 * @throws JSONException
	 */
	private void getBusInfo() throws JSONException {
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		JSONObject objectphone = new JSONObject();
		objectphone.put("baseId", trainingBase.getBaseId());
		// busId is still 0 before a pick; setBus then ignores the reply because nmb is -1.
		objectphone.put("busId", busId);

		JSONObject object2 = new JSONObject();
		object2.put("module", "bus");
		object2.put("version", versionCode);
		object2.put("os", "Android");
		object2.put("method", "getBusInfo");
		object2.put("parms", objectphone);
		
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("sign", SignMd5.GetSignMd5Code(object2.toString()));
		HttpUtil.post("post", mContext, header, object2, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String str = new String(responseBody);
						LogControl.i("ls", "getBusInfo" + str);
						Result result = JsonUtil.getMsgResult(str);
							
						// Only a successful reply reaches setBus; failures are logged and the next
						// tick tries again.
						if(result.isSuccess()){
							BaseBus BusInfo = JSON.parseObject(result.getResult(), BaseBus.class);
							LogControl.i("ls", "BusInfo="+ BusInfo);
							setBus(BusInfo);
						}                        
					}
	
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					    LogControl.e("ls", "getBusInfo: 出错了...");
					}
				});

	}
	
	/**
	 * 改变定位
	 */
	private void setBus(BaseBus BusInfo) {
	 // Does nothing while no bus is picked, or when either reported coordinate is exactly 0.0, so
	 // the map keeps its last drawing.
	 if (nmb < 0 || BusInfo.getLat() == 0.0 || BusInfo.getLon() == 0.0) {    
	 } else{
		 // The reported position is stored on the first list entry, and the van marker below reads
		 // it back from there.
		 listJson.get(0).setLat(BusInfo.getLat());
		 listJson.get(0).setLon(BusInfo.getLon());
		 // Each accepted poll redraws the whole route, because clear also removes the previous van
		 // marker.
		 mBaiduMap.clear();
		 List<LatLng> points = new ArrayList<LatLng>();
		 for(int i = 0; i < listJson.get(nmb).getNodes().size(); i++) {
			LatLng laln = new LatLng(listJson.get(nmb).getNodes().get(i).getLat(), listJson.get(nmb).getNodes().get(i).getLon());
			points.add(laln);
			if (i == 0) {
				BitmapDescriptor bitmaps1 = BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
				OverlayOptions over1 = new MarkerOptions().position(laln).icon(bitmaps1);
			    Marker marker = (Marker) mBaiduMap.addOverlay(over1);
			}
			
			if (i == listJson.get(nmb).getNodes().size() - 1) {
				BitmapDescriptor bitmaps2 = BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
				OverlayOptions over2 = new MarkerOptions().position(laln).icon(bitmaps2);
			    Marker marker = (Marker) mBaiduMap.addOverlay(over2);
			}
		 }
		 
		 // Van marker at the latest reported position, drawn over the start and end markers.
		 LatLng LatLngM = new LatLng(listJson.get(0).getLat(), listJson.get(0).getLon());
	     BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromResource(R.drawable.van_car_img);
		 OverlayOptions over = new MarkerOptions().position(LatLngM).icon(bitmaps);
		 Marker marker = (Marker) mBaiduMap.addOverlay(over);
		 LatLng LatLngs = new LatLng(listJson.get(nmb).getNodes().get(0).getLat(), listJson.get(nmb).getNodes().get(0).getLon());
		 MapStatus mMapStatus = new MapStatus.Builder().target(LatLngs).zoom(13).build();
		 MapStatusUpdateFactory.newMapStatus(mMapStatus);
	     OverlayOptions ooPolyline = new PolylineOptions().width(6).color(0xAAFF0000).points(points);
		 mBaiduMap.addOverlay(ooPolyline);
	  }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks, so no new getBusInfo request is started once the map view is
		// destroyed.
		busInfoTimer.cancel();
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the activity's resume to the map view.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the activity's pause to the map view.
		mMapView.onPause();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
}
