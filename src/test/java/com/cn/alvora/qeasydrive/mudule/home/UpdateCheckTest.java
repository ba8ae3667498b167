package com.cn.alvora.qeasydrive.mudule.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/** Update check (app.checkVersion against the manifest's versionCode 10): silent on Home, on demand on Me. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Before
	public void resetServer() {
		// Each test starts from the server's seed data, so a version changed by one test never
		// reaches the next.
		ApiServer.reset();
	}

	@Test
	public void homeOffersTheNewerVersionAndDownloadsItWhenAccepted() throws Exception {
		FragmentMainActivity home = TestSupport.launch();
		// The Home check runs without any tap; the offer appears only after the version reply
		// arrives, hence the wait.
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.2.0，是否下载更新？", shadowOf(offer).getMessage().toString());

		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must match the server's file byte for byte, not just be a file of the
		// right type.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/files/qeasydrive-1.2.0.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void meTabSaysCurrentWhenTheServerHasNothingNewer() {
		// This equals the installed versionCode 10, so neither the Home check nor the Me button
		// finds anything newer.
		ApiServer.data().obj("appVersion").put("versionId", 10); // 服务器上的最新版本就是已安装的版本
		FragmentMainActivity home = TestSupport.launch();
		home.findViewById(R.id.main_tab2).performClick();
		TestSupport.waitFor(() -> home.findViewById(R.id.user_updata_box).isShown());
		home.findViewById(R.id.user_updata_box).performClick();
		assertTrue(TestSupport.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		// This holds because the Home check shows no dialog at all when the version is current.
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // 首页的自动检查也没有提示
	}
}
