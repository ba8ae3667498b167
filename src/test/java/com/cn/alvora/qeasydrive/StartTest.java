/*
 * Checks that launch lands on the Home tab, with the header city taken from the location the
 * application set up and the school tile visible. It then checks that clicking main_tab2 hides
 * Home and shows the Me tab's feedback box.
 */
package com.cn.alvora.qeasydrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsToHomeAndOpensTheMeTab() {
		FragmentMainActivity activity = TestSupport.launch();
		// waitFor(() -> true) idles the main looper once, so posted work such as the header text
		// update runs before the asserts.
		TestSupport.waitFor(() -> true);
		assertTrue(activity.findViewById(R.id.home_select_drive).isShown());
		assertEquals("贵阳", ((TextView) activity.findViewById(R.id.ll_header_left_text)).getText().toString());
		assertTrue(TestSupport.texts(activity.findViewById(R.id.home_select_drive)).contains("选驾校"));
		assertFalse(activity.findViewById(R.id.user_feedback_box).isShown());

		activity.findViewById(R.id.main_tab2).performClick();
		TestSupport.waitFor(() -> true);
		assertFalse(activity.findViewById(R.id.home_select_drive).isShown());
		assertTrue(activity.findViewById(R.id.user_feedback_box).isShown());
	}
}
