/*
 * Follows four Home tiles into their screens against the local ApiServer. Booking a car opens the
 * chosen school's booking page in a WebView. The bus tile draws the chosen line's stops and then
 * the polled bus position on the map. Each learning note loads its own text, and the hotline tile
 * starts a dial intent. Screens are opened with TestSupport.next, which takes the intent the
 * previous activity asked for, or are built by hand when the test needs the lifecycle controller.
 * The helpers route, icons and point turn the map overlays into strings and resource ids for
 * comparison.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

/** Booking a car, the school bus, the learning notes and the hotline, from the Home tiles. */
@RunWith(RobolectricTestRunner.class)
public class BookingBusNotesTest {

	@Test
	public void bookingShowsTheChosenSchoolsPage() throws Exception {
		// The city id is set before launch so that the booking screen lists this city's schools;
		// the three expected names depend on it.
		ApplicationMobile.getInstance().setCityId("112");
		FragmentMainActivity main = TestSupport.launch();
		main.findViewById(R.id.home_car_appointment).performClick();
		AppointmentCarListAct list = TestSupport.next(main);
		ListView schools = (ListView) list.findViewById(R.id.select_list);
		assertTrue(TestSupport.waitFor(() -> schools.getAdapter().getCount() > 0));
		assertEquals(Arrays.asList("遵义交通驾校红花岗基地", "黔北驾校汇川基地", "黔北驾校播州基地"), TestSupport.texts(schools));

		SignUpTest.clickRow(schools, 1);
		AppointmentCarInfoAct info = TestSupport.next(list);
		String url = shadowOf((WebView) info.findViewById(R.id.appointment_webview)).getLastLoadedUrl();
		// The page address is the server base URL plus the clicked row's base id; row 1 gives
		// B2002.
		assertEquals(ApiServer.getBaseUrl() + "/page/booking?baseId=B2002", url);
		// The page is fetched over HTTP to prove the server actually serves it, not just that the
		// WebView was pointed there.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>约车</h2>"));
		}
	}

	@Test
	public void aBusLineShowsItsStopsAndAnotherLineChangesThem() {
		// The reset comes first so the added line joins freshly seeded data and not data left by
		// earlier tests.
		ApiServer.reset(); // 该驾校再开一条只有两站的 3号线
		ApiServer.data().add("buses", JSON.parseObject("{busId:10,baseId:'B1001',busName:'3号线',driverName:'赵师傅',carNo:'贵A·C1003',"
				+ "startTime:'08:00',endTime:'17:00',nodes:[{lat:26.58,lon:106.714},{lat:26.5905,lon:106.7185}],lat:26.585,lon:106.716}"));
		FragmentMainActivity main = TestSupport.launch();
		main.findViewById(R.id.home_car_traffic).performClick();
		SelectDrivingAct select = TestSupport.next(main);
		ListView schools = (ListView) select.findViewById(R.id.select_list);
		assertTrue(TestSupport.waitFor(() -> schools.getAdapter().getCount() > 0));
		assertEquals("黔通驾校云岩训练基地", TestSupport.texts(schools).get(0));
		SignUpTest.clickRow(schools, 0);
		Intent intent = shadowOf(select).getNextStartedActivity();
		// The update dialog is kept so the line-choice dialog can be recognised as the next,
		// different dialog.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog(); // 首页的版本更新
		// The screen is built by hand instead of through TestSupport.next to keep its controller,
		// so it can be paused, stopped and destroyed at the end.
		ActivityController<TrafficCarAct> controller = Robolectric.buildActivity(TrafficCarAct.class, intent).setup();
		TrafficCarAct traffic = controller.get();
		BaiduMap map = ((MapView) traffic.findViewById(R.id.traffic_bmapView)).getMap();

		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != update));
		AlertDialog lines = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[1号线, 2号线, 3号线]", Arrays.toString(shadowOf(lines).getItems()));
		shadowOf(lines).clickOnItem(0);
		assertEquals(Arrays.asList("司机:王建国", "班车时间:07:00-18:30", "车牌号:贵A·C1001"),
				TestSupport.texts(traffic.findViewById(R.id.traffic_linearLayout)));
		assertEquals("26.552,106.7075 26.58,106.714 26.601,106.708 26.5905,106.7185", route(map));
		// At first only the start and end markers exist; the bus marker comes later.
		assertEquals(Arrays.asList(R.drawable.icon_st, R.drawable.icon_en), icons(map));

		// the bus position (getBusInfo) comes with the first poll, 5 s after the screen opened
		assertTrue(TestSupport.waitFor(() -> icons(map).contains(R.drawable.van_car_img)));
		// The second-to-last overlay is taken as the van marker, which relies on the order in
		// which the screen adds overlays.
		Marker van = (Marker) map.getOverlays().get(map.getOverlays().size() - 2);
		assertEquals("26.58,106.714", point(van.getPosition()));
		// The route still has the same four points after the poll.
		assertEquals("26.552,106.7075 26.58,106.714 26.601,106.708 26.5905,106.7185", route(map));

		traffic.findViewById(R.id.header_right_btn_comment).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// Clicking the header button again builds a new dialog rather than reshowing the first
		// one.
		assertTrue(again != lines);
		shadowOf(again).clickOnItem(1);
		assertEquals("司机:钱师傅", TestSupport.texts(traffic.findViewById(R.id.traffic_linearLayout)).get(0));
		assertEquals("26.564,106.69 26.585,106.701 26.596,106.704 26.5905,106.7185", route(map));
		assertEquals(Arrays.asList(R.drawable.icon_st, R.drawable.icon_en), icons(map));

		// 3号线的站数不比它在列表中的位置多: 照样画出线路, 之后的定位也照样更新
		traffic.findViewById(R.id.header_right_btn_comment).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("26.58,106.714 26.5905,106.7185", route(map));
		assertTrue(TestSupport.waitFor(() -> icons(map).contains(R.drawable.van_car_img)));
		assertEquals("26.585,106.716", point(((Marker) map.getOverlays().get(map.getOverlays().size() - 2)).getPosition()));
		controller.pause().stop().destroy();
	}

	@Test
	public void eachLearningNoteOpensItsText() {
		FragmentMainActivity main = TestSupport.launch();
		main.findViewById(R.id.home_car_know).performClick();
		LearnDrivingKnowAct know = TestSupport.next(main);
		// Rows and titles are matched by index; each row's first visible text must be its title.
		int[] rows = { R.id.learn_driving_know_liucheng, R.id.learn_driving_know_jiaogui, R.id.learn_driving_know_xingui,
				R.id.learn_driving_know_tiyan, R.id.learn_driving_know_heijiaxiao, R.id.learn_driving_know_chufa };
		String[] titles = { "学车流程", "交通法规", "驾考新规", "学车体验", "如何识别黑驾校", "违章处罚" };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(titles[i], TestSupport.texts(know.findViewById(rows[i])).get(0));
			know.findViewById(rows[i]).performClick();
			LearnWebAct web = TestSupport.next(know);
			ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.xiannei_webview));
			// The note text arrives asynchronously, so the test waits until loadDataWithBaseURL
			// has been called.
			assertTrue(TestSupport.waitFor(() -> view.getLastLoadDataWithBaseURL() != null));
			// Each page's data opens with an h3 holding the row's own title, which shows the row
			// loaded its own note.
			assertTrue(view.getLastLoadDataWithBaseURL().data.startsWith("<h3>" + titles[i] + "</h3>"));
		}
	}

	@Test
	public void theHotlineTileDials() {
		FragmentMainActivity main = TestSupport.launch();
		main.findViewById(R.id.home_consultation).performClick();
		// The tile starts ACTION_DIAL, which only opens the dialer with the number filled in.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	/** The points of the line drawn last, "lat,lon" separated by spaces. */
	private static String route(BaiduMap map) {
		// The loop keeps overwriting, so the Polyline latest in overlay order is the one read.
		Polyline line = null;
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Polyline) {
				line = (Polyline) o;
			}
		}
		List<String> out = new ArrayList<String>();
		for (LatLng p : line.getPoints()) {
			out.add(point(p));
		}
		return String.join(" ", out);
	}

	/**
	 * This returns the resource id of each Marker's icon in overlay order, so tests can check
	 * which markers exist and in what order.
	 */
	private static List<Integer> icons(BaiduMap map) {
		List<Integer> out = new ArrayList<Integer>();
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Marker) {
				out.add(((Marker) o).getIcon().getResourceId());
			}
		}
		return out;
	}

	/**
	 * The numbers use Java's default double formatting, so the expected strings must match it; for
	 * example, 26.58 prints as 26.58.
	 */
	private static String point(LatLng p) {
		return p.latitude + "," + p.longitude;
	}
}
