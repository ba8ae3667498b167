package com.cn.alvora.qeasydrive;

import android.os.Environment;

import com.cn.alvora.qeasydrive.common.util.SDTool;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServer;

/**
 * The application as the host runs it: the app's server and location come from the stand-ins on
 * this machine, the SD card is mounted as on a device (the app caches images and the city there), and,
 * as on a device, nothing ends the process when the host tears the app down
 * (Android never calls onTerminate on a device; the test host does): the host only lets the calls under
 * way come back and be handled while the app is still there.
 */
public class TestApplication extends ApplicationMobile {

	@Override
	public void onCreate() {
		// The card must be mounted before super.onCreate, because the app touches the card during
		// startup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// each start is a new process on a device: SDTool finds this start's card again
		ReflectionHelpers.setStaticField(SDTool.class, "mSDTool", null);
		// Started before super.onCreate so the app's first calls find the server already
		// listening.
		ApiServer.startLocal();
		// A baidu.location given on the command line wins. The default only fills in when none is
		// given.
		if (System.getProperty("baidu.location") == null) {
			System.setProperty("baidu.location", "26.58,106.71,贵阳");
		}
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		// super is not called. Instead this waits until the calls under way have come back and
		// been handled.
		TestSupport.settle();
	}
}
