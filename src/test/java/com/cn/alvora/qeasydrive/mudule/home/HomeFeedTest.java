/*
 * Checks the home feed against the local ApiServer, which is reset before each test. The banner
 * shows three downloaded ads with matching dots, and the news list shows seven rows. A news row
 * opens its article in a WebView as UTF-8 with absolute image addresses. Reopening Home shows that
 * row's view count raised by one, and a tap on the banner opens the ad page. A second test
 * advances the main looper's clock to show the banner moves every six seconds and stops once the
 * activity is destroyed. Downloads are detected by image width through width().
 */
package com.cn.alvora.qeasydrive.mudule.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;
import com.cn.alvora.qeasydrive.common.view.ScrollLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import standin.ApiServer;

/** Home feed: banner and news from the server; a news row opens its article, a banner its ad page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	@Before
	public void resetServer() {
		ApiServer.reset();
	}

	/** An image downloaded from the server (the placeholder is 160 px wide; the ads are 120, the news pictures 60). */
	private static int width(android.view.View image) {
		return ((ImageView) image).getDrawable().getIntrinsicWidth();
	}

	@Test
	public void showsBannerAndNewsAndOpensAnArticleAndAnAd() {
		FragmentMainActivity home = TestSupport.launch();
		ScrollLayout banner = (ScrollLayout) home.findViewById(R.id.act_home_slayout);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.act_home_focus);
		ListView news = (ListView) home.findViewById(R.id.home_ForScrollView);
		// Waiting for the third page to be 120 wide ensures the last ad has downloaded, not just
		// its placeholder.
		assertTrue(TestSupport.waitFor(() -> banner.getChildCount() == 3 && width(banner.getChildAt(2)) == 120
				&& news.getAdapter().getCount() == 7));
		assertEquals(3, dots.getChildCount());
		assertEquals(120, width(banner.getChildAt(0)));
		// Row 0 is rebuilt on each poll until its news picture is 60 wide, meaning the download
		// has replaced the placeholder.
		assertTrue(TestSupport.waitFor(() -> width(news.getAdapter().getView(0, null, news).findViewById(R.id.new_head_img)) == 60));
		String first = TestSupport.texts(news).get(0); // 标题 | 时间 (本地时区) | 查看数
		// Only a prefix and a suffix are compared, so the day and time, which depend on the time
		// zone, are not.
		assertTrue(first, first.startsWith("驾考新规: 科目二科目三可预约考试 | 2025-03-") && first.endsWith(" | 356 查看"));
		assertTrue(TestSupport.texts(news).get(6).startsWith("驾照到期换证可在网上办理 | "));

		// 点资讯: 记一次查看, 打开文章
		news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
		CarNewsWebAct article = TestSupport.next(home);
		assertEquals("汽车新闻", ((TextView) article.findViewById(R.id.header_title_text)).getText().toString());
		WebView web = (WebView) article.findViewById(R.id.xiannei_webview);
		// 文章原样交给网页 (其中有 "100%" 等), 按 UTF-8 显示
		assertTrue(TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
		assertEquals("UTF-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("自下月起, 学员可在科目一合格后直接预约科目二和科目三考试"));
		// The expected tag is built from getBaseUrl, so it holds whatever address the local server
		// runs on.
		assertTrue(html, html.contains("<img src=\"" + ApiServer.getBaseUrl() + "/files/news1.jpg\" width=\"100%\">"));

		// 回到首页, 切换标签后列表重新读取, 查看数多了一次
		TestSupport.settle();
		home.findViewById(R.id.main_tab2).performClick();
		home.findViewById(R.id.main_tab1).performClick();
		// Switching tabs away and back makes Home request the list again, and the count moves from
		// 356 to 357.
		assertTrue(TestSupport.waitFor(() -> TestSupport.texts(news).get(0).endsWith("| 357 查看")));

		// 点广告图: 打开广告的页面
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// With the DOWN at the same point 10 ms earlier, this UP forms a tap without movement on
		// the current page, the first ad.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		HomeImgWeb ad = TestSupport.next(home);
		assertEquals(ApiServer.getBaseUrl() + "/page/ad1",
				shadowOf((WebView) ad.findViewById(R.id.xiannei_webview)).getLastLoadedUrl());
	}

	@Test
	public void theBannerStopsFlippingWhenTheHomeScreenIsClosed() {
		// The looper is idled once before the activity is built, as launch does, so the
		// application's start-up work has run.
		TestSupport.waitFor(() -> true);
		ActivityController<FragmentMainActivity> main = Robolectric.buildActivity(FragmentMainActivity.class).setup();
		ScrollLayout banner = (ScrollLayout) main.get().findViewById(R.id.act_home_slayout);
		assertTrue(TestSupport.waitFor(() -> banner.getChildCount() == 3));
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// idleFor advances the looper clock by 6 s and runs what falls due in that time.
		looper.idleFor(Duration.ofSeconds(6));
		assertEquals(1, banner.getCurScreen()); // 每 6 秒换一张
		main.pause().stop().destroy(); // 按返回键离开
		looper.idleFor(Duration.ofSeconds(6));
		// The page stays at 1 after destroy, so no further flip ran.
		assertEquals(1, banner.getCurScreen());
	}
}
