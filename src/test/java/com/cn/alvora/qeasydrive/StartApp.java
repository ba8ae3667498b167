/*
 * Prints what the home screen and the Me tab show instead of asserting on them. It waits in two
 * stages: first until news rows, banner pages and an alert dialog all exist, then until every
 * banner image has stopped showing the placeholder. Next it closes the dialog, switches to
 * main_tab2 and prints that tab's texts.
 */
package com.cn.alvora.qeasydrive;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.alvora.qeasydrive.common.view.ScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.act_home_focus);
		// This is the intrinsic width of the placeholder drawable; a banner page whose image still
		// has this width has not received its downloaded image yet.
		int placeholder = activity.getResources().getDrawable(R.drawable.registration_img).getIntrinsicWidth();
		// This waits for all three first replies: news rows, banner pages and the update dialog.
		// waitFor gives up after 20 s without failing the test, so later lines may see partial
		// state.
		TestSupport.waitFor(() -> news.getAdapter().getCount() > 0 && banner.getChildCount() > 0
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		TestSupport.waitFor(() -> {
			for (int i = 0; i < banner.getChildCount(); i++) {
				if (((ImageView) banner.getChildAt(i)).getDrawable().getIntrinsicWidth() == placeholder) {
					return false;
				}
			}
			return true;
		});
		System.out.println("==== Home ====");
		StringBuilder images = new StringBuilder();
		for (int i = 0; i < banner.getChildCount(); i++) {
			ImageView page = (ImageView) banner.getChildAt(i);
			// Each page appends " WxH" taken from its drawable, so three pages give three size
			// tokens after "images".
			images.append(' ').append(page.getDrawable().getIntrinsicWidth()).append('x').append(page.getDrawable().getIntrinsicHeight());
		}
		System.out.println("banner: " + banner.getChildCount() + " pages, images" + images + ", " + dots.getChildCount() + " dots");
		for (String line : TestSupport.texts(activity.findViewById(R.id.content_layout))) {
			System.out.println(line);
		}
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		if (update != null) {
			System.out.println("==== Dialog ====");
			System.out.println(shadowOf(update).getTitle() + ": " + shadowOf(update).getMessage());
			// The dialog is closed with its negative button before the tab is switched.
			update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		activity.findViewById(R.id.main_tab2).performClick();
		// The feedback box belongs to the Me tab, so it being shown marks the tab switch as
		// finished.
		TestSupport.waitFor(() -> activity.findViewById(R.id.user_feedback_box).isShown());
		System.out.println("==== Me ====");
		for (String line : TestSupport.texts(activity.findViewById(R.id.content_layout))) {
			System.out.println(line);
		}
	}
}
