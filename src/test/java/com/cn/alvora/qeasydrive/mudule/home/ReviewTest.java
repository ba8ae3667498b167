/*
 * Writes reviews from end to end. The first test is a school review with two album photos, one of
 * which is deleted in preview. The second is a coach review with a camera photo that fails once on
 * the server before succeeding. The third publishes once without a login and once with an account
 * the server refuses. Media is a content provider registered under the media authority; its static
 * files list is shared by the photo helper, the provider's query and call methods, and the
 * asserts. setUp empties the server, Bimp's static picture state and that list before each test,
 * since all of them outlive a single test. After publishing, each review is read back from its
 * list, and its photo is downloaded and compared byte for byte with the local file.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.FragmentMainActivity;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.TestSupport;
import com.cn.alvora.qeasydrive.common.util.Bimp;
import com.cn.alvora.qeasydrive.mudule.user.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.ApiServer;

/** 写评价 (驾校: 相册选图; 教练: 拍照), 发布到服务器后出现在评价详情里; 未登录与被拒绝. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	/** 设备的媒体库: 图片 (路径) 都在一个相册 "Camera"; 拍照的输出文件由它登记 (scan_file). */
	public static class Media extends ContentProvider {
		/**
		 * The list is static so the test code and the provider instance Robolectric creates share
		 * it; a file's 1-based position is its content id.
		 */
		static final List<String> files = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			// Rows are produced only for the external images URI; any other URI gets an empty
			// cursor. Each row is id, a fixed "1", the album Camera and the path, so the
			// projection must have exactly four columns or addRow throws.
			for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < files.size(); i++) {
				c.addRow(new Object[] { i + 1, "1", "Camera", files.get(i) });
			}
			return c;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever the method name, arg is appended as a path. The returned EXTRA_STREAM is
			// the images URI with the new list size as its id; for example, with two photos
			// present it returns id 3, matching query's i + 1.
			files.add(arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		ApiServer.reset();
		// Bimp keeps the picked bitmaps, paths and count in static fields that survive between
		// tests, so they are emptied here.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.max = 0;
		Media.files.clear();
		// Media is registered under the MediaStore authority, so image queries and calls from the
		// app reach it.
		Robolectric.setupContentProvider(Media.class, "media");
	}

	@Test
	public void schoolReviewWithAnAlbumPhotoShowsInTheSchoolsReviews() throws Exception {
		// Each photo call writes a JPEG under the external storage root and registers it; a.jpg
		// comes first, so its content id is 1.
		File kept = photo("DCIM/a.jpg", 40);
		photo("DCIM/b.jpg", 50);
		DrivingHomeAct school = openSchool(); // 云岩训练基地 B1001
		school.findViewById(R.id.header_right_btn_comment).performClick();
		TeacherEvaluationAct write = TestSupport.next(school);
		// The school variant of the screen shows DrivingBox and hides TeacherBox.
		assertTrue(write.findViewById(R.id.DrivingBox).isShown());
		assertFalse(write.findViewById(R.id.TeacherBox).isShown());
		// After box 2, the next line rates attitude 1, which the summary later counts in the
		// lowest bucket, 差.
		write.findViewById(R.id.teacher_pingjia_head_box2).performClick();
		((RatingBar) write.findViewById(R.id.Driving_pingjia_taidu)).setRating(1);
		type(write, "老张", "收费清楚, 态度一般");

		addPhoto(write, 0); // 本地图片: 本页关闭, 选相册, 选两张, 完成后回到新开的评价页
		TeacherEcaluationAlbum album = TestSupport.next(write);
		// The album has a single row: its name and its count of 2 images, joined by texts' " | ".
		assertEquals(Arrays.asList("Camera | 2"), TestSupport.texts(album.findViewById(R.id.album_gridview)));
		((GridView) album.findViewById(R.id.album_gridview)).performItemClick(null, 0, 0);
		ImageGridActivity pick = TestSupport.next(album);
		GridView images = (GridView) pick.findViewById(R.id.gridview);
		// This and the next line pick the first two images in the order query returned them:
		// a.jpg, then b.jpg.
		images.performItemClick(null, 0, 0);
		images.performItemClick(null, 1, 1);
		pick.findViewById(R.id.header_right_btn_comment).performClick();
		// The picker's header button asks for a fresh evaluation screen; open builds that screen
		// and keeps its controller.
		ActivityController<TeacherEvaluationAct> screen = open(pick);
		write = screen.get();
		GridView grid = (GridView) write.findViewById(R.id.noScrollgridview);
		// Two photos plus the add cell make three grid items.
		assertTrue(TestSupport.waitFor(() -> grid.getCount() == 3)); // 两张 + 添加
		// The nickname and text survive the trip through the album to the new evaluation screen.
		assertTrue(TestSupport.texts(write.getWindow().getDecorView()).containsAll(Arrays.asList("老张", "收费清楚, 态度一般")));

		grid.performItemClick(null, 1, 1); // 预览第二张, 删掉, 回到评价页
		// The evaluation screen is paused and stopped before the preview is built, as happens
		// while another activity covers it.
		screen.pause().stop();
		PhotoActivity preview = TestSupport.next(write);
		preview.findViewById(R.id.photo_bt_del).performClick();
		preview.findViewById(R.id.photo_bt_enter).performClick();
		// Confirming finishes the preview. restart and resume then bring back the evaluation
		// screen, where the grid drops to one photo plus the add cell.
		assertTrue(preview.isFinishing());
		screen.restart().resume();
		assertTrue(TestSupport.waitFor(() -> grid.getCount() == 2));

		publish(write);
		school.findViewById(R.id.driving_look_list).performClick();
		EvaluateList reviews = TestSupport.next(school);
		ListView list = (ListView) reviews.findViewById(R.id.evalute_listview);
		TestSupport.waitFor(() -> list.getCount() > 0);
		// The first summary row is service attitude; its counts add to 1+0+1+1+2 = 5, matching the
		// 5 rows of the list.
		assertEquals(Arrays.asList("服务态度", "差1", "一般0", "满意1", "很满意1", "非常满意2"),
				TestSupport.texts(((ViewGroup) reviews.findViewById(R.id.evalute_list_addtext)).getChildAt(0)));
		assertEquals(5, list.getCount());
		// The test expects 2 stars and a.jpg, the photo left after the second one was deleted in
		// preview.
		assertNewReviewWithPhoto(reviews, list, "老张", "收费清楚, 态度一般", 2, kept);
	}

	@Test
	public void coachReviewWithACameraPhotoShowsInTheCoachsReviews() throws Exception {
		// openSchool logs in and opens the first school; the next line opens row 0 of that
		// school's coach list.
		DrivingHomeAct school = openSchool();
		((ListView) school.findViewById(R.id.driving_home_ForScrollView)).performItemClick(null, 0, 0);
		TeacherHomeAct coach = TestSupport.next(school); // 王建国 K1001
		coach.findViewById(R.id.teacher_bt_pingjia).performClick();
		// The review button asks for TeacherEvaluationAct; open builds it from that intent and
		// keeps its controller.
		ActivityController<TeacherEvaluationAct> screen = open(coach);
		TeacherEvaluationAct write = screen.get();
		assertTrue(write.findViewById(R.id.TeacherBox).isShown());
		// The next line's rating of 2 on vehicle hygiene is counted in the second bucket, 一般, of
		// the summary.
		write.findViewById(R.id.teacher_pingjia_head_box5).performClick();
		((RatingBar) write.findViewById(R.id.teacher_pingjia_weisheng)).setRating(2);
		// This check raises an AlertDialog, and the next line confirms it with the positive
		// button; the summary later shows the answer as 有.
		write.findViewById(R.id.teacher_pingjia_check2).performClick(); // 吃拿卡要: 是
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		addPhoto(write, 1); // 拍照: 相机把照片写到给它的地址, 返回 RESULT_OK
		// The camera intent's EXTRA_OUTPUT URI came from Media.call, so its id leads back to a
		// registered path.
		Intent camera = shadowOf(write).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The content id minus one is the index into Media.files; for example, id 1 gives
		// files.get(0).
		File shot = new File(Media.files.get((int) ContentUris.parseId(output) - 1));
		// A 64x48 JPEG is written to the output path before the result is delivered, standing
		// where the camera would have written.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		screen.pause().stop();
		// The result arrives while the screen is stopped, and the screen restarts afterwards, the
		// same order as a return from the camera.
		shadowOf(write).receiveResult(camera, Activity.RESULT_OK, null);
		screen.restart().resume();
		GridView grid = (GridView) write.findViewById(R.id.noScrollgridview);
		assertTrue(TestSupport.waitFor(() -> grid.getCount() == 2));
		type(write, "小张", "教练很好, 就是车里有烟味");

		// Making request.mixed fail turns the next publish into an error toast, and the screen
		// stays open for a retry.
		ApiServer.fail("request.mixed"); // 服务器一时出错: 告诉用户, 留在本页可再发布
		write.findViewById(R.id.header_right_btn_comment).performClick();
		assertTrue(TestSupport.waitFor(() -> "评价发布失败, 请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(write.isFinishing());
		// fail(null) clears the forced failure before publishing again.
		ApiServer.fail(null);
		publish(write);
		coach.findViewById(R.id.teacher_look_list).performClick();
		TeacherEvaluationList reviews = TestSupport.next(coach);
		ListView list = (ListView) reviews.findViewById(R.id.evalute_listview);
		TestSupport.waitFor(() -> list.getCount() > 0);
		ViewGroup summary = (ViewGroup) reviews.findViewById(R.id.evalute_list_addtext);
		assertEquals(Arrays.asList("车辆卫生", "差0", "一般1", "满意0", "很满意2", "非常满意1"), TestSupport.texts(summary.getChildAt(1)));
		assertEquals(Arrays.asList("吃拿卡要", "有"), TestSupport.texts(summary.getChildAt(3)));
		assertEquals(4, list.getCount());
		// The test expects 5 stars and the camera shot as the one uploaded photo.
		assertNewReviewWithPhoto(reviews, list, "小张", "教练很好, 就是车里有烟味", 5, shot);
	}

	@Test
	public void publishingNeedsALoginAndShowsTheServersRefusal() {
		TestSupport.launch();
		Intent fromSchool = new Intent(ApplicationMobile.getInstance(), TeacherEvaluationAct.class);
		fromSchool.putExtra("pingjia", "B1001");
		// The screen is built directly with a school base id and type 1, skipping the navigation
		// from Home.
		fromSchool.putExtra("type", 1);
		TeacherEvaluationAct write = Robolectric.buildActivity(TeacherEvaluationAct.class, fromSchool).setup().get();
		type(write, "", "不错");
		// The number of stored school reviews is taken before publishing, to show that a refused
		// publish adds none.
		int held = ApiServer.data().list("schoolReviews").size();

		write.findViewById(R.id.header_right_btn_comment).performClick();
		// Without a login, publishing starts the login screen instead of sending, and the screen
		// stays open.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());
		assertFalse(write.isFinishing());

		logIn("13800009999"); // 本机记着的账号服务器不认识
		write.findViewById(R.id.header_right_btn_comment).performClick();
		// With a login the server does not know, the screen finishes and shows the server's
		// message as a toast.
		assertTrue(TestSupport.waitFor(write::isFinishing));
		assertEquals("学员不存在, 请重新登录", ShadowToast.getTextOfLatestToast());
		// The store size is unchanged, so the refused review was not saved.
		assertEquals(held, ApiServer.data().list("schoolReviews").size());
	}

	// ---- 共用步骤 ----

	/** 以种子学员登录 (UserLoginActivity 成功时所存), 从首页选驾校进第一所 (云岩训练基地). */
	private static DrivingHomeAct openSchool() {
		// The city id is set after launch, and the school search then lists that city's schools;
		// the first result is the school both review tests use.
		FragmentMainActivity main = TestSupport.launch();
		logIn("13800000001");
		ApplicationMobile.getInstance().setCityId("111"); // 贵阳 (SelectAreaActivity 所存)
		main.findViewById(R.id.home_select_drive).performClick();
		SearchAct search = TestSupport.next(main);
		ListView found = (ListView) search.findViewById(R.id.search_list);
		// waitFor's result is ignored here; a timeout shows up as a failure in later steps.
		TestSupport.waitFor(() -> found.getCount() > 0);
		found.performItemClick(null, 0, 0);
		DrivingHomeAct school = TestSupport.next(search);
		ListView coaches = (ListView) school.findViewById(R.id.driving_home_ForScrollView);
		TestSupport.waitFor(() -> coaches.getCount() > 0);
		return school;
	}

	/** 评价页 (from 刚要打开的), 留着它的生命周期以便离开、回来. */
	private static ActivityController<TeacherEvaluationAct> open(Activity from) {
		return Robolectric.buildActivity(TeacherEvaluationAct.class, shadowOf(from).getNextStartedActivity()).setup();
	}

	private static void logIn(String phone) {
		// The login fields are written straight into the application object; no server call is
		// made.
		ApplicationMobile.getInstance().setUserAccounts(phone);
		ApplicationMobile.getInstance().setLogin(true);
		ApplicationMobile.getInstance().setStudentNo("520102199001011234");
		ApplicationMobile.getInstance().setActivityType(1);
	}

	private static void type(TeacherEvaluationAct write, String nickname, String text) {
		((EditText) write.findViewById(R.id.edit_nickName)).setText(nickname);
		((EditText) write.findViewById(R.id.edit_feedback)).setText(text);
	}

	/** 点照片格的 "+", 在 "设置图片" 里选 本地图片 (0) 或 拍照 (1). */
	private static void addPhoto(TeacherEvaluationAct write, int which) {
		GridView grid = (GridView) write.findViewById(R.id.noScrollgridview);
		// The add cell is the grid's last item, so its position is count - 1; for example, 1 when
		// one photo is already there.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	private static void publish(TeacherEvaluationAct write) {
		write.findViewById(R.id.header_right_btn_comment).performClick();
		// A successful publish means the screen finishes and the latest toast reads as success.
		assertTrue(TestSupport.waitFor(write::isFinishing));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
	}

	/** 第一行是新评价 (最新在前), 带一张图; 点图打开的地址取回的正是传上去的照片. */
	private static void assertNewReviewWithPhoto(Activity reviews, ListView list, String nickname, String text, int stars,
			File photo) throws Exception {
		View row = list.getAdapter().getView(0, null, list);
		List<String> cells = TestSupport.texts(row);
		assertEquals(nickname, cells.get(0));
		assertTrue(cells.contains(text));
		assertEquals(stars, ((RatingBar) row.findViewById(R.id.evalute_item_ratingbar)).getRating(), 0.01f);
		GridView photos = (GridView) row.findViewById(R.id.evaluate_noScrollgridview);
		assertEquals(1, photos.getCount());
		photos.performItemClick(null, 0, 0);
		// The click starts an activity carrying the photo addresses as a String[] extra named url.
		String[] urls = (String[]) shadowOf(reviews).getNextStartedActivity().getSerializableExtra("url");
		assertEquals(1, urls.length);
		assertTrue(urls[0].startsWith(ApiServer.getBaseUrl() + "/files/"));
		// The downloaded bytes must equal the local file's bytes, proving the upload kept the
		// photo unchanged.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), get(urls[0]));
	}

	private static File photo(String name, int width) throws Exception {
		// This creates a width x 30 black JPEG at the given path under external storage and adds
		// it to Media.files, so its content id is its 1-based order.
		File f = new File(Environment.getExternalStorageDirectory(), name);
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
		Media.files.add(f.getPath());
		return f;
	}

	private static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// The stream is read in 8 KB chunks until read reports end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
