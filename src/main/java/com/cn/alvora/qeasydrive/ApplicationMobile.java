/*
 * Serves as the process-wide Application: onCreate builds the static database objects and the
 * instance returned by getInstance. It then starts the Baidu map SDK, the activity list, the
 * AppShareData store and a repeating Baidu location client. Most other members are getter/setter
 * pairs over AppShareData keys: each setter writes both the store and a field, and each getter
 * returns the field, reloading it from the store while it still holds 0, false or an empty string.
 * The inner listener writes coordinates, city and address back into those stored values and stops
 * the client once a fix falls inside its accepted range.
 */
package com.cn.alvora.qeasydrive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.cn.alvora.qeasydrive.common.AsyncHttpClientContent;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.util.AppShareData;
import com.cn.alvora.qeasydrive.common.util.IRelease;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.MemeryCache;
import com.cn.alvora.qeasydrive.common.util.SDTool;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.db.DBHelper;
import com.cn.alvora.qeasydrive.db.DB_Base;
import com.cn.alvora.qeasydrive.model.ADDRESS_LIST;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.model.VERSION_RESULT;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序类：用于保存全局的变量 ApplicationMobile
 * 
 */
@SuppressLint("HandlerLeak")
public class ApplicationMobile extends Application implements IRelease, AsyncHttpClientContent {
	/** 当前服务是否正在运行 */
	public static boolean serviceIsRunning = false;
	/** 是否刷新列表 */
	public static boolean isFreshListView = false;
	/** 软件 */
	private static ApplicationMobile instance;
	// 数据库连接类
	public static DBHelper db_helper ;
	/**
	 * Both database objects are static and rebuilt in every onCreate, so other classes reach them
	 * without holding this instance.
	 */
	public static DB_Base db_base ;
	
	
	/**
	 * Zero means not loaded yet; getUpimgId then reads the store, whose fallback when nothing was
	 * saved is 31415.
	 */
	private int upimgId;		//交车用到的upimgid
	/** 百度地图定位是否有权限设置 */
	public boolean m_bKeyRight = true;
	/** 纬度 */
	public double mLatitude = 0;
	/** 经度 */
	public double mLongitude = 0;
	/** 定位是否成功 */
	private boolean isLocationSuccess = false;
	/** 定位客户端 */
	public LocationClient mLocationClient = null;
	/** 城市名 */
	private String mLocationAreaName = "";
	/** APP版本信息 */
	public VERSION_RESULT version = null;

	private Drawable drawable;

	// 首次启动还是第三次启动

	private boolean isFirstStartHome = true;
	private boolean isSecondStartHome = true;
	private boolean isThirdlyStartHome = true;

	// 是否拨号了

	private boolean isOpen = false;

	/**
	 * Unlike the cached getters further down, the three start-home getters reread the store on
	 * every call, with true as the default, so a flag saved anywhere is seen at once; the field
	 * only mirrors it.
	 */
	public boolean isThirdlyStartHome() {
		isThirdlyStartHome = mAppShareData.getBoolean("is_third_start_home",
				true);
		return isThirdlyStartHome;
	}

	public void setThirdlyStartHome(boolean isThirdlyStartHome) {
		mAppShareData.setData("is_third_start_home", isThirdlyStartHome);
		this.isThirdlyStartHome = isThirdlyStartHome;
	}

	public boolean isSecondStartHome() {
		isSecondStartHome = mAppShareData.getBoolean("is_second_start_home",
				true);
		return isSecondStartHome;
	}

	public void setSecondStartHome(boolean isSecondStartHome) {
		mAppShareData.setData("is_second_start_home", isSecondStartHome);
		this.isSecondStartHome = isSecondStartHome;
	}

	public boolean isFirstStartHome() {
		isFirstStartHome = mAppShareData.getBoolean("is_first_start_home",
				true);
		return isFirstStartHome;
	}

	public void setFirstStartHome(boolean isFirstStartHome) {
		mAppShareData.setData("is_first_start_home", isFirstStartHome);
		this.isFirstStartHome = isFirstStartHome;
	}

	/** App全局共享数据类 */
	private AppShareData mAppShareData;
	/** Activity集合 */
	private List<Activity> mActivitys;
	
	/**
	 * The order matters: instance is set before the location client starts because the listener
	 * calls getInstance(), and mAppShareData exists before start() and before the isLogin and
	 * isWifi reads, since every stored getter and setter dereferences it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		//实例化数据类
		db_helper = new DBHelper(this) ;
		db_base = new DB_Base(this) ;
		// 设置静态实例
		instance = (ApplicationMobile) getApplicationContext();
		// 初始化地图SDK
		SDKInitializer.initialize(getApplicationContext());
		// 初始化全局Activity集合
		mActivitys = new ArrayList<Activity>();
		// 初始化全局共享数据类
		mAppShareData = new AppShareData(this);
		// 新建定位客户端
		mLocationClient = new LocationClient(this);
		// 注册定位监听
		mLocationClient.registerLocationListener(new MyBDLocationListener());
		// 定位配置
		setLocationOption();
		// 开启定位
		mLocationClient.start();
		//设置日志配置
		setLogConfig();
		//应用是否登录
		isLogin = mAppShareData.getBoolean("isLogin", false);
		//是否是wifi网络
		isWifi=mAppShareData.getBoolean("isWifi", false);
		update();
	}

	/**
	 * 设置定位配置
	 */
	private void setLocationOption() {
		// Runs before mLocationClient.start() so the first request already uses these settings:
		// GPS off, high-accuracy mode, bd09ll coordinates, a new request every 5000 ms until
		// stop() is called, and address plus heading in each result.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
		mLocationClient.setLocOption(option);
	}

	/**
	 * 根据城市名从服务器获取该区域的信息，成功时保存城市id
	 * @throws JSONException 
	 */

	private void getRegion(String city) throws JSONException{
		// The version code comes from getAppInfo, which yields 10 when the package lookup fails.
		int versionCode = getInstance().getAppInfo().versionCode;
		
		JSONObject objectphone = new JSONObject();
		objectphone.put("region", city);
		
		// The envelope carries module, version, OS and method name, with the city nested under
		// parms.
		JSONObject object1 = new JSONObject();
		object1.put("module", "train");
		object1.put("version", versionCode);
		object1.put("os", "Android");
		object1.put("method", "getRegion");
		object1.put("parms", objectphone);
		
		HashMap<String, String> header = new HashMap<String, String>();
		// The sign header is the SignMd5 digest of the finished envelope string, so it is computed
		// only after every field has been put.
		header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));
		HttpUtil.post("post", this, header, object1 , new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String str = new String(responseBody);
				LogControl.i("ls", "getRegion" + str);
				Result result = JsonUtil.getMsgResult(str);
				// Only a successful Result is parsed; its payload becomes ADDRESS_LIST and its
				// region id is saved through setCityId, which stores it under the user.Id key.
				if (result.isSuccess()) {
					ADDRESS_LIST info=JSON.parseObject(result.getResult(), ADDRESS_LIST.class);
					getInstance().setCityId(info.getRegionId());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failure is only logged, so the previously saved cityId stays in effect.
				LogControl.e("ls", "getRegion: 出错了...");
			}
		});
	}
	/**
	 * 获取定位客户端
	 * 
	 * @return
	 */
	public LocationClient getLocationClient() {
		return mLocationClient;
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static ApplicationMobile getInstance() {
		return instance;
	}

	private void update() {
	}

	/**
	 * 获取seesionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * 设置seesionId
	 */
	public void setSessionId(String sessionid) {
		this.sessionId = sessionid;
	}

	/**
	 * 获取打开状态
	 */
	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * 设置打开状态
	 */
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * 获取纬度
	 * 
	 * @return
	 */
	public double getLatitude() {
		return mLatitude;
	}

	/**
	 * 获取经度
	 * 
	 * @return
	 */
	public double getLongitude() {
		return this.mLongitude;
	}

	/**
	 * 获取定位城市
	 * 
	 * @return
	 */
	public String getCity() {
		// Returns an empty string in place of null, so callers can compare it without a null
		// check.
		return mCity == null ? "" : mCity;
	}

	/**
	 * 获取App版本信息
	 * 
	 * @return
	 */
	public VERSION_RESULT getVersion() {
		return version;
	}

	/**
	 * 有版本更新
	 * 
	 * @param updateResult
	 */
	public void setVersion(VERSION_RESULT updateResult) {
		this.version = updateResult;
	}

	/**
	 * 日志设置
	 */
	public void setLogConfig() {
		// LOG_TYPE is not declared in this class and reaches it through the implemented
		// interfaces.
		LogControl.setLogType(LOG_TYPE);
		LogControl.setDefaultPrefix(" -dudu- ");
	}

	/**
	 * 发送广播
	 */
	public void sendBroadcastEasyTom(int aFlag, Bundle aBundle) {
		// Receivers tell messages apart by the RECEIVE_FLAG int.
		Intent lIntent = new Intent("com.android.qzdbonline.broadcast_action");

		lIntent.putExtra("RECEIVE_FLAG", aFlag);
		if (aBundle != null) {
			// The bundle is merged after the flag, so a bundle entry named RECEIVE_FLAG would
			// replace aFlag.
			lIntent.putExtras(aBundle);
		}
		// Only receivers holding this permission string get the broadcast.
		sendBroadcast(lIntent, "com.android.qzdbonline.broadcast_permission"); // 发送全局广播此消息
	}

	/**
	 * 获取App安装包信息
	 * 
	 * @return
	 */
	public PackageInfo getAppInfo() {
		// When this app's own package cannot be found, a blank PackageInfo with versionCode 10 and
		// versionName 1.1.0 is returned instead of null, so callers such as getRegion can read
		// versionCode directly.
		PackageManager pm = getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			info = new PackageInfo() ;
			info.versionCode=10 ;	info.versionName="1.1.0" ;
		}
		return info;
	}

	/**
	 * 是否是Wifi网络
	 * 
	 * @param icontext
	 * @return
	 */
	public static boolean isWifiActive(Context icontext) {
		// Scans every network and returns true on the first one whose type name is WIFI and which
		// is connected. It returns false when the ConnectivityManager or its list is null or
		// nothing matches. This live check is separate from the stored isWifi flag.
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * 应用是否登录
	 */
	private boolean isLogin;

	/**
	 * 是否是wifi网络
	 */
	private boolean isWifi;

	/**
	 * seesion_id
	 */
	private String sessionId;


	/**
	 * 设置地址与定位是否一样
	 * @return
	 */
	public boolean localtionInSetting() {
		// getAreaSetting falls back to 1 when nothing is stored, while getAreaLocation falls back
		// to 0, so with neither saved the result is false. Both are long primitives, so ==
		// compares their values.
		return getAreaSetting(1L) == getAreaLocation();
	}
	

	
	/**
	 * 是否已经创建了快捷方式
	 * 
	 * @return
	 */
	public boolean isShortcutCreated() {
		return mAppShareData.getBoolean("KEY_SHORTCUT_CREATED", false);
	}

	/**
	 * 设置是否已经创建了快捷方式
	 * 
	 * @param aShortcutCreated
	 */
	public void setShortcutCreated(boolean aShortcutCreated) {
		mAppShareData.setData("KEY_SHORTCUT_CREATED", aShortcutCreated);
	}

	/**
	 * 是否显示引导界面
	 * 
	 * @return
	 */
	public boolean isShowGuideView() {
		return mAppShareData.getBoolean("show_guide_view", true);
	}

	/**
	 * 设置是否显示引导界面
	 * 
	 * @param aShowGuideView
	 */
	public void setShowGuideView(boolean aShowGuideView) {
		mAppShareData.setData("show_guide_view", aShowGuideView);
	}

/**
 * 个人信息保存
 */
	/** 账号令牌 */
	private String userToken;

	/** 班别 */
	private String GroupBanbie;

	private String GroupType;

	/** 账号 */
	private String userAccounts;

	/** 密码 */
	private String userPassword;

	/** 超级管理员 0表示没有 ，1表示有 */
	private int userGrade;

	/** 会员过期时间 */
	private long userExpiredate;

	/** 用户城市 */
	private String UserCity;

	/** 用户头像url */
	private String HeadUrl;

	/** 昵称 */
	private String nickName;
	/** 发布的詹内容 */
	private String content;
	/** 发布的詹昵称 */
	private String nickNm;
	/** 名字 */
	private String typeName;
	
	/** 0 学员  1 教练  2admin 管理员（不提醒开启通知的问题）*/
	private int attributeId;
	/** 教练id */
	private String CoachId;

	/** 教练还是学员 1 驾校  2教练 */
	private String baseId;

	/** 学号 */
	private String studentNo;

	/** 地址 */
	private String address;

	/** 个人接单   教练  1发送  2接收*/
	private long myjiedan;
	/**现在要去的接车的城市id*/
	private String cityId;

	/** 省份 */
	private long areaProvince;
	/** 设置的区域 */
	private long areaSetting;
	/** 定位的区域 */
	private long areaLocation;

	/**
	 * This pattern repeats for the string fields below: an empty field triggers a store read with
	 * an empty default, so a value saved as empty is reread on every call yet still returns empty.
	 */
	public String getUserToken() {
		if (StringUtils.isEmpty(userToken)) {
			userToken = mAppShareData.getString("user.Token", "");
		}
		return userToken;
	}
	public void setUserToken(String userToken) {
		mAppShareData.setData("user.Token", userToken);
		this.userToken = userToken;
	}
	public String getGroupBanbie() {
		if (StringUtils.isEmpty(GroupBanbie)) {
			GroupBanbie = mAppShareData.getString("group.banbie", "");
		}
		return GroupBanbie;
	}

	public void setGroupBanbie(String groupBanbie) {
		mAppShareData.setData("group.banbie", groupBanbie);
		this.GroupBanbie = groupBanbie;
	}

	public String getGroupType() {
		if (StringUtils.isEmpty(GroupType)) {
			GroupType = mAppShareData.getString("group.type", "");
		}
		return GroupType;
	}

	public void setGroupType(String groupType) {
		mAppShareData.setData("group.type", groupType);
		this.GroupType = groupType;
	}
	
	/**
	 * The numeric variants treat 0 as not loaded, so a stored 0 is fetched again on each call.
	 */
	public long getMyjiedan() {
		if (myjiedan == 0) {
			myjiedan = mAppShareData.getLong("my_jiedan", 0);
		}
		return myjiedan;
	}

	public void setMyjiedan(long myjiedan) {
		mAppShareData.setData("my_jiedan", myjiedan);
		this.myjiedan = myjiedan;
	}

	/**
	 * The city id is persisted under the user.Id key, so any other reader of that key sees this
	 * value.
	 */
	public String getCityId() {
		if (StringUtils.isEmpty(this.cityId)) {
			cityId = mAppShareData.getString("user.Id", "");
		}
		return cityId;
	}

	public void setCityId(String cityId) {
		mAppShareData.setData("user.Id", cityId);
		this.cityId = cityId;
	}
	
	public int getUpimgId() {
		if (upimgId == 0) {
			upimgId = mAppShareData.getInt("upimgId", 31415);
		}
		return upimgId;
	}
	public void setUpimgId(int upimgId) {
		mAppShareData.setData("upimgId", upimgId);
		this.upimgId = upimgId;
	}
	/**
	 * 从缓存里面读取 科目1的id
	 */
	private int subject_id_o;
	/**
	 * 从缓存里面读取 科目4的id
	 */
	private int subject_id_f;
	
	public int getSubjectIdOne() {
		if (subject_id_o == 0) {
			subject_id_o = mAppShareData.getInt("subject_id_o", 0);
		}
		return subject_id_o;
	}
	public void setSubjectIdOne(int subject_id_o) {
		mAppShareData.setData("subject_id_o", subject_id_o);
		this.subject_id_o = subject_id_o;
	}
	
	public int getSubjectIdFour() {
		if (subject_id_f == 0) {
			subject_id_f = mAppShareData.getInt("subject_id_f", 0);
		}
		return subject_id_f;
	}
	public void setSubjectIdFour(int subject_id_f) {
		mAppShareData.setData("subject_id_f", subject_id_f);
		this.subject_id_f = subject_id_f;
	}
	
	/**评价星级*/
	private float star_all;
	
	private float tc_star1;
	private float tc_star2 ;
	private float tc_star3 ;
	private float tc_star4 ;
	
	private float jd_star1;
	private float jd_star2 ;
	private float jd_star3 ;
	private float jd_star4 ;
	
	private int jiaolian_id    ;//教练
	private int xiaoche_id     ; //校车
	private int chuzuche_id    ;//出租车
	private int huoche_id      ;//货车
	private int keche_id       ; //客车
	private int keyun_id       ;//客运
	private int huoyun_id      ;//货运
	private int motuoche_id    ;//摩托车
	private int weixianping_id ;//危险品
	/**
	 * Each rating getter defaults to 4.0f only when nothing is stored. A rating explicitly set to
	 * 0 is written as 0, reloaded as 0 and returned as 0, not 4.0.
	 */
	public float getStar_all() {
		if (star_all == 0) {
			star_all = mAppShareData.getFloat("star.all", 4.0f);
		}
		return star_all;
	}
	public void setStar_all(float star_all) {
		mAppShareData.setData("star.all", star_all);
		this.star_all = star_all;
	}
	public float getTc_star1() {
		if (tc_star1 == 0) {
			tc_star1 = mAppShareData.getFloat("tc.star1", 4.0f);
		}
		return tc_star1;
	}
	public void setTc_star1(float tc_star1) {
		mAppShareData.setData("tc.star1", tc_star1);
		this.tc_star1 = tc_star1;
	}
	public float getTc_star2() {
		if (tc_star2 == 0) {
			tc_star2= mAppShareData.getFloat("tc.star2", 4.0f);
		}
		return tc_star2;
	}
	public void setTc_star2(float tc_star2) {
		mAppShareData.setData("tc.star2", tc_star2);
		this.tc_star2 = tc_star2;
	}
	public float getTc_star3() {
		if (tc_star3 == 0) {
			tc_star3= mAppShareData.getFloat("tc.star3", 4.0f);
		}
		return tc_star3;
	}
	public void setTc_star3(float tc_star3) {
		mAppShareData.setData("tc.star3", tc_star3);
		this.tc_star3 = tc_star3;
	}
	public float getTc_star4() {
		if (tc_star4 == 0) {
			tc_star4= mAppShareData.getFloat("tc.star4", 4.0f);
		}
		return tc_star4;
	}
	public void setTc_star4(float tc_star4) {
		mAppShareData.setData("tc.star4", tc_star4);
		this.tc_star4 = tc_star4;
	}
	
	public float getJd_star1() {
		if (jd_star1 == 0) {
			jd_star1 = mAppShareData.getFloat("jd.star1", 4.0f);
		}
		return jd_star1;
	}
	public void setJd_star1(float jd_star1) {
		mAppShareData.setData("jd.star1", jd_star1);
		this.jd_star1 = jd_star1;
	}
	public float getJd_star2() {
		if (jd_star2 == 0) {
			jd_star2= mAppShareData.getFloat("jd.star2", 4.0f);
		}
		return jd_star2;
	}
	public void setJd_star2(float jd_star2) {
		mAppShareData.setData("jd.star2", jd_star2);
		this.jd_star2 = jd_star2;
	}
	public float getJd_star3() {
		if (jd_star3 == 0) {
			jd_star3= mAppShareData.getFloat("jd.star3", 4.0f);
		}
		return jd_star3;
	}
	public void setJd_star3(float jd_star3) {
		mAppShareData.setData("jd.star3", jd_star3);
		this.jd_star3 = jd_star3;
	}
	public float getJd_star4() {
		if (jd_star4 == 0) {
			jd_star4= mAppShareData.getFloat("jd.star4", 4.0f);
		}
		return jd_star4;
	}
	public void setJd_star4(float jd_star4) {
		mAppShareData.setData("jd.star4", jd_star4);
		this.jd_star4 = jd_star4;
	}

	public String getAddress() {
		if (StringUtils.isEmpty(address)) {
			address = mAppShareData.getString("address", "");
		}
		return address;
	}
	public void setAddress(String address) {
		mAppShareData.setData("address", address);
		this.address = address;
	}

	public String getUserPassword() {
		if (StringUtils.isEmpty(userPassword)) {
			userPassword = mAppShareData.getString("user.Password", "");
		}
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		mAppShareData.setData("user.Password", userPassword);
		this.userPassword = userPassword;
	}

	public int getUserGrade() {
		if (userGrade == 0) {
			userGrade = mAppShareData.getInt("user.Grade", 0);
		}
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		mAppShareData.setData("user.Grade", userGrade);
		this.userGrade = userGrade;
	}

	public long getUserExpiredate() {
		if (userExpiredate == 0) {
			userExpiredate = mAppShareData.getLong("user.expiredate", 0);
		}
		return userExpiredate;
	}

	public void setUserExpiredate(long userExpiredate) {
		mAppShareData.setData("user.expiredate", userExpiredate);
		this.userExpiredate = userExpiredate;
	}

	/**
	 * 得到保存的省份
	 * 
	 * @return
	 */
	public long getAreaProvince() {
		if (areaProvince == 0) {
			areaProvince = mAppShareData.getLong("area.province", 0);
		}
		return areaProvince;
	}
	private String mCity ;
	/**
	 * 保存省份
	 * 
	 * @param aValue
	 */
	public void setAreaProvince(long aValue) {
		mAppShareData.setData("area.province", aValue);
		areaProvince = aValue;
	}

	/**
	 * 保存的区域
	 * 
	 * @return
	 */
	public long getAreaSetting(long mDefaultValue) {
		// mDefaultValue only matters on the first load. For example, getAreaSetting(1L) with
		// nothing stored caches 1, and a later getAreaSetting(5L) still returns 1.
		if (areaSetting == 0) {
			areaSetting = mAppShareData.getLong("area.setting", mDefaultValue);
		}
		return areaSetting;
	}

	public void setAreaSetting(long aValue) {
		mAppShareData.setData("area.setting", aValue);
		areaSetting = aValue;
	}

	/**
	 * 获取保存的区域的名字，共享数据中没有时从城市文件读取
	 * 
	 * @return
	 */
	public String getSettingAreaName() {
		// Shared data is checked first; the properties file under SDTool's user-city path is read
		// only when the stored name is empty.
		String city = mAppShareData.getString("setting.area.name", "");
		if(city.equals("")){
			try {
				Properties properties = new Properties();
				
				// The file is created empty if it is absent, so loading it does not fail; an empty
				// file has no city property and the result stays empty.
				File file = new File(SDTool.getInstance().getUserCity());
				if (!file.exists()) {
					file.createNewFile();
				}
				FileInputStream fis = new FileInputStream(file);
				properties.load(fis);
				city = properties.getProperty("city");
				if (city == null) {
					city = "";
				}
				// A non-empty city from the file is copied back through setSettingAreaName, so the
				// next call is answered from the store.
				if(!city.equals("")){
					setSettingAreaName(city);
				}
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return city;
	}

	/**
	 * 保存区域的名字
	 * 
	 * @param areaName
	 */
	public void setSettingAreaName(String areaName) {
		// The store is written before the file, so a file error still leaves the name in shared
		// data.
		mAppShareData.setData("setting.area.name", areaName);
		try {
			Properties properties = new Properties();
			
			File file = new File(SDTool.getInstance().getUserCity());
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opening the stream truncates the file, so after save it holds only the city
			// property.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				properties.setProperty("city", areaName);
				properties.save(fos, "");
			} finally {
				fos.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 获取昵称
	 * 
	 * @return
	 */
	public String getNickName() {
		if (StringUtils.isEmpty(nickName)) {
			nickName = mAppShareData.getString("user.nickname", "");
		}
		return nickName;
	}
	public void setNickName(String nickname) {
		mAppShareData.setData("user.nickname", nickname);
		this.nickName = nickname;
	}
	
	public String getContent() {
		if (StringUtils.isEmpty(content)) {
			content = mAppShareData.getString("content", "");
		}
		return content;
	}
	public void setContent(String content) {
		mAppShareData.setData("content", content);
		this.content = content;
	}
	
	public String getNickNm() {
		if (StringUtils.isEmpty(nickNm)) {
			nickNm = mAppShareData.getString("nickNm", "");
		}
		return nickNm;
	}
	public void setNickNm(String nickname) {
		mAppShareData.setData("nickNm", nickname);
		this.nickNm = nickname;
	}

	public String getBaseId() {
		if (StringUtils.isEmpty(baseId)) {
			baseId = mAppShareData.getString("baseId", "");
		}
		return baseId;
	}
	public void setBaseId(String baseId) {
		mAppShareData.setData("baseId", baseId);
		this.baseId = baseId;
	}

	public String getStudentNo() {
		if (StringUtils.isEmpty(studentNo)) {
			studentNo = mAppShareData.getString("studentNo", "");
		}
		return studentNo;
	}
	public void setStudentNo(String studentNo) {
		mAppShareData.setData("studentNo", studentNo);
		this.studentNo = studentNo;
	}
	

	public String getUserAccounts() {
		if (StringUtils.isEmpty(userAccounts)) {
			userAccounts = mAppShareData.getString("user.Accounts", "");
		}
		return userAccounts;
	}


	
	public void setUserAccounts(String userAccounts) {
		mAppShareData.setData("user.Accounts", userAccounts);
		this.userAccounts = userAccounts;
	}

	public void setUserCity(String userCity) {
		mAppShareData.setData("UserCity", userCity);
		this.UserCity = userCity;
	}
	public String getUserCity() {
		// null, an empty string and the literal text null all count as missing; with nothing
		// stored the result is a Java null.
		if (UserCity == null || UserCity.equals("") || UserCity.equals("null")) {
			UserCity = mAppShareData.getString("UserCity", null);
		}
		return UserCity;
	}
	
	public void setHeadUrl(String headUrl) {
		mAppShareData.setData("HeadUrl", headUrl);
		this.HeadUrl = headUrl;

	}
	
public String getHeadUrl() {
		
        // Uses the same test as getUserCity, but the fallback is the four-letter string null, so
        // callers receive that text rather than a Java null when no avatar was saved.
        if (HeadUrl == null || HeadUrl.equals("")
                || HeadUrl.equals("null")) {
        	HeadUrl = mAppShareData.getString("HeadUrl", "null");
        }

		return HeadUrl;
	}
	/**
	 * 获取定位地址
	 * 
	 * @return
	 */
	public long getAreaLocation() {
		if (areaLocation == 0) {
			areaLocation = mAppShareData.getLong("area.location", 0);
		}
		return areaLocation;
	}

	/**
	 * 设置定位地址
	 * 
	 * @param aAreaLocation
	 */
	public void setAreaLocation(long aAreaLocation) {
		mAppShareData.setData("area.location", aAreaLocation);
		this.areaLocation = aAreaLocation;
	}
	
	public String getTypeName() {
		if (StringUtils.isEmpty(typeName)) {
			typeName = mAppShareData.getString("typeName", "");
		}
		return typeName;
	}
	public void setTypeName(String typeName) {
		mAppShareData.setData("typeName", typeName);
		this.typeName = typeName;
	}
	

    
	private boolean settingCacheImg=false;
	/**
	 * 获取设置缓存图片
	 * 
	 * @return
	 */
	public boolean isSettingCacheImg() {
		// Only true is cached: while the field is false, the store is reread on every call.
		if (!settingCacheImg) {
			settingCacheImg = mAppShareData.getBoolean("setting.cache.img", false);
		}
		return settingCacheImg;
	}
	/**
	 * 设置缓存图片
	 * 
	 * @param cache
	 */
	public void setSettingCacheImg(boolean cache) {
		mAppShareData.setData("setting.cache.img", cache);
		this.settingCacheImg = cache;
	}
	
	public int getAttributeId() {
		if (attributeId == 0) {
			attributeId = mAppShareData.getInt("attributeId", 0);
		}
		return attributeId;
	}
	public void setAttributeId(int attributeId) {
		mAppShareData.setData("attributeId", attributeId);
		this.attributeId = attributeId;
	}
	

	public String getCoachId() {
		if (StringUtils.isEmpty(CoachId)) {
			CoachId = mAppShareData.getString("coach_id", "");
		}
		return CoachId;
	}
	public void setCoachId(String coachId) {
		mAppShareData.setData("coach_id", coachId);
		this.CoachId = coachId;
	}
	
	/**
     *
     *记录上个页面
     */
    private int activityType;

    /**
     * Zero means unset here too, so a page type of 0 cannot be told apart from nothing recorded.
     */
    public int getActivityType() {
        if (activityType==0) {
            activityType = mAppShareData.getInt("activityType", 0);
        }
        return activityType;
    }

    public void setActivityType(int activityType) {
        mAppShareData.setData("activityType", activityType);
        this.activityType = activityType;
    }
    
    private String serviceId;
    public String getServiceId() {
    	if (StringUtils.isEmpty(serviceId)) {
    		serviceId = mAppShareData.getString("serviceid", "");
		}
    	return serviceId;
    }
    
    public void setServiceId(String serviceid) {
    	mAppShareData.setData("serviceid", serviceid);
    	serviceId=serviceid;
    }
    private int flagePayuse;
    public int getFlagePayuse() {
    	if (flagePayuse==0) {
    		flagePayuse=mAppShareData.getInt("flage_payuse", 0);
    	}
    	return flagePayuse;
    }
    public void setFlagePayuse (int flage_payuse) {
    	mAppShareData.setData("flage_payuse", flage_payuse);
    	flagePayuse=flage_payuse;
    			
     }
    /**
	 * 获取消息里面的userid最大的id
	 * @return
	 */
	public int getMessageUserMaxId(String aUserId) {
			// The user id itself is the store key, so each user id keeps its own maximum message
			// id.
			return mAppShareData.getInt(aUserId);
	}
	/**
	 * 设置消息里面的userid最大的id
	 * 
	 * @param amessageId
	 */
	public void setMessageUserMaxId(String aUserId, int amessageId) {
		mAppShareData.setData(aUserId, amessageId);
	}
	
	/**
	 * 定位是否成功
	 * 
	 * @return
	 */
	public boolean isLocationSuccess() {
		return isLocationSuccess;
	}

	/**
	 * 设置定位是否成功
	 * 
	 * @param isLocationSuccess
	 */
	public void setLocationSuccess(boolean isLocationSuccess) {
		this.isLocationSuccess = isLocationSuccess;
	}

	/**
	 * 是否通过登录
	 */
	public boolean isLogin() {
		// Reads the store each time; the isLogin field that onCreate and setLogin maintain is not
		// consulted here.
		return mAppShareData.getBoolean("isLogin", false);
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
		mAppShareData.setData("isLogin", isLogin);
	}

	/**
	 * 是否是wifi网络
	 */
	public boolean isWifi() {
		// This getter reads the store, but the location listener reads the isWifi field directly,
		// which onCreate and setWifi keep in step.
		return mAppShareData.getBoolean("isWifi", false);
	}

	public void setWifi(boolean isWifi) {
		this.isWifi = isWifi;
		mAppShareData.setData("isWifi", isWifi);
	}

	/**
	 * 把Activity加入集合
	 */
	public void addActivity(Activity aActivity) {
		// Activities added before onCreate has created the list are dropped without notice.
		if (mActivitys != null) {
			mActivitys.add(aActivity);
		}
	}

	/**
	 * 关闭集合的所有Activity
	 */
	public void closeActivities() {
		if (mActivitys != null) {
			Activity lActivity = null;
			// The size is read once before the loop. Null entries and activities already finishing
			// are skipped, and the list is cleared afterwards so finished activities are no longer
			// referenced.
			for (int i = 0, len = mActivitys.size(); i < len; i++) {
				lActivity = mActivitys.get(i);
				if (lActivity != null) {
					if (!lActivity.isFinishing()) {
						lActivity.finish();
					}
						}
			}
			mActivitys.clear();
		}
	}

	/**
	 * Clears the memory cache and the tracked activities, then hands over to onTerminate. There
	 * the second closeActivities finds an empty list, and System.exit(0) ends the process.
	 */
	@Override
	public void release() {
		LogControl.i("APP", "application::release()");
		MemeryCache.getInstance().release();
		closeActivities();
		onTerminate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		closeActivities();
		System.exit(0);
		System.gc();
	}
	// ========================================================================================
	/** 百度定位监听类 */
	private class MyBDLocationListener implements BDLocationListener {
		/**
		 * Called for each result of the location client, about every 5000 ms until the client is
		 * stopped.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result leaves the previous coordinates in place, and the client keeps
			// requesting.
			if (location == null) {
				LogControl.i("qjy", "定位失败，继续定位中...");
				return;
			}
			mLatitude = location.getLatitude(); // 获取纬度信息
			mLongitude = location.getLongitude(); // 获取经度信息
			mLocationAreaName = location.getCity();
			// An empty city keeps the saved one. A non-empty city updates both the setting area
			// name (store and file) and the user city.
			if (!StringUtils.isEmpty(mLocationAreaName)) { //定位失败时没有城市, 保留已保存的城市
				getInstance().setSettingAreaName(mLocationAreaName); //保存当前城市显示到跳转城市
				getInstance().setUserCity(mLocationAreaName);
			}
			 StringBuffer sb = new StringBuffer(256);
			 sb.append("time : ");
			 sb.append(location.getTime());
			 sb.append("\nlatitude : ");
			 sb.append(mLatitude);
			 sb.append("\nlongitude : ");
			 sb.append(mLongitude);
			 sb.append(location.getCity());
			 // The address is updated only for network-based results; other location types leave
			 // the saved address unchanged, and a null or empty address is saved as an empty
			 // string.
			 if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				 sb.append("\naddr : ");
				 sb.append(location.getAddrStr());
				 if(location.getAddrStr() != null && !location.getAddrStr().equals(""))
					 getInstance().setAddress(location.getAddrStr());
				 else
					 getInstance().setAddress("");
			 }
			 LogControl.i("qjy",  "sb.toString() -> \n" + sb.toString()); //定位结果信息
			// A fix counts as valid only with longitude strictly between 50 and 180 and latitude
			// strictly between 10 and 90; for example, 116.4 and 39.9 pass.
			if (mLongitude>50 && mLongitude < 180 && mLatitude>10 && mLatitude < 90) {
				LogControl.i("qjy", "定位成功");
				LogControl.i("qjy", "关闭定位");
				
				// The client is stopped after a valid fix unless the isWifi field is true; in that
				// case requests continue every 5000 ms.
				if(!getInstance().isWifi)
					mLocationClient.stop(); //关闭定位
			}else{
				// Out-of-range coordinates that are both nonzero are reset to 0, so getLatitude
				// and getLongitude report 0 instead of the rejected fix while the client keeps
				// retrying.
				if(mLongitude != 0 && mLatitude != 0){
					LogControl.i("qjy", "定位不成功");
					LogControl.i("qjy", "mLongitude == 4.9e-324 -> " + (mLongitude == 4.9e-324));
					LogControl.i("qjy", "mLatitude == 4.9e-324 -> " + (mLatitude == 4.9e-324));
					mLatitude = mLongitude = 0;
				}
			}
		}
	}
}
