/*
 * Tests the service-city choice with the device location set through the baidu.location system
 * property. That property is replaced before the class runs and restored after it, or cleared if
 * it was unset. The first test goes from the header city text to SelectAreaActivity and back,
 * checking the stored city id and the name shown. The second checks that a location fix without a
 * city keeps the name saved earlier.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Service city: the user is located in 遵义 and chooses 贵阳, the city the app serves. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest {

	/**
	 * Holds the property's value from before this class, which setProperty returns, so
	 * restoreLocation can put it back.
	 */
	private static String location;

	@BeforeClass
	public static void locateInZunyi() {
		location = System.setProperty("baidu.location", "27.72,106.92,遵义");
	}

	@AfterClass
	public static void restoreLocation() {
		if (location == null) {
			System.clearProperty("baidu.location");
		} else {
			System.setProperty("baidu.location", location);
		}
	}

	@Test
	public void choosingACitySavesItsRegionIdAndShowsItsName() {
		TestSupport.waitFor(() -> true);
		ActivityController<FragmentMainActivity> main = Robolectric.buildActivity(FragmentMainActivity.class).setup();
		FragmentMainActivity home = main.get();
		TextView city = (TextView) home.findViewById(R.id.ll_header_left_text);
		assertEquals("遵义", city.getText().toString());
		assertEquals("", ApplicationMobile.getInstance().getCityId());

		city.performClick();
		// The home activity is paused and stopped, as it would be when the new screen covers it.
		// This lets the restart and resume below run later.
		main.pause().stop();
		SelectAreaActivity area = TestSupport.next(home);
		ListView list = (ListView) area.findViewById(R.id.home_area_city_lv);
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() > 0));
		assertEquals("当前定位城市：遵义", ((TextView) area.findViewById(R.id.act_more_area_city)).getText().toString());
		assertEquals(Arrays.asList("贵阳"), TestSupport.texts(list));

		// The row view is built and passed in, so the click carries a real row view.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(TestSupport.waitFor(area::isFinishing));
		assertEquals("111", ApplicationMobile.getInstance().getCityId());
		// After restart and resume, the header shows the chosen city instead of the located one.
		main.restart().resume();
		assertEquals("贵阳", city.getText().toString());
	}

	@Test
	public void aFixWithoutACityKeepsTheCitySavedBefore() {
		ApplicationMobile.getInstance().setSettingAreaName("贵阳"); // 上次使用时保存的城市
		System.setProperty("baidu.location", "4.9E-324,4.9E-324,"); // 室内定位失败: 没有位置也没有城市
		try {
			FragmentMainActivity home = TestSupport.launch();
			assertEquals("贵阳", ((TextView) home.findViewById(R.id.ll_header_left_text)).getText().toString());
		} finally {
			// The finally block puts back the class's location, so a failed assertion does not
			// leave the failed fix behind for the other test.
			System.setProperty("baidu.location", "27.72,106.92,遵义");
		}
	}
}
