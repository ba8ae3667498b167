package com.cn.alvora.qeasydrive;

import android.widget.ListView;

import com.cn.alvora.qeasydrive.common.view.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would (run with: mvn test -Dtest=StartApp): the stand-in server and
 * location come up with the application, the launcher activity starts, the main looper runs until
 * the home screen has its data, and what the screen shows is printed, then the Me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		FragmentMainActivity activity = TestSupport.launch();
		ListView news = (ListView) activity.findViewById(R.id.home_ForScrollView);
		ScrollLayout banner = (ScrollLayout) activity.findViewById(R.id.act_home_slayout);
		TestSupport.waitFor(() -> news.getAdapter().getCount() > 0 && banner.getChildCount() > 0);
		System.out.println("==== Home ====");
		System.out.println("banner pages: " + banner.getChildCount());
		for (String line : TestSupport.texts(activity.findViewById(R.id.content_layout))) {
			System.out.println(line);
		}
		activity.findViewById(R.id.main_tab2).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.user_feedback_box).isShown());
		System.out.println("==== Me ====");
		for (String line : TestSupport.texts(activity.findViewById(R.id.content_layout))) {
			System.out.println(line);
		}
	}
}
