// Stand-in for the Baidu location SDK's BDLocation: one position fix as LocationClient hands it out.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

	/** 网络定位结果 */
	public static final int TypeNetWorkLocation = 161;

	private final double mLatitude;
	private final double mLongitude;
	private final String mCity;
	private final String mTime;

	BDLocation(double latitude, double longitude, String city) {
		mLatitude = latitude;
		mLongitude = longitude;
		mCity = city;
		mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getCity() {
		return mCity;
	}

	public String getTime() {
		return mTime;
	}

	/**
	 * Always reports a network fix in this stub; the Baidu SDK reports the actual fix type.
	 */
	public int getLocType() {
		return TypeNetWorkLocation;
	}

	/** 没有详细地址 */
	public String getAddrStr() {
		return null;
	}
}
