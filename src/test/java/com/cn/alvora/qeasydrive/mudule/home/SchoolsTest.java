/*
 * Drives the school-finding screens with Robolectric against ApiServer's data, which setUp resets
 * before each test. Most tests start from openSearch, which launches the home screen, sets the
 * service city and waits for the search list to fill. openSchool goes one step further, into the
 * first result's detail page. Loads finish asynchronously, so the tests wait for them with
 * TestSupport.waitFor rather than reading views at once. Started activities are taken with
 * TestSupport.next when the test goes on into them, or with started when only the target class or
 * the extras are checked.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;
import com.cn.alvora.qeasydrive.model.TrainingBase;
import com.cn.alvora.qeasydrive.mudule.user.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

/** 选驾校: 搜索, 驾校详情, 驾校评价, 教练主页与评价 (贵阳, 位置 26.58,106.71). */
@RunWith(RobolectricTestRunner.class)
public class SchoolsTest {

	@Before
	public void setUp() {
		// The data is reset so each test sees the same five schools;
		// theMapMarksEverySchoolThatHasAPlace removes a field from one record, and without the
		// reset that edit would carry into the other tests.
		ApiServer.reset();
	}

	@Test
	public void findSchoolListsTheCitysSchoolsFiltersThemAndOpensOne() {
		SearchAct search = openSearch();
		// Each entry is one whole result row, read as a single string of its texts.
		List<String> rows = TestSupport.texts(list(search, R.id.search_list));
		assertEquals(5, rows.size()); // 贵阳的 5 所, 近的在前
		assertTrue(rows.get(0).startsWith("黔通驾校云岩训练基地 | 场地面积  32000平方米 | 教练    4人 | 距离:1.4km"));
		assertTrue(rows.get(0).endsWith("交通车:有 | 培训人数:860 | 点评:4"));
		assertTrue(rows.get(1).startsWith("筑城驾校南明基地"));

		// Each pick waits until the result rows change before returning. The two filters combine:
		// the class filter leaves two schools, and the district filter narrows those to one.
		pick(search, R.id.search_banbie, "周末班");
		assertEquals(Arrays.asList("黔通驾校云岩训练基地", "金阳驾校白云基地"), names(search));
		pick(search, R.id.search_quyu, "云岩区");
		assertEquals(Arrays.asList("黔通驾校云岩训练基地"), names(search));

		// The second header image swaps the list for the map. The single marker matches the one
		// school that is still left after the filters above.
		search.findViewById(R.id.ll_header_right_image2).performClick();
		assertTrue(search.findViewById(R.id.search_map_box).isShown());
		assertFalse(search.findViewById(R.id.search_list_box).isShown());
		BaiduMap map = ((MapView) search.findViewById(R.id.search_map_box)).getMap();
		assertEquals(1, map.getOverlays().size());
		// Clicking the marker fills the info window with the school's short summary, and clicking
		// that window opens the school's detail page.
		map.performMarkerClick((Marker) map.getOverlays().get(0));
		assertEquals(Arrays.asList("黔通驾校", "教练4名", "场地32000㎡", "有交通车接送"),
				TestSupport.texts(map.getInfoWindow().getBitmapDescriptor().getView()));
		map.performInfoWindowClick();
		DrivingHomeAct school = TestSupport.next(search);
		assertEquals("黔通驾校云岩训练基地", text(school, R.id.driving_home_name));
	}

	@Test
	public void theMapMarksEverySchoolThatHasAPlace() {
		ApiServer.data().find("schools", "baseId", "B1003").remove("lat"); // 南明基地没有登记位置
		SearchAct search = openSearch();
		assertTrue(names(search).get(0).startsWith("筑城驾校南明基地")); // 算不出距离的在前
		search.findViewById(R.id.ll_header_right_image2).performClick();
		// Of the five schools, the one without a latitude gets no marker, so there are four
		// markers, although that school is still first in the list.
		assertEquals(4, ((MapView) search.findViewById(R.id.search_map_box)).getMap().getOverlays().size());
	}

	@Test
	public void schoolPageShowsSummarySitesBusesCoachesAndPhotos() {
		DrivingHomeAct school = openSchool();
		// The texts are gathered from the whole decor view, so the check does not depend on which
		// child view holds each line.
		List<String> page = TestSupport.texts(school.getWindow().getDecorView());
		assertTrue(page.containsAll(Arrays.asList("驾校联系方式: 0851-85810001", "贵阳市云岩区中华北路66号",
				"1号线: 贵阳火车站→喷水池→大营坡→云岩训练基地", "小河考场: 贵阳市花溪区小河珠江路120号",
				"金阳考场: 贵阳市观山湖区金阳南路31号")));
		assertEquals(4.3f, ((RatingBar) school.findViewById(R.id.driving_ratingbar)).getRating(), 0.01f);
		// Row 2 of the summary box holds one rating category, followed by the count for each of
		// the five levels.
		assertEquals(Arrays.asList("费用透明", "差0", "一般1", "满意1", "很满意0", "非常满意2"),
				summaryRow(school, R.id.driving_LinearLayout, 2));
		List<String> coaches = TestSupport.texts(list(school, R.id.driving_home_ForScrollView));
		assertEquals("王建国 | 18人正在学习 | 640人已培训 | 科目二 | C1/C2 | 评价3 | 4.7分", coaches.get(0));
		assertEquals(4, coaches.size());

		// The subject-three tab reloads the coach list, so the test waits for the count to reach 2
		// instead of reading it at once.
		school.findViewById(R.id.driving_home_kemu3).performClick();
		TestSupport.waitFor(() -> list(school, R.id.driving_home_ForScrollView).getCount() == 2);
		assertEquals("李红梅", firstCell(list(school, R.id.driving_home_ForScrollView), 0));
		assertEquals("陈志强", firstCell(list(school, R.id.driving_home_ForScrollView), 1));

		school.findViewById(R.id.driving_home_img).performClick();
		// The photo screen starts only after a load, so the test waits until the shadow records a
		// started activity.
		TestSupport.waitFor(() -> shadowOf(school).peekNextStartedActivity() != null);
		DrivingImg photos = TestSupport.next(school);
		assertEquals("1/3", text(photos, R.id.driving_text_ye));
		assertEquals(3, ((ViewGroup) photos.findViewById(R.id.driving_slayout)).getChildCount());

		// started removes each intent it reads, so the target of each click is checked before the
		// next click.
		school.findViewById(R.id.driving_look_list).performClick();
		assertEquals(EvaluateList.class.getName(), started(school).getComponent().getClassName());
		school.findViewById(R.id.driving_home_baoming).performClick();
		assertEquals(OnlineRegistrationAct.class.getName(), started(school).getComponent().getClassName());
		assertEquals("B1001", ApplicationMobile.getInstance().getBaseId());
		// Writing a review needs a login. Without one, the button opens the login screen. After
		// setLogin(true), it opens the review form with the school id under "pingjia" and type 1.
		school.findViewById(R.id.header_right_btn_comment).performClick();
		assertEquals(UserLoginActivity.class.getName(), started(school).getComponent().getClassName());
		ApplicationMobile.getInstance().setLogin(true);
		school.findViewById(R.id.header_right_btn_comment).performClick();
		Intent write = started(school);
		assertEquals(TeacherEvaluationAct.class.getName(), write.getComponent().getClassName());
		assertEquals("B1001", write.getStringExtra("pingjia"));
		assertEquals(1, write.getIntExtra("type", 0));
	}

	@Test
	public void schoolReviewsListThatSchoolsReviewsWithSummaryAndPhotos() {
		DrivingHomeAct school = openSchool();
		school.findViewById(R.id.driving_look_list).performClick();
		EvaluateList reviews = TestSupport.next(school);
		ListView list = list(reviews, R.id.evalute_listview);
		// Reviews load asynchronously, so the summary row is checked only once the list has rows.
		TestSupport.waitFor(() -> list.getCount() > 0);
		assertEquals(Arrays.asList("服务态度", "差0", "一般0", "满意1", "很满意1", "非常满意2"),
				summaryRow(reviews, R.id.evalute_list_addtext, 0));
		assertEquals(Arrays.asList("小张", "阿四", "学员**", "阿四"), Arrays.asList(firstCell(list, 0),
				firstCell(list, 1), firstCell(list, 2), firstCell(list, 3)));
		assertTrue(TestSupport.texts(list).get(2).endsWith("报名后又收了一次考试费, 费用说明不够清楚."));

		// Row 0 is built without a recycled view, so its photo grid can be inspected directly;
		// that first review has two photos.
		View row = list.getAdapter().getView(0, null, list);
		android.widget.GridView photos = (android.widget.GridView) row.findViewById(R.id.evaluate_noScrollgridview);
		assertEquals(2, photos.getAdapter().getCount());
		// Clicking one of the photos opens the viewer over that review's two photos.
		photos.performItemClick(null, 1, 1);
		DrivingImg viewer = TestSupport.next(reviews);
		assertEquals("1/2", text(viewer, R.id.driving_text_ye));

		list.getAdapter().getView(1, row, list); // 往下滑, 这一行给没有图的评价 (阿四) 重用
		assertNull(photos.getAdapter()); // 不再有上一条的图
	}

	@Test
	public void coachPageShowsSummaryAndListsThatCoachsReviews() {
		DrivingHomeAct school = openSchool();
		// Clicking the first coach in the list opens that coach's home page.
		list(school, R.id.driving_home_ForScrollView).performItemClick(null, 0, 0);
		TeacherHomeAct coach = TestSupport.next(school);
		ViewGroup summary = (ViewGroup) coach.findViewById(R.id.teacher_LinearLayout);
		// The summary fills in after a load; four children means all rows are in place before rows
		// 1 and 3 are read.
		TestSupport.waitFor(() -> summary.getChildCount() == 4);
		assertEquals("王建国", text(coach, R.id.teacher_name));
		assertEquals(4.7f, ((RatingBar) coach.findViewById(R.id.teacher_ratingbar)).getRating(), 0.01f);
		assertEquals(Arrays.asList("车辆卫生", "差0", "一般0", "满意0", "很满意2", "非常满意1"),
				summaryRow(coach, R.id.teacher_LinearLayout, 1));
		assertEquals(Arrays.asList("吃拿卡要", "无"), summaryRow(coach, R.id.teacher_LinearLayout, 3));

		coach.findViewById(R.id.teacher_look_list).performClick();
		TeacherEvaluationList reviews = TestSupport.next(coach);
		ListView list = list(reviews, R.id.evalute_listview);
		TestSupport.waitFor(() -> list.getCount() > 0);
		List<String> rows = TestSupport.texts(list);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).startsWith("小张") && rows.get(0).contains("讲解很细, 倒库一次就会."));
		assertTrue(rows.get(2).startsWith("学员**") && rows.get(2).endsWith("很有耐心, 从不骂人."));
		View row = list.getAdapter().getView(0, null, list);
		android.widget.GridView photos = (android.widget.GridView) row.findViewById(R.id.evaluate_noScrollgridview);
		assertEquals(1, photos.getCount());
		list.getAdapter().getView(1, row, list); // 往下滑, 这一行给没有图的评价重用
		assertNull(photos.getAdapter()); // 不再有上一条的图

		// Without a login, the coach's review button also leads to the login screen.
		coach.findViewById(R.id.teacher_bt_pingjia).performClick();
		assertEquals(UserLoginActivity.class.getName(), started(coach).getComponent().getClassName());
	}

	@Test
	public void reviewPhotoOpensWhenStartedWithItsExtras() {
		// The viewer is built straight from an intent carrying the url and id extras, without
		// going through a review list.
		Intent intent = new Intent(ApplicationMobile.getInstance(), EvaluateLookImg.class);
		intent.putExtra("url", ApiServer.getBaseUrl() + "/files/review1.jpg");
		intent.putExtra("id", "R0001");
		EvaluateLookImg look = Robolectric.buildActivity(EvaluateLookImg.class, intent).setup().get();
		assertEquals("图片", text(look, R.id.header_title_text));
		ImageView img = (ImageView) look.findViewById(R.id.evaluate_look_img);
		// The image loads asynchronously, so the test waits until the ImageView has a drawable.
		assertTrue(TestSupport.waitFor(() -> img.getDrawable() != null));
		// The left header image closes the viewer.
		look.findViewById(R.id.ll_header_left_image).performClick();
		assertTrue(look.isFinishing());
	}

	// ---- 共用步骤 ----

	private static SearchAct openSearch() {
		// The city id is set on the application before the search screen opens, so the list is
		// loaded for that city.
		FragmentMainActivity main = TestSupport.launch();
		ApplicationMobile.getInstance().setCityId("111"); // 服务城市: 贵阳 (SelectAreaActivity 所存)
		main.findViewById(R.id.home_select_drive).performClick();
		SearchAct search = TestSupport.next(main);
		// Returns only once the search has rows, so callers can read or click results at once.
		TestSupport.waitFor(() -> list(search, R.id.search_list).getCount() > 0);
		return search;
	}

	/** 搜索结果第一所 (云岩训练基地) 的详情页, 教练列表到了为止. */
	private static DrivingHomeAct openSchool() {
		SearchAct search = openSearch();
		list(search, R.id.search_list).performItemClick(null, 0, 0);
		DrivingHomeAct school = TestSupport.next(search);
		// The coach list arrives after the page itself, so the test waits for it before returning.
		TestSupport.waitFor(() -> list(school, R.id.driving_home_ForScrollView).getCount() > 0);
		return school;
	}

	/** 点开区域/班别筛选, 选中 name, 等搜索结果变化. */
	private static void pick(SearchAct search, int filter, String name) {
		search.findViewById(filter).performClick();
		ListView choices = list(search, R.id.search_select_list);
		TestSupport.waitFor(() -> TestSupport.texts(choices).contains(name));
		// The rows are saved before the click so the wait below ends on any change. A filter that
		// left the rows unchanged would give this wait nothing to detect.
		List<String> before = TestSupport.texts(list(search, R.id.search_list));
		// The choice is clicked by its position in the choice list, which is found from its text.
		choices.performItemClick(null, TestSupport.texts(choices).indexOf(name), 0);
		TestSupport.waitFor(() -> !TestSupport.texts(list(search, R.id.search_list)).equals(before));
	}

	/**
	 * Builds every result row through the adapter and keeps its first text, the school name, in
	 * list order.
	 */
	private static List<String> names(SearchAct search) {
		List<String> out = new ArrayList<String>();
		ListView list = list(search, R.id.search_list);
		for (int i = 0; i < list.getCount(); i++) {
			out.add(firstCell(list, i));
		}
		return out;
	}

	/**
	 * Returns the texts of one child of a summary box; row is that child's index within the box.
	 */
	private static List<String> summaryRow(Activity activity, int box, int row) {
		return TestSupport.texts(((ViewGroup) activity.findViewById(box)).getChildAt(row));
	}

	/**
	 * Builds the row with no view to recycle and returns its first text.
	 */
	private static String firstCell(ListView list, int row) {
		return TestSupport.texts(list.getAdapter().getView(row, null, list)).get(0);
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next started intent from the shadow and fails if nothing was started; each call
	 * consumes one intent.
	 */
	private static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}
}
