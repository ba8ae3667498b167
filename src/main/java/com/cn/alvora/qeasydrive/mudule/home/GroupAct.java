/*
 * Shows the details and map location of one group-buy offer, passed in as a BaseTuan under the
 * extra "GroupListAct". onCreate runs initView, which sets up the header, the Baidu map view and
 * the text views, then setData, which fills the texts, places one marker, centres the map on it
 * and adds a marker click popup. The activity forwards onResume, onPause and onDestroy to the
 * MapView. The sign-up button stores the offer's base id, name, class and license code on the
 * ApplicationMobile singleton, then opens OnlineRegistrationAct with the group-buy id.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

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
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.model.BaseTuan;

import java.text.SimpleDateFormat;

/**
 * Description: 团购详情
 */
public class GroupAct extends ActivityBase {

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private TextView tv_zixun, tv_baoming;

    private TextView tv_time, tv_outtime, tv_name, tv_yituan, tv_banbie, tv_iscar, tv_price, tv_type;
    /**
     * Must be non-null; setData and the sign-up branch of onClick both read it without checks.
     */
    private BaseTuan groupBuy;

    /**
     * Replaced by a new window on every marker click.
     */
    private InfoWindow mInfoWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_group);

        // getExtras() must be non-null, or this line throws before any view is set up.
        groupBuy = (BaseTuan) getIntent().getExtras().get("GroupListAct");
        LogControl.i("ls", "arrlist=" + groupBuy);

        initView();
        // setData writes to the views and map found in initView, so it must run second.
        setData();
    }


    private void initView() {
        TextView title_text = (TextView) findViewById(R.id.header_title_text);
        title_text.setText("团购详情");

        findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMapView = (MapView) findViewById(R.id.group_bmapView);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //不显示比例尺
        mMapView.showScaleControl(false);
        //不显示ZOOM控制缩放按钮
        mMapView.showZoomControls(false);

        mMapView.destroyDrawingCache();
        // 隐藏放大缩小按钮
        View child = mMapView.getChildAt(1);
        // Only hides the child at index 1 when it is an ImageView or ZoomControls, so any other
        // child at that position is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        tv_time = (TextView) findViewById(R.id.group_info_time);
        tv_outtime = (TextView) findViewById(R.id.group_info_out_time);
        tv_name = (TextView) findViewById(R.id.group_info_name);
        tv_yituan = (TextView) findViewById(R.id.group_info_yibaom);
        tv_banbie = (TextView) findViewById(R.id.group_info_banbie);
        tv_iscar = (TextView) findViewById(R.id.group_info_iscar);
        tv_price = (TextView) findViewById(R.id.group_info_price);
        tv_type = (TextView) findViewById(R.id.group_info_type);
        tv_zixun = (TextView) findViewById(R.id.group_info_zixun);
        tv_baoming = (TextView) findViewById(R.id.group_info_baoming);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        tv_zixun.setOnClickListener(this);
        tv_baoming.setOnClickListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_info_zixun:
                showToast("拨打电话");
                StringUtils.callOut(mContext, "4000000000");
                break;
            case R.id.group_info_baoming:
                // The registration details go on the ApplicationMobile singleton and are set
                // before OnlineRegistrationAct starts. Only the group-buy id travels in the
                // intent.
                ApplicationMobile.getInstance().setBaseId(groupBuy.getBaseId());
                ApplicationMobile.getInstance().setNickName(groupBuy.getCompanyName() + groupBuy.getBaseName());
                ApplicationMobile.getInstance().setGroupBanbie(groupBuy.getBaseClass());
                ApplicationMobile.getInstance().setGroupType(groupBuy.getLicenseCode());
                Intent intent = new Intent(this, OnlineRegistrationAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("GroupListAct", groupBuy.getTuanId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void setData() {
        // Start and end dates are in seconds; the long multiplication by 1000 converts them to the
        // milliseconds SimpleDateFormat expects.
        long startTime = groupBuy.getStartDate() * 1000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(startTime);
        tv_time.setText(time);
        long outtime = groupBuy.getEndDate() * 1000L;
        SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd");
        String timeout = formattime.format(outtime);
        tv_outtime.setText("报名截止:" + timeout);


        tv_name.setText(groupBuy.getCompanyName() + groupBuy.getBaseName());
        tv_type.setText("团购类型:" + groupBuy.getLicenseCode());
        tv_yituan.setText(" " + groupBuy.getTuanNum());
        tv_banbie.setText("团购班别:" + groupBuy.getBaseClass());
        // The text is only set when the bus is free; otherwise the layout's default text stays.
        if (groupBuy.getIsFreeBus()) {
            tv_iscar.setText("免费专车接送");
        }
        tv_price.setText("团购价格:" + groupBuy.getPrice());


        //定义坐标点
        LatLng point = new LatLng(groupBuy.getBaseLat(), groupBuy.getBaseLon());
        //构建Marker图标
        BitmapDescriptor bitmaps = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions over = new MarkerOptions().position(point).icon(bitmaps);
        //在地图上添加Marker，并显示
        final Marker Marker1 = (Marker) (mBaiduMap.addOverlay(over));

        // Centres the map on the base's coordinates at zoom level 11.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(11)
                .build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                TextView location = new TextView(getApplicationContext());
                location.setBackgroundResource(R.drawable.popup);

                location.setPadding(30, 20, 30, 50);
                location.setText(groupBuy.getBaseName());

                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        mBaiduMap.hideInfoWindow();
                    }
                };
                // Anchors the popup at Marker1, not at the clicked marker; setData adds only this
                // one marker, so the two are the same.
                LatLng ll = Marker1.getPosition();

                // Tapping the popup hides it through the listener above.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(location), ll, -47, listener);

                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the marker click as handled.
                return true;
            }

        });
    }
}
