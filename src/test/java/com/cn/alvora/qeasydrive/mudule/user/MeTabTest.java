/*
 * Robolectric tests of the Me tab against ApiServer: logging in and out, login validation,
 * feedback, the about, hours and recommend pages, and the location upload toggle that only coaches
 * may use. Each test begins in openMeTab, which resets ApiServer, launches the main activity and
 * switches to the second tab, keeping that tab's view in `me`. login() goes through the real
 * UserLoginActivity and then calls backToMain(), which pauses and resumes the main activity so the
 * tab refreshes from the new login state. The location tests wait on wall-clock time against the
 * 10 s upload interval instead of idling the looper.
 */
package com.cn.alvora.qeasydrive.mudule.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import standin.ApiServer;

/** The Me tab against the server stand-in: log in and out, feedback, about, study hours, recommend, coach location. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	/**
	 * Kept so that backToMain() and the relaunch test can drive this activity's lifecycle
	 * directly.
	 */
	private FragmentMainActivity main;
	/** The Me tab's own view (the Home tab has a header of the same ids). */
	private View me;

	@Before
	public void openMeTab() {
		ApiServer.reset();
		main = TestSupport.launch();
		main.findViewById(R.id.main_tab2).performClick();
		TestSupport.waitFor(() -> true);
		// The tab's root is found through the parent of user_phone; text() and the header clicks
		// search from it so that they never reach the Home tab's header.
		me = (View) main.findViewById(R.id.user_phone).getParent();
	}

	@Test
	public void logsASeedStudentInAndOut() {
		assertEquals("游客", text(R.id.user_phone));
		login("13800000001", "123456");
		assertEquals("13800000001", text(R.id.user_phone));
		assertEquals("注销登陆", text(R.id.header_right_btn_comment));

		// Logging out asks for confirmation first. The positive button clears the login flag and
		// puts the visitor label and the login button back.
		me.findViewById(R.id.header_right_btn_comment).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要注销吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> true);
		assertEquals("游客", text(R.id.user_phone));
		assertEquals("学员登陆", text(R.id.header_right_btn_comment));
		assertFalse(ApplicationMobile.getInstance().isLogin());
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		main.findViewById(R.id.user_phone).performClick();
		UserLoginActivity login = TestSupport.next(main);
		// Empty fields are refused on the device: the phone number is checked first, then the
		// password.
		login.findViewById(R.id.login_bt_login).performClick();
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
		login.findViewById(R.id.login_bt_login).performClick();
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_code)).setText("000000");
		// Only the wrong password reaches the server. The refusal leaves the login screen open and
		// the app logged out.
		login.findViewById(R.id.login_bt_login).performClick();
		assertTrue(TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		assertFalse(ApplicationMobile.getInstance().isLogin());
	}

	@Test
	public void feedbackIsReceivedWithTheAccountsPhone() {
		login("13800000002", "654321");
		main.findViewById(R.id.user_feedback_box).performClick();
		FeedBackActivity feedback = TestSupport.next(main);
		// Empty feedback is refused with a toast before anything is sent.
		feedback.findViewById(R.id.button_feedback).performClick();
		assertEquals("反馈内容不能为空.", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.edit_feedback)).setText(" 希望周末多开几个班 ");
		// Content with spaces around it is stored trimmed, together with the logged-in account's
		// phone number.
		feedback.findViewById(R.id.button_feedback).performClick();
		assertTrue(TestSupport.waitFor(feedback::isFinishing));
		assertEquals("感谢您的建议.", ShadowToast.getTextOfLatestToast());
		List<JSONObject> kept = ApiServer.data().list("feedbacks");
		assertEquals(1, kept.size());
		assertEquals("13800000002", kept.get(0).getString("phoneNo"));
		assertEquals("希望周末多开几个班", kept.get(0).getString("content"));
	}

	@Test
	public void aboutStudyHoursAndRecommendOpenTheirPages() throws Exception {
		main.findViewById(R.id.user_about_box).performClick();
		AboutActivity about = TestSupport.next(main);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.header_title_text)).getText().toString());

		ApiServer.fail("app.getHoursQueryUrl"); // the server errs: the built-in query page is shown
		main.findViewById(R.id.user_hours_box).performClick();
		// When the hours request fails, the screen falls back to a fixed query page in its
		// WebView.
		WebView fallback = (WebView) TestSupport.next(main).findViewById(R.id.recommend_webview);
		assertTrue(TestSupport.waitFor(() -> "http://203.0.113.10:81/Default.aspx".equals(shadowOf(fallback).getLastLoadedUrl())));
		// fail(null) clears the failure, so the next tap loads the page URL that the server
		// returns.
		ApiServer.fail(null);
		main.findViewById(R.id.user_hours_box).performClick();
		HoursQueryAct hours = TestSupport.next(main);
		WebView web = (WebView) hours.findViewById(R.id.recommend_webview);
		String page = ApiServer.getBaseUrl() + "/page/hours";
		assertTrue(TestSupport.waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl())));
		// Fetches the page directly to check that ApiServer really serves the hours page the
		// WebView was given.
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("学时查询"));
		}

		String register = ApiServer.getBaseUrl() + "/page/register";
		// Recommend opens the register page in an external viewer through ACTION_VIEW;
		// RecommendCarWeb started on its own forwards to the same URL.
		main.findViewById(R.id.user_tjxc_box).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(register, view.getDataString());
		RecommendCarWeb recommend = Robolectric.buildActivity(RecommendCarWeb.class).setup().get();
		assertEquals(register, shadowOf(recommend).getNextStartedActivity().getDataString());
	}

	@Test
	public void aCoachsToggleSendsTheLocationEvery10sUntilTurnedOff() {
		login("13900000009", "888888");
		main.findViewById(R.id.act_more_check).performClick();
		// The toggle's state is held in ApplicationMobile's isWifi flag.
		assertTrue(ApplicationMobile.getInstance().isWifi());
		List<JSONObject> kept = ApiServer.data().list("locations");
		// the code's Timer first fires 10 s after the toggle
		assertTrue(TestSupport.waitFor(() -> kept.size() > 0));
		long tick = System.currentTimeMillis();
		assertEquals(1, kept.size());
		assertEquals("13900000009", kept.get(0).getString("phoneNo"));
		// The coordinates are those of the fix the location client hands out.
		assertEquals(26.58, kept.get(0).getDoubleValue("lat"), 1e-9);
		assertEquals(106.71, kept.get(0).getDoubleValue("lon"), 1e-9);

		// Turning the toggle off cancels the timer: 12 s after the first upload, past where a
		// second tick would fall, the count is still 1.
		main.findViewById(R.id.act_more_check).performClick();
		assertFalse(ApplicationMobile.getInstance().isWifi());
		TestSupport.waitFor(() -> System.currentTimeMillis() >= tick + 12000); // past the second tick
		assertEquals(1, kept.size());
	}

	@Test
	public void loggingOutStopsACoachsLocationUpload() {
		login("13900000009", "888888");
		main.findViewById(R.id.act_more_check).performClick();
		long on = System.currentTimeMillis();
		// Logging out while the upload is on must also turn it off, so not even the first 10 s
		// tick uploads.
		me.findViewById(R.id.header_right_btn_comment).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> true);
		assertFalse(ApplicationMobile.getInstance().isWifi());
		TestSupport.waitFor(() -> System.currentTimeMillis() >= on + 12000); // past the first tick
		assertEquals(0, ApiServer.data().list("locations").size());
	}

	@Test
	public void aCoachTurnsTheUploadOffAfterOpeningTheAppAgain() {
		login("13900000009", "888888");
		main.findViewById(R.id.act_more_check).performClick();
		// Destroying the main activity with the upload on and then opening the tab again gives a
		// new activity. A single tap must turn the upload off, so the toggle has to start out
		// showing it as on.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main); // leaves the app with the upload on
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(main);
		openMeTab();
		main.findViewById(R.id.act_more_check).performClick();
		assertFalse(ApplicationMobile.getInstance().isWifi());
	}

	@Test
	public void theLocationToggleIsForCoachesOnly() {
		// With nobody logged in, the toggle opens the login screen. After a student logs in, the
		// toggle refuses with a toast and stays off.
		main.findViewById(R.id.act_more_check).performClick();
		UserLoginActivity login = TestSupport.next(main);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000003");
		((EditText) login.findViewById(R.id.login_code)).setText("111111");
		login.findViewById(R.id.login_bt_login).performClick();
		assertTrue(TestSupport.waitFor(login::isFinishing));
		backToMain();

		main.findViewById(R.id.act_more_check).performClick();
		assertEquals("你不是教练员，不能开启此项", ShadowToast.getTextOfLatestToast());
		assertFalse(ApplicationMobile.getInstance().isWifi());
	}

	/** Logs in from the Me tab's header as a user does, and comes back to the Me tab. */
	private void login(String phone, String password) {
		// The header's right button opens the login screen while nobody is logged in; the same
		// button logs out once a user is logged in.
		me.findViewById(R.id.header_right_btn_comment).performClick();
		UserLoginActivity login = TestSupport.next(main);
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_code)).setText(password);
		login.findViewById(R.id.login_bt_login).performClick();
		assertTrue(TestSupport.waitFor(login::isFinishing));
		backToMain();
	}

	/** The host pauses the main window while another screen is on top, and resumes it when that one finishes. */
	private void backToMain() {
		// Pausing and then resuming makes the main activity run its resume path, which refreshes
		// the Me tab's header after the login screen finishes.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		TestSupport.waitFor(() -> true);
	}

	private String text(int id) {
		return ((TextView) me.findViewById(id)).getText().toString();
	}
}
