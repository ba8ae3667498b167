/*
 * Runs the online sign-up form against ApiServer, which is reset before each test, and checks both
 * the messages it shows and the registrations it stores. setUp swaps System.out for a buffer and
 * tearDown restores it, because requestCode reads the verification code from the line printed for
 * the phone number. Dialog choices are made through the shadow of the latest AlertDialog. The form
 * is paused and resumed to check that its selections survive leaving the screen and coming back.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ApiServer;

/** Online sign-up from the Home tile and from a group buy, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
	/**
	 * Every test signs up with this number, and requestCode looks for it in the captured output.
	 */
	private static final String PHONE = "13800001111";
	/**
	 * Collects everything printed during a test. JUnit builds a new instance for each test, so
	 * each test starts with an empty buffer.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/**
	 * The real System.out, kept so that tearDown can restore it.
	 */
	private PrintStream out;

	@Before
	public void setUp() {
		ApiServer.reset();
		out = System.out;
		// Autoflush is on, so each printed line is already in the buffer when requestCode reads
		// it.
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		System.setOut(out);
	}

	@Test
	public void signsUpWithSchoolClassLicenceAndTheCodeFromTheLog() {
		FragmentMainActivity main = TestSupport.launch();
		main.findViewById(R.id.home_car_registration).performClick();
		// start builds the form from the intent the home screen started, which gives a controller
		// that can pause and resume it later.
		ActivityController<OnlineRegistrationAct> form = start(main);
		OnlineRegistrationAct act = form.get();

		act.findViewById(R.id.registration_select_driving).performClick();
		OnlineRegistrationSelect select = TestSupport.next(act);
		ListView schools = (ListView) select.findViewById(R.id.driving_select_list);
		assertTrue(TestSupport.waitFor(() -> schools.getAdapter().getCount() > 0));
		assertEquals(Arrays.asList("黔通驾校云岩训练基地", "黔通驾校观山湖训练基地", "筑城驾校南明基地", "安达驾校花溪基地",
				"金阳驾校白云基地"), TestSupport.texts(schools));
		clickRow(schools, 1);
		assertTrue(select.isFinishing());
		// Pausing and resuming the form makes it show the school that was picked on the select
		// screen.
		form.pause().resume();
		assertEquals("观山湖训练基地", text(act, R.id.registration_select_driving));

		// The latest dialog is noted before the click, so choose can wait for a different one to
		// appear.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		act.findViewById(R.id.registration_select_banbie).performClick();
		assertEquals(Arrays.asList("普通班", "VIP班"), choose(update, 1));
		assertEquals("VIP班", text(act, R.id.registration_select_banbie));
		AlertDialog classes = ShadowAlertDialog.getLatestAlertDialog();
		act.findViewById(R.id.registration_select_type).performClick();
		assertEquals(Arrays.asList("C1", "C2", "B2"), choose(classes, 0));
		assertEquals("C1", text(act, R.id.registration_select_type));

		fill(act, "张三", "520102199001011234", PHONE);
		String code = requestCode(act);
		form.pause().resume(); // 去看短信再回来: 选好的驾校、班别和驾照类型还在
		assertEquals(Arrays.asList("观山湖训练基地", "VIP班", "C1"), Arrays.asList(text(act, R.id.registration_select_driving),
				text(act, R.id.registration_select_banbie), text(act, R.id.registration_select_type)));
		// The wrong code is whichever of two fixed values differs from the real code, so it cannot
		// match by chance.
		type(act, R.id.registration_code, code.equals("000000") ? "111111" : "000000");
		act.findViewById(R.id.registration_bt_ok).performClick();
		assertTrue(TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(act.isFinishing());
		assertTrue(ApiServer.data().list("registrations").isEmpty());

		type(act, R.id.registration_code, code);
		act.findViewById(R.id.registration_bt_ok).performClick();
		assertTrue(TestSupport.waitFor(act::isFinishing));
		assertEquals("报名成功, 驾校会尽快与您联系", ShadowToast.getTextOfLatestToast());
		List<JSONObject> kept = ApiServer.data().list("registrations");
		assertEquals(1, kept.size());
		JSONObject r = kept.get(0);
		// tuanId is empty because this sign-up did not come from a group buy. The base id is that
		// of the second school picked above.
		assertEquals(Arrays.asList("张三", "520102199001011234", PHONE, "B1002", "VIP班", "C1", ""),
				Arrays.asList(r.getString("trueName"), r.getString("idCard"), r.getString("phoneNo"), r.getString("baseId"),
						r.getString("baseClass"), r.getString("licenseCode"), r.getString("tuanId")));
	}

	@Test
	public void groupBuysListOpenDialAndSignUpWithTheGroupBuy() {
		FragmentMainActivity main = TestSupport.launch();
		main.findViewById(R.id.home_car_group).performClick();
		GroupListAct list = TestSupport.next(main);
		ListView tuans = (ListView) list.findViewById(R.id.group_list);
		assertTrue(TestSupport.waitFor(() -> tuans.getAdapter().getCount() > 0));
		assertEquals(4, tuans.getAdapter().getCount());
		assertEquals("黔通驾校云岩训练基地 | 团购类型:C1 | 普通班 | ￥3680.0 | 已有128人参与团购 | 免费接送",
				TestSupport.texts(tuans).get(0));
		assertEquals("筑城驾校南明基地 | 团购类型:C1 | 晚班 | ￥3980.0 | 已有56人参与团购", TestSupport.texts(tuans).get(1));

		clickRow(tuans, 0);
		GroupAct group = TestSupport.next(list);
		assertTrue(TestSupport.texts(group.findViewById(android.R.id.content)).containsAll(Arrays.asList("黔通驾校云岩训练基地", "团购班别:普通班", "免费专车接送", "团购价格:3680.0", "团购类型:C1", " 128")));
		group.findViewById(R.id.group_info_zixun).performClick();
		Intent dial = shadowOf(group).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		group.findViewById(R.id.group_info_baoming).performClick();
		// Signing up from a group buy fills in the school, class and licence type from it.
		OnlineRegistrationAct act = TestSupport.next(group);
		assertEquals("黔通驾校云岩训练基地", text(act, R.id.registration_select_driving));
		assertEquals("普通班", text(act, R.id.registration_select_banbie));
		assertEquals("C1", text(act, R.id.registration_select_type));
		fill(act, "李四", "520102199202021234", PHONE);
		type(act, R.id.registration_code, requestCode(act));
		act.findViewById(R.id.registration_bt_ok).performClick();
		assertTrue(TestSupport.waitFor(act::isFinishing));
		JSONObject r = ApiServer.data().list("registrations").get(0);
		assertEquals("T001", r.getString("tuanId"));
		assertEquals("B1001", r.getString("baseId"));

		// A freshly built list shows the group buy's participant count raised by one after the
		// sign-up.
		GroupListAct again = Robolectric.buildActivity(GroupListAct.class).setup().get();
		ListView now = (ListView) again.findViewById(R.id.group_list);
		assertTrue(TestSupport.waitFor(() -> now.getAdapter().getCount() > 0));
		assertTrue(TestSupport.texts(now).get(0).contains("已有129人参与团购"));
	}

	@Test
	public void emptyFieldsAreRefusedOnTheScreen() {
		OnlineRegistrationAct act = Robolectric.buildActivity(OnlineRegistrationAct.class).setup().get();
		assertToast(act, R.id.registration_select_banbie, "请先选择驾校");
		assertToast(act, R.id.registration_getcode, "请输入手机号");
		assertToast(act, R.id.registration_bt_ok, "驾校不能为空");
		((TextView) act.findViewById(R.id.registration_select_driving)).setText("观山湖训练基地");
		assertToast(act, R.id.registration_select_type, "请先选择班别");
		assertToast(act, R.id.registration_bt_ok, "班别不能为空");
		((TextView) act.findViewById(R.id.registration_select_banbie)).setText("普通班");
		assertToast(act, R.id.registration_bt_ok, "驾照不能为空");
		((TextView) act.findViewById(R.id.registration_select_type)).setText("C1");
		assertToast(act, R.id.registration_bt_ok, "姓名不能为空");
		type(act, R.id.registration_name, "张三");
		assertToast(act, R.id.registration_bt_ok, "验证码不能为空");
		type(act, R.id.registration_code, "123456");
		type(act, R.id.registration_shenfen, "5201");
		assertToast(act, R.id.registration_bt_ok, "请输入有效的身份证号4");
		type(act, R.id.registration_phone, "1380000");
		assertToast(act, R.id.registration_getcode, "请输入11位的有效手机号");
		assertTrue(ApiServer.data().list("validCodes").isEmpty());
	}

	@Test
	public void theServerRefusesMissingOrWrongCodesAndUnknownSchools() {
		ApplicationMobile app = ApplicationMobile.getInstance();
		// The form reads these application fields; the base id is one the server answers with
		// "school not found".
		app.setBaseId("B9999");
		app.setNickName("已停办的驾校");
		app.setGroupBanbie("普通班");
		app.setGroupType("C1");
		OnlineRegistrationAct act = Robolectric.buildActivity(OnlineRegistrationAct.class).setup().get();
		fill(act, "王五", "520102199303031234", PHONE);
		type(act, R.id.registration_code, "123456");
		act.findViewById(R.id.registration_bt_ok).performClick();
		// Submitting before any code was requested is refused with a request to get a code first.
		assertTrue(TestSupport.waitFor(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast())));

		String code = requestCode(act);
		type(act, R.id.registration_code, code);
		act.findViewById(R.id.registration_bt_ok).performClick();
		assertTrue(TestSupport.waitFor(() -> "驾校不存在".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(act.isFinishing());
		assertTrue(ApiServer.data().list("registrations").isEmpty());
	}

	/** Asks for a code as the user does and reads it from the server's log. */
	private String requestCode(Activity act) {
		act.findViewById(R.id.registration_getcode).performClick();
		assertTrue(TestSupport.waitFor(() -> "短信已下发,请注意查收..".equals(ShadowToast.getTextOfLatestToast())));
		// The code is the six digits after the phone number in the captured output. find returns
		// the first match, so a second call within one test would return the first code again.
		Matcher m = Pattern.compile("短信验证码 " + PHONE + ": (\\d{6})").matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
		assertTrue(m.find());
		return m.group(1);
	}

	/** Waits for a new list dialog, clicks the item and returns the items shown. */
	private static List<String> choose(AlertDialog previous, int item) {
		// Waits until a dialog other than previous is the latest, so a stale dialog is never read
		// or clicked.
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<String> items = new ArrayList<String>();
		for (CharSequence s : shadowOf(dialog).getItems()) {
			items.add(s.toString());
		}
		// The items are read before the item is clicked.
		shadowOf(dialog).clickOnItem(item);
		return items;
	}

	private static <T extends Activity> ActivityController<T> start(Activity from) {
		// Class.forName turns the started intent's target back into a class, and the same intent
		// is passed on so its extras reach the new activity. A missing class becomes a test
		// failure.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void clickRow(ListView list, int row) {
		// The row view is built first and passed in with the row index as both the position and
		// the id.
		View view = list.getAdapter().getView(row, null, list);
		list.performItemClick(view, row, row);
	}

	private static void fill(Activity act, String name, String idCard, String phone) {
		type(act, R.id.registration_name, name);
		type(act, R.id.registration_shenfen, idCard);
		type(act, R.id.registration_phone, phone);
	}

	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * The toast is read right after the click, so this fits only checks the screen makes without
	 * waiting for the server.
	 */
	private static void assertToast(Activity act, int id, String toast) {
		act.findViewById(id).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
