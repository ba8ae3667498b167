// Stand-in for the Baidu location SDK's LocationClient: on start() it hands its listeners, on the main
// looper, one fix read from the System property baidu.location = "latitude,longitude,city"
// (e.g. "26.58,106.71,贵阳"); without the property it hands out nothing.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();

	private final Runnable mDeliver = new Runnable() {
		@Override
		public void run() {
			String setting = System.getProperty("baidu.location");
			if (setting == null) {
				return;
			}
			String[] parts = setting.split(",", 3);
			BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
					Double.parseDouble(parts[1].trim()), parts[2].trim());
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		mHandler.removeCallbacks(mDeliver);
		mHandler.post(mDeliver);
	}

	/** 停止后不再送出尚未送出的定位结果 */
	public void stop() {
		mHandler.removeCallbacks(mDeliver);
	}
}
