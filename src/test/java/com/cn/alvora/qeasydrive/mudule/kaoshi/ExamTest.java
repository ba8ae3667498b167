/*
 * Robolectric tests that drive the subject-practice screens through their own UI: choosing a
 * question bank, practising in order or at random, timed mock exams whose scores are sent to
 * ApiServer, the review of wrong answers, and the video lessons. Each test starts from
 * ApiServer.reset() and then sets global ApplicationMobile state, such as the bank's type name,
 * the login flags or the student number, before a screen opens, because the screens read that
 * state. Expected answers come from bank(), which reads the same question database the screens
 * use. The helpers page(), answer() and solve() find the ViewPager page that is on screen and tap
 * rows in its option list.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;
import com.cn.alvora.qeasydrive.common.util.MemeryCache;
import com.cn.alvora.qeasydrive.db.DB_1_ExamSubject;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_1;
import com.cn.alvora.qeasydrive.mudule.user.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.ApiServer;

/** 科目练习: 题库选择, 顺序/随机练习, 模拟考试 (成绩提交, 错题), 视频. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	@Before
	public void setUp() {
		// Reset before every test because several tests count examResults from zero; a result left
		// by an earlier test would break those counts.
		ApiServer.reset();
	}

	@Test
	public void choosingABankSavesItAndTheMenuShowsItsLessons() {
		FragmentMainActivity home = TestSupport.launch();
		home.findViewById(R.id.home_car_subject).performClick();
		// With no bank chosen yet, the menu finishes itself at once and opens the bank picker,
		// which is the next started activity.
		KeMLXAct menu = TestSupport.next(home);
		assertTrue(menu.isFinishing()); // 还没选题库
		SelectSubjectAct select = TestSupport.next(menu);
		AdapterView<?> grid = select.findViewById(R.id.jsz_gridView);
		// Grid entries and their images arrive asynchronously, so the test polls until there are
		// four entries and the second entry has a drawable before it reads or clicks them.
		assertTrue(TestSupport.waitFor(() -> grid.getCount() == 4
				&& ((ImageView) grid.getChildAt(1).findViewById(R.id.subect_img)).getDrawable() != null));
		assertEquals(Arrays.asList("小车 | C1/C2/C3", "货车 | A2/B2", "客车 | A1/A3/B1", "摩托车 | D/E/F"),
				TestSupport.texts(grid));

		// Clicking position 1 stores that bank's short name in ApplicationMobile, finishes the
		// picker and reopens the menu with the new bank in its header.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("货车", ApplicationMobile.getInstance().getTypeName());
		assertTrue(select.isFinishing());
		KeMLXAct chosen = TestSupport.next(select);
		assertEquals("货车", text(chosen, R.id.header_right_btn_comment));
		// Lesson names are fetched asynchronously, so the test waits until both the first and the
		// third box hold this bank's lessons before it checks each box.
		assertTrue(TestSupport.waitFor(() -> "大车路考要点".equals(text(chosen, R.id.kmlx_video_name3))
				&& "桩考".equals(text(chosen, R.id.kmlx_video_name1))));
		assertEquals("桩考", text(chosen, R.id.kmlx_video_name1));
		assertEquals("单边桥", text(chosen, R.id.kmlx_video_name2));
		assertEquals(View.INVISIBLE, chosen.findViewById(R.id.kmlx_video_km3_box_2).getVisibility());
	}

	@Test
	public void practisingSubjectOneInOrderRemembersThePlaceAndAtRandomTakesTheBank() {
		ApplicationMobile.getInstance().setTypeName("小车");
		// The keys keep database order, so questions.get(0) is the first question that ordered
		// practice shows.
		Map<String, String> bank = bank("小车", "科目一");
		List<String> questions = Arrays.asList(bank.keySet().toArray(new String[0]));
		KeMLXAct menu = menu();
		assertEquals("小车", text(menu, R.id.header_right_btn_comment));

		menu.findViewById(R.id.kmlx1_sxlx).performClick();
		SubjectInfoAct order = TestSupport.next(menu);
		assertEquals("1/6", text(order, R.id.header_title_text));
		assertEquals(questions.get(0), question(order));
		assertNotNull(((ImageView) page(order).findViewById(R.id.subject_info_item_img)).getDrawable());
		// A is wrong here: the pager stays on item 0 and the error line appears, beginning with
		// the correct answer B.
		answer(order, "A"); // 错
		assertEquals(0, pager(order).getCurrentItem());
		assertEquals(View.VISIBLE, page(order).findViewById(R.id.subject_info_item_err).getVisibility());
		assertTrue(text(page(order), R.id.subject_info_item_err).startsWith("正确答案:B"));
		answer(order, "B");
		assertEquals(1, pager(order).getCurrentItem());
		// Wrong answers in practice mode are not counted, so the header's wrong-question counter
		// stays empty.
		assertEquals("", text(order, R.id.header_right_btn_comment)); // 练习不计错题
		order.finish();

		// Reopening ordered practice resumes where the last session left off, at item 1 with
		// header "2/6", not at the start.
		menu.findViewById(R.id.kmlx1_sxlx).performClick();
		SubjectInfoAct again = TestSupport.next(menu);
		assertEquals(1, pager(again).getCurrentItem());
		assertEquals("2/6", text(again, R.id.header_title_text));
		assertEquals(questions.get(1), question(again));

		// Random practice holds all six questions of the bank in an order the test cannot predict,
		// so it only checks that the first one shown is in the bank and that solving it moves the
		// pager on.
		menu.findViewById(R.id.kmlx1_sjlx).performClick();
		SubjectInfoAct random = TestSupport.next(menu);
		assertEquals(6, pager(random).getAdapter().getCount());
		String first = question(random);
		assertTrue(bank.containsKey(first));
		solve(random, bank.get(first));
		assertEquals(1, pager(random).getCurrentItem());
	}

	@Test
	public void mockExamNeedsLoginThenIsScoredSentAndItsWrongAnswersReviewed() {
		ApplicationMobile.getInstance().setTypeName("小车");
		Map<String, String> bank = bank("小车", "科目一");
		KeMLXAct menu = menu();
		menu.findViewById(R.id.kmlx1_mnks).performClick();
		// Without a login, the mock-exam button starts UserLoginActivity instead of the exam.
		Intent login = shadowOf(menu).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());

		// 登录成功时 UserLoginActivity 记下的状态 (种子学员 13800000001)
		JSONObject student = ApiServer.data().find("users", "phoneNo", "13800000001");
		// Sets the same ApplicationMobile fields that a successful login sets, from the seeded
		// student's record, so the test can skip the login screen.
		ApplicationMobile app = ApplicationMobile.getInstance();
		app.setUserAccounts(student.getString("phoneNo"));
		app.setLogin(true);
		app.setStudentNo(student.getString("idCard"));
		app.setActivityType(student.getIntValue("type"));

		menu.findViewById(R.id.kmlx1_mnks).performClick();
		SubjectInfoAct exam = TestSupport.next(menu);
		assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_header_right_image_box).getVisibility());
		// Keep the latest dialog from before the exam so the test can later tell that the score
		// dialog is a new one.
		Object before = ShadowAlertDialog.getLatestAlertDialog();
		String wrong = null;
		for (int i = 0; i < 6; i++) {
			assertEquals(i, pager(exam).getCurrentItem());
			String q = question(exam);
			// Only the first question that is not multiple choice gets a wrong answer: A, or B
			// when A is correct. Every other question is solved, which gives five right answers
			// out of six.
			if (wrong == null && !"多选".equals(text(page(exam), R.id.subject_info_item_name_type))) {
				wrong = q;
				answer(exam, bank.get(q).equals("A") ? "B" : "A");
				assertEquals("错题(1)", text(exam, R.id.header_right_btn_comment));
			} else {
				solve(exam, bank.get(q));
			}
		}
		// Answering the sixth question ends the exam and sends the score. Here each right answer
		// counts one point, so five right answers give 5.
		assertTrue(TestSupport.waitFor(() -> "成绩已提交: 5分".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, ApiServer.data().list("examResults").size());
		JSONObject result = ApiServer.data().list("examResults").get(0);
		assertEquals("科目一", result.getString("className"));
		assertEquals(student.getString("idCard"), result.getString("studentNo"));
		assertEquals(5, result.getIntValue("score"));

		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != before);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("得分:5", dialog.getItems()[0].toString());
		// Item 1 of the score dialog opens SubjectInfoErr, which should list only the single
		// question that was answered wrongly.
		dialog.clickOnItem(1); // 查看错题
		SubjectInfoErr review = TestSupport.next(exam);
		TestSupport.waitFor(() -> true);
		assertEquals("1/1", text(review, R.id.header_title_text));
		assertEquals(wrong, question(review));
	}

	@Test
	public void videoLessonsFillTheBoxesAndMoreListsThemAll() {
		ApplicationMobile.getInstance().setTypeName("小车");
		// With the memory cache empty, the thumbnails have to be downloaded from ApiServer instead
		// of being taken from the cache.
		MemeryCache.getInstance().clear(); // 缩略图要从服务器下载
		KeMLXAct menu = menu();
		assertTrue(TestSupport.waitFor(() -> "倒车入库".equals(text(menu, R.id.kmlx_video_name1))
				&& "上车准备与起步".equals(text(menu, R.id.kmlx_video_name3))));
		assertEquals("侧方停车", text(menu, R.id.kmlx_video_name2));
		assertEquals("灯光模拟操作", text(menu, R.id.kmlx_video_name4));
		ImageView thumb = menu.findViewById(R.id.kmlx_video_img1);
		int[] thumbs = { R.id.kmlx_video_img1, R.id.kmlx_video_img2, R.id.kmlx_video_img3, R.id.kmlx_video_img4 };
		// Polls until all four thumbnails are bitmaps 80 pixels wide, the width of the served
		// images, so cached or placeholder images do not count.
		assertTrue(TestSupport.waitFor(() -> Arrays.stream(thumbs).allMatch(id -> { // 下载完就显示, 不等 3 秒后再取
			Drawable d = ((ImageView) menu.findViewById(id)).getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
					&& ((BitmapDrawable) d).getBitmap().getWidth() == 80; // 下载的图片 80x60
		})));
		thumb.performClick();
		// Tapping a thumbnail starts an ACTION_VIEW intent for the lesson's mp4 on ApiServer;
		// assertPlays checks the action, the URL and the MIME type.
		assertPlays(shadowOf(menu).getNextStartedActivity(), "files/lesson1.mp4");

		menu.findViewById(R.id.video2_body_more).performClick();
		VideoGridViewAct all = TestSupport.next(menu);
		AdapterView<?> grid = all.findViewById(R.id.video_gridView);
		assertEquals(Arrays.asList("倒车入库", "侧方停车", "坡道定点停车与起步", "直角转弯", "曲线行驶"), TestSupport.texts(grid));
		// The third grid entry is checked against the same file as the first thumbnail.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertPlays(shadowOf(all).getNextStartedActivity(), "files/lesson1.mp4");
	}

	@Test
	public void screensNothingStartsOpenWhenStartedDirectly() {
		ApplicationMobile.getInstance().setTypeName("小车");
		// Keml is started directly, without passing through the menu, and still has to fill its
		// rows from the server.
		ActivityController<Keml> kemlShown = Robolectric.buildActivity(Keml.class).setup();
		Keml keml = kemlShown.get();
		View rows = keml.findViewById(R.id.video_body_item3);
		assertTrue(TestSupport.waitFor(() -> TestSupport.texts(rows).contains("靠边停车")
				&& TestSupport.texts(keml.findViewById(R.id.video_body_item2)).contains("曲线行驶")));
		TestSupport.settle(); // its pictures are set from threads of their own
		// The restart makes the screen fetch the videos again. The two frequency checks then
		// require each lesson to appear once, so the second fetch must not add rows again.
		kemlShown.pause().stop().restart().start().resume(); // 离开后回来, 视频再取一次
		TestSupport.settle();
		assertEquals(1, Collections.frequency(TestSupport.texts(rows), "靠边停车"));
		assertEquals(1, Collections.frequency(TestSupport.texts(keml.findViewById(R.id.video_body_item2)), "曲线行驶"));

		Intent intent = new Intent().putExtra("showtime", true).putExtra("type", 1);
		// With type 1 and no subject extra, SubjectInfoAct_4 loads no questions ("1/0题"), but
		// showtime still makes it show the timer box.
		SubjectInfoAct_4 old = Robolectric.buildActivity(SubjectInfoAct_4.class, intent).setup().get();
		assertEquals("1/0题", text(old, R.id.subject_info_nmb));
		assertEquals(View.VISIBLE, old.findViewById(R.id.ll_header_right_image_box).getVisibility());

		ViewPage blank = Robolectric.buildActivity(ViewPage.class).setup().get();
		assertTrue(blank.getWindow().getDecorView().isShown());
	}

	@Test
	public void answersAreJudgedAgainstTheCorrectAnswerForEachType() {
		ApplicationMobile.getInstance().setTypeName("小车");
		// Subject one, type 1, untimed. In this bank the order is single choice, multiple choice,
		// true/false, single choice, multiple choice.
		SubjectInfoAct s = open("科目一", 1, false);
		answer(s, "B"); // 单选
		assertEquals(1, pager(s).getCurrentItem());

		assertEquals("多选", text(page(s), R.id.subject_info_item_name_type));
		// Submitting a multiple-choice question with only one option picked is refused with a
		// toast, and the pager stays put.
		answer(s, "C");
		page(s).findViewById(R.id.button_submit).performClick();
		assertEquals("请选择甚至两个答案", ShadowToast.getTextOfLatestToast());
		answer(s, "B");
		// With C, B and A tapped, the chosen set equals the correct ABC. The order of taps does
		// not matter, and submitting moves the pager to item 2.
		answer(s, "A"); // ABC, 顺序不论
		page(s).findViewById(R.id.button_submit).performClick();
		TestSupport.waitFor(() -> true);
		assertEquals(2, pager(s).getCurrentItem());

		assertEquals("判断", text(page(s), R.id.subject_info_item_name_type));
		// B is wrong for the true/false question and shows the error line; tapping A then moves
		// on.
		answer(s, "B");
		assertEquals(View.VISIBLE, page(s).findViewById(R.id.subject_info_item_err).getVisibility());
		answer(s, "A");
		answer(s, "B"); // 单选
		assertEquals(4, pager(s).getCurrentItem());

		// A plus D against the correct ABC is judged wrong: the pager stays on item 4 and the
		// error line is shown.
		answer(s, "A");
		answer(s, "D"); // 正确为 ABC
		page(s).findViewById(R.id.button_submit).performClick();
		TestSupport.waitFor(() -> true);
		assertEquals(4, pager(s).getCurrentItem());
		assertEquals(View.VISIBLE, page(s).findViewById(R.id.subject_info_item_err).getVisibility());
	}

	@Test
	public void mockExamOfSubjectFourScoresTwoPerRightAnswerCountingEachQuestionOnce() {
		ApplicationMobile.getInstance().setTypeName("小车");
		ApplicationMobile.getInstance().setStudentNo("520102199001011234");
		Map<String, String> bank = bank("小车", "科目四");
		// Subject four as a timed mock exam (type 2, with showtime and isMN).
		SubjectInfoAct exam = open("科目四", 2, true);
		for (int round = 0; round < 2; round++) { // 考完再考一次, 重新计分计时
			// Moves the main looper clock forward 90 s in the first round and 30 s in the second,
			// so the header shows a remaining time of the form minutes:seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(round == 0 ? 90 : 30));
			String[] left = text(exam, R.id.ll_header_right_text).split(":"); // 剩余 分:秒
			boolean missed = false;
			for (int i = 0; i < 6; i++) {
				String q = question(exam);
				boolean multi = "多选".equals(text(page(exam), R.id.subject_info_item_name_type));
				// The first multiple-choice question gets "AD", which the test counts as one miss;
				// the missed flag makes every later multiple-choice question be solved correctly.
				solve(exam, multi && !missed ? "AD" : bank.get(q));
				missed |= multi;
			}
			assertEquals("错题(1)", text(exam, R.id.header_right_btn_comment));
			TestSupport.settle();
			assertEquals(round + 1, ApiServer.data().list("examResults").size());
			JSONObject result = ApiServer.data().list("examResults").get(round);
			// Five right answers at two points each give 10.
			assertEquals(10, result.getIntValue("score"));
			assertEquals("科目四", result.getString("className"));
			// examTime is the time used, in seconds, out of a 30-minute limit. For example, if
			// round one shows 28:30 left, the expected value is 1800 - 1680 - 30 = 90, the 90 s
			// that were idled.
			assertEquals(30 * 60 - Long.parseLong(left[0]) * 60 - Long.parseLong(left[1]), result.getLongValue("examTime")); // 用时, 秒
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("得分:10", dialog.getItems()[0].toString());
			// Item 2 starts the exam again. The wrong-question counter clears, and the next round
			// must record its own score and time, not add to the first.
			dialog.clickOnItem(2); // 再考一次
			assertEquals("", text(exam, R.id.header_right_btn_comment));
		}
	}

	@Test
	public void leavingATimedExamStopsItsClock() {
		ApplicationMobile.getInstance().setTypeName("小车");
		ApplicationMobile.getInstance().setStudentNo("520102199001011234");
		Intent intent = new Intent().putExtra("subject", "科目一").putExtra("type", 2)
				.putExtra("showtime", true).putExtra("isMN", true);
		ActivityController<SubjectInfoAct> exam = Robolectric.buildActivity(SubjectInfoAct.class, intent).setup();
		ActivityController<SubjectInfoAct_4> old = Robolectric.buildActivity(SubjectInfoAct_4.class, intent).setup();
		// Tapping the back image and then destroying each activity must cancel its exam timer.
		exam.get().findViewById(R.id.ll_header_left_image).performClick();
		exam.pause().stop().destroy();
		old.get().findViewById(R.id.ll_header_left_image).performClick();
		old.pause().stop().destroy();
		// 46 idle minutes is longer than the exam time limit. A timer that was still running would
		// show the time-up toast and send a result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(46));
		TestSupport.settle();
		assertFalse(ShadowToast.showedToast("考试时间结束"));
		assertEquals(0, ApiServer.data().list("examResults").size());
	}

	@Test
	@Config(qualifiers = "land") // 横屏时有图的题, 答案列表要滑动才看得全
	public void theOptionTappedInAScrolledAnswerListIsTheOneJudged() {
		ApplicationMobile.getInstance().setTypeName("小车");
		ApplicationMobile.getInstance().setStudentNo("520102199001011234");
		Map<String, String> bank = bank("小车", "科目一");
		SubjectInfoAct exam = open("科目一", 2, true);
		String pictured = null;
		for (int i = 0; i < 6; i++) {
			String q = question(exam);
			// In landscape, the question with a visible picture leaves too little room, so its
			// option list has to be scrolled.
			if (page(exam).findViewById(R.id.subject_info_item_img).getVisibility() == View.VISIBLE) {
				pictured = q;
				// After the scroll, C is child 1 but adapter position 2. The screen must judge the
				// option at the tapped position, not the one at the child index.
				scrollOneRow(exam);
				answer(exam, "C"); // 正确为 B
				assertEquals("错题(1)", text(exam, R.id.header_right_btn_comment));
			} else {
				solve(exam, bank.get(q));
			}
		}
		// One wrong answer out of six scores 5 in subject one.
		assertEquals("得分:5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 查看错题
		SubjectInfoErr review = TestSupport.next(exam);
		TestSupport.waitFor(() -> true);
		assertEquals(pictured, question(review));
		// The review screen is scrolled the same way. Tapping the correct B there must keep the
		// error line gone.
		scrollOneRow(review);
		answer(review, "B");
		assertEquals(View.GONE, page(review).findViewById(R.id.subject_info_item_err).getVisibility());
	}

	@Test
	public void randomQuestionsComeFromTheChosenBankUpToTheLimit() {
		ApplicationMobile.getInstance().setTypeName("货车");
		Activity a = Robolectric.buildActivity(ViewPage.class).setup().get();
		DB_1_ExamSubject db = new DB_1_ExamSubject(a);
		Map<String, String> bank = bank("货车", "科目四");
		// A limit of "2" returns two questions, and an empty limit returns the whole six-question
		// bank.
		List<ExamSubjectLibs_1> two = db.getRandom("2", "科目四", a);
		assertEquals(2, two.size());
		List<ExamSubjectLibs_1> all = db.getRandom("", "科目四", a);
		assertEquals(6, all.size());
		for (ExamSubjectLibs_1 q : all) {
			assertTrue(bank.containsKey(q.getSubjectContent()));
		}
		assertTrue(bank.containsKey(two.get(0).getSubjectContent()));
	}

	/** 从首页的 科目练习 进入. */
	private static KeMLXAct menu() {
		FragmentMainActivity home = TestSupport.launch();
		home.findViewById(R.id.home_car_subject).performClick();
		KeMLXAct menu = TestSupport.next(home);
		TestSupport.settle(); // its lessons' pictures are set from threads of their own
		return menu;
	}

	/** 题目 -> 正确答案, 按题库顺序. */
	private static Map<String, String> bank(String lib, String subject) {
		// ViewPage is launched only to get an Activity to use as the context for DB_1_ExamSubject.
		Activity a = Robolectric.buildActivity(ViewPage.class).setup().get();
		// LinkedHashMap keeps database order. Two questions with the same text would become one
		// entry holding the later answer.
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (ExamSubjectLibs_1 q : new DB_1_ExamSubject(a).getTypes(lib, subject, a)) {
			out.put(q.getSubjectContent(), q.getCorrectAnswer());
		}
		return out;
	}

	/** 如 KeMLXAct 那样打开做题页. */
	private static SubjectInfoAct open(String subject, int type, boolean mn) {
		// The same extras that KeMLXAct sends. mn sets both showtime and isMN, choosing between a
		// timed mock exam and untimed practice.
		Intent intent = new Intent().putExtra("subject", subject).putExtra("type", type)
				.putExtra("showtime", mn).putExtra("isMN", mn);
		SubjectInfoAct s = Robolectric.buildActivity(SubjectInfoAct.class, intent).setup().get();
		TestSupport.waitFor(() -> true);
		return s;
	}

	private static ViewPager pager(Activity a) {
		return a.findViewById(R.id.ks_viewpager);
	}

	/** 当前题的页面. */
	private static View page(Activity a) {
		// The pager keeps neighbouring pages as children in no fixed order. The current page is
		// the child whose left edge equals currentItem × (width + pageMargin); for example, item 2
		// at width 480 with no margin sits at 960.
		ViewPager vp = pager(a);
		for (int i = 0; i < vp.getChildCount(); i++) {
			if (vp.getChildAt(i).getLeft() == vp.getCurrentItem() * (vp.getWidth() + vp.getPageMargin())) {
				return vp.getChildAt(i);
			}
		}
		// Fails the test if no child sits at the current item's offset.
		throw new AssertionError("no page " + vp.getCurrentItem());
	}

	private static String question(Activity a) {
		return text(page(a), R.id.subject_info_item_name);
	}

	/** 点当前题的选项 (字母). */
	private static void answer(Activity a, String letter) {
		ListView options = page(a).findViewById(R.id.subject_info_item_list);
		// The letter becomes an adapter position, for example 'C' becomes 2; only the first
		// character is used.
		int i = letter.charAt(0) - 'A';
		// getChildAt takes an index among visible rows, so the first visible position is
		// subtracted; performItemClick still gets the adapter position.
		options.performItemClick(options.getChildAt(i - options.getFirstVisiblePosition()), i, i);
		TestSupport.waitFor(() -> true);
	}

	/** 把当前题的答案列表往上滑一行. */
	private static void scrollOneRow(Activity a) {
		ListView options = page(a).findViewById(R.id.subject_info_item_list);
		// Scrolls by one row's height plus the divider so that option B becomes the first visible
		// row, which the assert then checks.
		options.scrollListBy(options.getChildAt(0).getHeight() + options.getDividerHeight());
		TestSupport.waitFor(() -> true);
		assertEquals(1, options.getFirstVisiblePosition());
	}

	/** 答当前题: 单选、判断点一下; 多选点各个字母再提交. */
	private static void solve(Activity a, String letters) {
		View p = page(a);
		// Single-choice and true/false questions are judged on one tap; a multiple-choice question
		// needs each letter tapped and then the submit button.
		if (!"多选".equals(text(p, R.id.subject_info_item_name_type))) {
			answer(a, letters);
			return;
		}
		for (char c : letters.toCharArray()) {
			answer(a, String.valueOf(c));
		}
		p.findViewById(R.id.button_submit).performClick();
		TestSupport.waitFor(() -> true);
	}

	private static String text(Activity a, int id) {
		// Searches the whole window, so ids inside the header and inside pager pages are both
		// found.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void assertPlays(Intent intent, String file) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The expected URL is ApiServer's base URL, then "/", then the file path.
		assertEquals(ApiServer.getBaseUrl() + "/" + file, intent.getDataString());
		assertEquals("video/mp4", intent.getType());
	}
}
