/*
 * Lets a logged-in student rate either a driving school or a coach, add photos, and post the
 * result as one multipart request. The "type" extra is stored as the user grade. It decides which
 * rating box is shown and whether the publish button calls submitSchoolComment or
 * submitCoachComment. Draft text, ratings and the yes/no flag are copied into ApplicationMobile
 * before the page is left for the album or camera, and initView restores them on return. Photo
 * paths live in Bimp.drr, and GridAdapter.loading decodes the ones not yet decoded into Bimp.bmp.
 * Each submit runs sendHttpPostRequest on a new thread, which reports to handler: message 2 shows
 * the server result, resets drafts and photos and closes the page, and message 3 keeps it open for
 * another try.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.AsyncHttpClientContent;
import com.cn.alvora.qeasydrive.common.FormFieldKeyValuePair;
import com.cn.alvora.qeasydrive.common.JsonUtil;
import com.cn.alvora.qeasydrive.common.UploadFileItem;
import com.cn.alvora.qeasydrive.common.util.Bimp;
import com.cn.alvora.qeasydrive.common.util.FileUtils;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SDTool;
import com.cn.alvora.qeasydrive.common.util.SignMd5;
import com.cn.alvora.qeasydrive.common.util.StringUtils;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.Coach;
import com.cn.alvora.qeasydrive.model.Result;
import com.cn.alvora.qeasydrive.mudule.user.UserLoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherEvaluationAct extends ActivityBase
{
	private ImageView cnky_img1, cnky_img2;
	/**
	 * Request code passed to the camera intent and matched in onActivityResult, so only camera
	 * results are added to Bimp.drr.
	 */
	private final static int TAKE_PICTURE = 1;

	// gridview图片
	private GridView gridview;
	/**
	 * Order matters: choosePicture's dialog treats index 0 as the local album and index 1 as the
	 * camera.
	 */
	private String[] items =
	{ "本地图片", "拍照", };

	// 页面定义
	private RatingBar RatingBarStar_all, RatingBar_taidu, RatingBar_weisheng, RatingBar_yiyong;

	// 驾校评价
	private LinearLayout ll_head1, ll_head2, ll_head3, ll_head4, ll_head5;
	/**
	 * Rating bars of the school box; only submitSchoolComment reads them, but choosePicture saves
	 * them as drafts whichever box is shown.
	 */
	private RatingBar Driving_taidu, Driving_huanjing, Driving_touming, Driving_jiaotongche;
	private LinearLayout DrivingBox, TeacherBox;
	/**
	 * Target id from the "pingjia" extra; it is mirrored into ApplicationMobile as the coach id,
	 * which both submit methods read, so it survives when the activity is finished for the album.
	 */
	private String Id;
	private EditText nickname, pingjia_content;
	/**
	 * Grade from the "type" extra: 1 means a school comment, 2 means a coach comment, and any
	 * other value shows neither box and makes publish do nothing.
	 */
	private int type;

	private GridAdapter adapter; // 自定义的适配器

	/**
	 * Separator between multipart parts; the same value must be in the Content-Type header and in
	 * the body written by sendHttpPostRequest, or the server cannot split the parts.
	 */
	private static final String BOUNDARY = "----------HV2ymHFg03ehbqgZCaKO6jyH";
	private Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Content type given to every uploaded file part, whatever its real format.
	 */
	private String contentType = "application/octet-stream";

	/**
	 * Path of the file the camera was asked to write; set in choosePicture and read in
	 * onActivityResult after the camera returns.
	 */
	private String path = "";
	private Coach arrlist;
	/**
	 * Created on the main thread, so messages from the upload thread run their UI work (toasts,
	 * finishing) on the main thread.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// Runs for every message, including the empty message 0 sent when an upload thread
			// starts, which has no case of its own.
			dismissLoadingDialog();
			switch (msg.what)
			{

				case 2:// 评价提交结果
				{
					dismissLoadingDialog();
					LogControl.i("ls", "msgobj*****" + msg.obj);
					// Parses the strResponse field that sendHttpPostRequest filled, rather than
					// msg.obj, which holds the same text.
					Result result = JsonUtil.getMsgResult(strResponse);
					if (result.isSuccess())
					{// 有数据
						// On success the server's result text is shown, otherwise its message;
						// either way the page resets and closes below.
						showToast(result.getResult());
					} else
					{// 没数据
						showToast(result.getMessage());
					}
					// 清掉存的信息
					ApplicationMobile.getInstance().setNickNm("");
					ApplicationMobile.getInstance().setContent("");
					ApplicationMobile.getInstance().setStar_all(4);
					ApplicationMobile.getInstance().setJd_star1(4);
					ApplicationMobile.getInstance().setJd_star2(4);
					ApplicationMobile.getInstance().setJd_star3(4);
					ApplicationMobile.getInstance().setJd_star4(4);
					ApplicationMobile.getInstance().setTc_star1(4);
					ApplicationMobile.getInstance().setTc_star2(4);
					ApplicationMobile.getInstance().setTc_star3(4);
					ApplicationMobile.getInstance().setWifi(false);

					// Empties both photo lists and sets max to 0, so the next evaluation page
					// starts with no pictures and loading decodes from index 0.
					Bimp.bmp.clear();
					Bimp.drr.clear();
					Bimp.max = 0;
					TeacherEvaluationAct.this.finish();
				}
					break;
				// Failure path from sendHttpPostRequest's catch: drafts and photos stay, so the
				// user can press publish again.
				case 3:// 评价提交失败, 留在本页可再发布
					showToast("评价发布失败, 请稍后重试");
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

	};
	private Thread myThread;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_evaluations);
		// 取得传来的数据
		Bundle bundle = getIntent().getExtras();
		// Without extras, Id and type keep their defaults, and the grade and coach id already
		// stored in ApplicationMobile are used instead.
		if (bundle != null)
		{
			Id = (String) bundle.get("pingjia");
			type = bundle.getInt("type");
			ApplicationMobile.getInstance().setCoachId(Id);
			ApplicationMobile.getInstance().setUserGrade(type);
			LogControl.i("ls", "Id=" + Id);
			LogControl.i("ls", "type=" + type);
		}

		// initView must run first because it finds gridview, which the adapter is set on below.
		initView();
		adapter = new GridAdapter(this);
		// Decodes any photo paths already in Bimp.drr, for example ones picked in the album before
		// this activity was recreated.
		adapter.update();
		gridview.setAdapter(adapter);
	}

	private void initView()
	{
		RatingBarStar_all = (RatingBar) findViewById(R.id.teacher_pingjia_ratingbar);
		RatingBar_taidu = (RatingBar) findViewById(R.id.teacher_pingjia_taidu);
		RatingBar_weisheng = (RatingBar) findViewById(R.id.teacher_pingjia_weisheng);
		RatingBar_yiyong = (RatingBar) findViewById(R.id.teacher_pingjia_yiyong);
		cnky_img1 = (ImageView) findViewById(R.id.teacher_pingjia_check1);
		cnky_img1.setOnClickListener(this);
		cnky_img2 = (ImageView) findViewById(R.id.teacher_pingjia_check2);
		cnky_img2.setOnClickListener(this);

		Driving_taidu = (RatingBar) findViewById(R.id.Driving_pingjia_taidu);
		Driving_huanjing = (RatingBar) findViewById(R.id.Driving_pingjia_huanjing);
		Driving_touming = (RatingBar) findViewById(R.id.Driving_pingjia_fytm);
		Driving_jiaotongche = (RatingBar) findViewById(R.id.Driving_pingjia_jiaotongche);

		// Restores drafts saved by choosePicture; after a reset every bar shows 4 stars.
		RatingBarStar_all.setRating(ApplicationMobile.getInstance().getStar_all());
		RatingBar_taidu.setRating(ApplicationMobile.getInstance().getTc_star1());
		RatingBar_weisheng.setRating(ApplicationMobile.getInstance().getTc_star2());
		RatingBar_yiyong.setRating(ApplicationMobile.getInstance().getTc_star3());
		// true shows the second image as selected, false the first, matching the choice made in
		// onClick.
		if (ApplicationMobile.getInstance().isWifi())
		{
			cnky_img1.setBackgroundResource(R.drawable.pingjia_fou_no);
			cnky_img2.setBackgroundResource(R.drawable.pingjia_shi_yes);
		} else
		{
			cnky_img1.setBackgroundResource(R.drawable.pingjia_fou_yes);
			cnky_img2.setBackgroundResource(R.drawable.pingjia_shi_no);
		}
		Driving_taidu.setRating(ApplicationMobile.getInstance().getJd_star1());
		Driving_huanjing.setRating(ApplicationMobile.getInstance().getJd_star2());
		Driving_touming.setRating(ApplicationMobile.getInstance().getJd_star3());
		Driving_jiaotongche.setRating(ApplicationMobile.getInstance().getJd_star4());

		DrivingBox = (LinearLayout) findViewById(R.id.DrivingBox);
		TeacherBox = (LinearLayout) findViewById(R.id.TeacherBox);

		// Only one box is made visible; both are expected to start hidden in the layout.
		if (ApplicationMobile.getInstance().getUserGrade() == 1)
		{
			DrivingBox.setVisibility(View.VISIBLE);
		} else if (ApplicationMobile.getInstance().getUserGrade() == 2)
		{
			TeacherBox.setVisibility(View.VISIBLE);
		}

		((TextView) findViewById(R.id.header_title_text)).setText("评价");
		// Header back button clears the same drafts and photos as the hardware back key in
		// dispatchKeyEvent, then closes.
		findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				ApplicationMobile.getInstance().setNickNm("");
				ApplicationMobile.getInstance().setContent("");
				ApplicationMobile.getInstance().setStar_all(4);
				ApplicationMobile.getInstance().setJd_star1(4);
				ApplicationMobile.getInstance().setJd_star2(4);
				ApplicationMobile.getInstance().setJd_star3(4);
				ApplicationMobile.getInstance().setJd_star4(4);
				ApplicationMobile.getInstance().setWifi(false);
				ApplicationMobile.getInstance().setTc_star1(4);
				ApplicationMobile.getInstance().setTc_star2(4);
				ApplicationMobile.getInstance().setTc_star3(4);

				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.max = 0;
				TeacherEvaluationAct.this.finish();
			}
		});

		((TextView) findViewById(R.id.header_right_btn_comment)).setText("发布");
		findViewById(R.id.header_right_btn_comment).setOnClickListener(new View.OnClickListener()
		{
			// 点击发布时候调用
			@Override
			public void onClick(View arg0)
			{

				// A user who is not logged in is sent to the login page and nothing is submitted.
				if (!ApplicationMobile.getInstance().isLogin())
				{ // 判断是否登录
					startActivity(UserLoginActivity.class);
				} else
				{
					// Routes on the stored grade, not the type field, so the value set in onCreate
					// must still be in ApplicationMobile.
					if (ApplicationMobile.getInstance().getUserGrade() == 1)
					{
						submitSchoolComment();
					} else if (ApplicationMobile.getInstance().getUserGrade() == 2)
					{
						submitCoachComment();
					}

				}

			}
		});
		nickname = (EditText) findViewById(R.id.edit_nickName);
		ll_head1 = (LinearLayout) findViewById(R.id.teacher_pingjia_head_box1);
		ll_head2 = (LinearLayout) findViewById(R.id.teacher_pingjia_head_box2);
		ll_head3 = (LinearLayout) findViewById(R.id.teacher_pingjia_head_box3);
		ll_head4 = (LinearLayout) findViewById(R.id.teacher_pingjia_head_box4);
		ll_head5 = (LinearLayout) findViewById(R.id.teacher_pingjia_head_box5);
		pingjia_content = (EditText) findViewById(R.id.edit_feedback);
		// Restores text drafts saved before leaving for a picture.
		pingjia_content.setText(ApplicationMobile.getInstance().getContent());
		nickname.setText(ApplicationMobile.getInstance().getNickNm());
		ll_head1.setOnClickListener(this);
		ll_head2.setOnClickListener(this);
		ll_head3.setOnClickListener(this);
		ll_head4.setOnClickListener(this);
		ll_head5.setOnClickListener(this);

		gridview = (GridView) findViewById(R.id.noScrollgridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The last cell is the add-photo cell because getCount is one more than the number
				// of bitmaps; tapping it opens the picker, any other cell opens PhotoActivity with
				// its index.
				if (position == Bimp.bmp.size())
				{

					choosePicture();
				} else
				{
					Intent intent = new Intent(TeacherEvaluationAct.this, PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);

				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// The five head boxes set the overall rating directly, e.g. tapping box 3 sets 3 stars.
		switch (v.getId())
		{
			case R.id.teacher_pingjia_head_box1:
				RatingBarStar_all.setRating(1);
				break;
			case R.id.teacher_pingjia_head_box2:
				RatingBarStar_all.setRating(2);
				break;
			case R.id.teacher_pingjia_head_box3:
				RatingBarStar_all.setRating(3);
				break;
			case R.id.teacher_pingjia_head_box4:
				RatingBarStar_all.setRating(4);
				break;
			case R.id.teacher_pingjia_head_box5:
				RatingBarStar_all.setRating(5);
				break;
			// 吃拿卡要
			case R.id.teacher_pingjia_check1:
				// Choosing the first option needs no confirmation and clears the flag at once.
				cnky_img1.setBackgroundResource(R.drawable.pingjia_fou_yes);
				cnky_img2.setBackgroundResource(R.drawable.pingjia_shi_no);
				ApplicationMobile.getInstance().setWifi(false);

				break;
			case R.id.teacher_pingjia_check2:
			{

				// The second option is only stored after the positive button is pressed; the
				// negative button resets to the first option.
				new AlertDialog.Builder(this)
						.setTitle("提示，非常重要！")
						.setMessage("确定该教练员有吃拿卡要现象")
						.setPositiveButton("吃拿卡要", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								cnky_img1.setBackgroundResource(R.drawable.pingjia_fou_no);
								cnky_img2.setBackgroundResource(R.drawable.pingjia_shi_yes);

								ApplicationMobile.getInstance().setWifi(true);
							}
						}).setNegativeButton("没有", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						cnky_img1.setBackgroundResource(R.drawable.pingjia_fou_yes);
						cnky_img2.setBackgroundResource(R.drawable.pingjia_shi_no);
						ApplicationMobile.getInstance().setWifi(false);
					}

				}).show();
				break;

			}
			default:
				break;
		}

	}

	/**
	 * Saves every field to ApplicationMobile first, because the album path finishes this activity
	 * and the new one rebuilds its views from those drafts.
	 */
	private void choosePicture()
	{
		ApplicationMobile.getInstance().setNickNm(nickname.getText().toString().trim());
		ApplicationMobile.getInstance().setContent(pingjia_content.getText().toString().trim());
		ApplicationMobile.getInstance().setStar_all(RatingBarStar_all.getRating());
		ApplicationMobile.getInstance().setTc_star1(RatingBar_taidu.getRating());
		ApplicationMobile.getInstance().setTc_star2(RatingBar_weisheng.getRating());
		ApplicationMobile.getInstance().setTc_star3(RatingBar_yiyong.getRating());

		ApplicationMobile.getInstance().setJd_star1(Driving_taidu.getRating());
		ApplicationMobile.getInstance().setJd_star2(Driving_huanjing.getRating());
		ApplicationMobile.getInstance().setJd_star3(Driving_touming.getRating());
		ApplicationMobile.getInstance().setJd_star4(Driving_jiaotongche.getRating());

		new AlertDialog.Builder(this).setTitle("设置图片").setItems(items, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
				// The album activity replaces this one; finish() is why the drafts above are
				// needed.
				case 0:
				{
					Intent intent = new Intent(TeacherEvaluationAct.this, TeacherEcaluationAlbum.class);
					startActivity(intent);
					finish();
					break;
				}
				case 1:
				{
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可用，存储照片文件
					if (SDTool.getInstance().isAvailable())
					{
						// The file is named by the current time in milliseconds, so each capture
						// gets a new name; without storage the camera gets no output path.
						File file = new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis()) + ".jpg");
						path = file.getPath();
						LogControl.i("ls", "file=" + file);
						Uri imageUri = Uri.fromFile(file);
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					}
					// Started for a result; the path saved above is added to Bimp.drr in
					// onActivityResult.
					startActivityForResult(intentFromCapture, TAKE_PICTURE);
					break;
				}
				}
			}

		}).setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}).show();

	}

	/**
	 * Shows one cell per decoded bitmap in Bimp.bmp plus a trailing add-photo cell.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape()
		{
			return shape;
		}

		public void setShape(boolean shape)
		{
			this.shape = shape;
		}

		public GridAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}

		public void update()
		{
			loading();
		}

		@Override
		public int getCount()
		{
			// One more than the bitmap count for the add-photo cell; with 2 photos the grid has 3
			// cells.
			return (Bimp.bmp.size() + 1);
		}

		@Override
		public Object getItem(int arg0)
		{

			return null;
		}

		@Override
		public long getItemId(int arg0)
		{

			return 0;
		}

		public void setSelectedPosition(int position)
		{
			selectedPosition = position;
		}

		public int getSelectedPosition()
		{
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row's ViewHolder to skip inflating and findViewById again.
			ViewHolder holder = null;
			if (convertView == null)
			{

				convertView = inflater.inflate(R.layout.teacher_evaluation_gvitem, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// Position equal to the bitmap count is the trailing cell and gets the add-photo
			// drawable.
			if (position == Bimp.bmp.size())
			{
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.comment_add_photo));
			} else
			{
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}

			return convertView;
		}

		public class ViewHolder
		{
			public ImageView image;
		}

		/**
		 * Bound to the thread that created the adapter (the main thread from onCreate), so
		 * notifyDataSetChanged runs on the UI thread.
		 */
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		// 把尚未加载的已选图片压缩后加入列表
		public void loading()
		{
			// Bimp.max counts how many paths in Bimp.drr already have bitmaps, so each pass
			// decodes only new ones. For example, with 3 paths and max 1, paths 1 and 2 are
			// decoded, max reaches 3, and the final check posts a refresh and stops.
			int i = 0;
			while (i < Bimp.drr.size() + 1)
			{
				// All paths are decoded, so a last refresh is posted and the loop ends.
				if (Bimp.max == Bimp.drr.size())
				{
					LogControl.e("whileLoad", "Bimp.max == Bimp.drr.size():::" + "max:" + Bimp.max + " drr.size:" + Bimp.drr.size());
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					break;
				} else
				{
					try
					{
						LogControl.e("whileLoad", "try:::" + "max:" + Bimp.max + " drr.size:" + Bimp.drr.size());
						// Takes the first path without a bitmap, the one at index max.
						String path = Bimp.drr.get(Bimp.max);
						Bitmap bm = Bimp.revitionImageSize(path);
						Bimp.bmp.add(bm);
						// Uses the file name without folder or extension as the saved name, e.g.
						// "/sdcard/abc.jpg" gives "abc".
						String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
						FileUtils.saveBitmap(bm, "" + newStr);
						// Advanced only after a successful decode and save, so a path that throws
						// is tried again on the next pass.
						Bimp.max += 1;
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					} catch (IOException e)
					{
						e.printStackTrace();
					}
					// Counts passes whether or not they succeed; the loop bound is the path count
					// plus one.
					i++;
				}
			}
		}
	}

	/**
	 * A cancelled camera adds nothing, and an earlier check already handles the four-photo limit.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode != RESULT_CANCELED)
		{
			switch (requestCode)
			{
				case TAKE_PICTURE:
					// With 4 paths already stored, the new photo is refused with a toast and the
					// method returns before super is called.
					if (Bimp.drr.size() >= 4)
					{
						showToast("最多选择4张照片");
						return;
					}
					if (Bimp.drr.size() < 5 && resultCode == RESULT_OK)
					{
						// Only the path is added here; it is decoded into Bimp.bmp by
						// adapter.update in onRestart when this activity comes back to the front.
						Bimp.drr.add(path);
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onRestart()
	{
		// Coming back from the camera or PhotoActivity restarts the activity, so new paths are
		// decoded here.
		adapter.update();
		super.onRestart();
	}

	@Override
	protected boolean handleMessage(Message msg)
	{
		return false;
	}

	/**
	 * Posts a getValidCode request for the logged-in phone number. The JSON envelope is signed by
	 * SignMd5 into a header, a success starts the 60-second timer, and any other result shows the
	 * server message.
	 */
	private void getCode() throws JSONException
	{

		String phone = ApplicationMobile.getInstance().getUserAccounts();// 手机号码
		int versionCode = ApplicationMobile.getInstance().getAppInfo().versionCode;
		// 进行验证
		if (StringUtils.isEmpty(phone))
		{
			showToast("手机号不能为空");
		} else
		{

			showLoadingDialog("请等待...");
			JSONObject objectphone = new JSONObject();
			objectphone.put("phoneNo", phone);
			JSONObject object1 = new JSONObject();
			object1.put("module", "user");
			object1.put("version", versionCode);
			object1.put("os", "Android");
			object1.put("method", "getValidCode");
			object1.put("parms", objectphone);
			HashMap<String, String> header = new HashMap<String, String>();
			// The signature covers the exact JSON text sent, so the object must not change after
			// this line.
			header.put("sign", SignMd5.GetSignMd5Code(object1.toString()));
			HttpUtil.post("post", mContext, header, object1, new AsyncHttpResponseHandler()
			{
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
				{
					dismissLoadingDialog();
					String str = new String(responseBody);
					LogControl.i("ls", "str" + str);
					Result result = JsonUtil.getMsgResult(str);
					if (result.isSuccess())
					{
						// Only a successful server result starts the countdown; a failed HTTP call
						// only closes the dialog and logs.
						startTimer();
					} else
					{
						showToast(result.getMessage());
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
				{
					dismissLoadingDialog();
					LogControl.e("ls", "GetVersionInfo: 出错了...");
				}
			});
		}

	}

	// 启动计时器
	private void startTimer()
	{
		// Counts down 60 seconds in 1-second ticks; both callbacks do nothing.
		CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{
			}

			@Override
			public void onFinish()
			{

			}

		};
		countDownTimer.start();
	}

	/**
	 * 返回键：清空暂存的评价内容并关闭页面
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Handles only the first back-key press, not releases or auto-repeats, and consumes it
		// after clearing the drafts; every other key goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
		{
			LogControl.i("ls", "返回");
			ApplicationMobile.getInstance().setNickNm("");
			ApplicationMobile.getInstance().setContent("");
			ApplicationMobile.getInstance().setStar_all(4);
			ApplicationMobile.getInstance().setJd_star1(4);
			ApplicationMobile.getInstance().setJd_star2(4);
			ApplicationMobile.getInstance().setJd_star3(4);
			ApplicationMobile.getInstance().setJd_star4(4);
			ApplicationMobile.getInstance().setTc_star1(4);
			ApplicationMobile.getInstance().setTc_star2(4);
			ApplicationMobile.getInstance().setTc_star3(4);
			ApplicationMobile.getInstance().setWifi(false);
			Bimp.bmp.clear();
			Bimp.drr.clear();
			Bimp.max = 0;

			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	// 学员评价教练员试图数据
	private void submitCoachComment()
	{

		LogControl.i("ls", "upload start");
		showLoadingDialog("请稍等...");
		try
		{
			// The yes/no flag is sent as a number: 5 when the second option was confirmed, 1
			// otherwise.
			int cnky;
			if (ApplicationMobile.getInstance().isWifi())
			{
				cnky = 5;
			} else
			{
				cnky = 1;
			}

			LogControl.e("ls", "cnky=" + cnky);

			Map<String, Object> objectvl = new HashMap<String, Object>();
			// Student account and target id come from ApplicationMobile, while text and ratings
			// come straight from the current views.
			objectvl.put("studentNo", ApplicationMobile.getInstance().getUserAccounts());
			objectvl.put("coachId", ApplicationMobile.getInstance().getCoachId());
			objectvl.put("commentNo", "");
			objectvl.put("content", pingjia_content.getText().toString().trim());
			objectvl.put("nickName", nickname.getText().toString().trim());
			objectvl.put("star", RatingBarStar_all.getRating());
			objectvl.put("attitude", RatingBar_taidu.getRating());
			objectvl.put("carHealth", RatingBar_weisheng.getRating());
			// Fields that this page does not collect are sent as 0 or empty strings.
			objectvl.put("passRate", 0);
			objectvl.put("grooming", RatingBar_yiyong.getRating());
			objectvl.put("trainNum", 0);
			objectvl.put("validCode", "");
			objectvl.put("cnky", cnky);
			LogControl.i("ls", "objectvl" + objectvl.toString());
			// Envelope that names the server module and method and wraps the comment under
			// "parms"; the school path uses the same layout.
			Map<String, Object> object = new HashMap<String, Object>();
			object.put("module", "coach");
			object.put("version", ApplicationMobile.getInstance().getAppInfo().versionCode);
			object.put("os", "Android");
			object.put("token", "");
			object.put("method", "studentCommentCoach"); // 评价提交
			object.put("parms", objectvl);

			Map<String, String> params = new HashMap<String, String>();
			params.put("json", JSON.toJSONString(object));
			final ArrayList<FormFieldKeyValuePair> formParms = new ArrayList<FormFieldKeyValuePair>();
			// The whole envelope goes as the single form field "json" of the multipart body.
			formParms.add(new FormFieldKeyValuePair("json", JSON.toJSONString(object)));
			// Signs the same JSON text that is sent, and sendHttpPostRequest places it in the sign
			// header.
			final String sign = SignMd5.GetSignMd5Code(JSON.toJSONString(object));
			final ArrayList<UploadFileItem> filItems = new ArrayList<UploadFileItem>();

			if (Bimp.drr.size() < 0)
			{
				filItems.add(null);
			} else
			{
				for (int i = 0; i < Bimp.drr.size(); i++)
				{
					UploadFileItem ufi = new UploadFileItem("files", Bimp.drr.get(i));
					filItems.add(ufi);
				}
			}

			// The upload runs off the main thread because Android does not allow network I/O on
			// the UI thread; results come back only through handler messages.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Message 0 only runs the dialog dismissal at the top of
					// handler.handleMessage.
					handler.sendEmptyMessage(0);
					try
					{
						LogControl.i("ls", "进入线程");
						sendHttpPostRequest(AsyncHttpClientContent.URL_MIXED, formParms, filItems, sign);

					} catch (Exception e)
					{
						LogControl.i("ls", "e=" + e);
					}
				}
			}).start();
		} catch (Exception e)
		{
			LogControl.i("ls", "upload error");
			e.printStackTrace();
		}
		LogControl.i("ls", "upload end");
	}

	// 学员评价驾校试图数据
	private void submitSchoolComment()
	{
		showLoadingDialog("请稍等...");
		LogControl.i("ls", "upload start");

		try
		{
			// School comments send the target id as baseId and the four school ratings, with no
			// flag field.
			Map<String, Object> objectvl = new HashMap<String, Object>();
			objectvl.put("studentNo", ApplicationMobile.getInstance().getUserAccounts());
			objectvl.put("baseId", ApplicationMobile.getInstance().getCoachId());
			objectvl.put("commentNo", "");
			objectvl.put("content", pingjia_content.getText().toString().trim());
			objectvl.put("star", RatingBarStar_all.getRating());
			objectvl.put("attitude", Driving_taidu.getRating());
			objectvl.put("enviroment", Driving_huanjing.getRating());
			objectvl.put("feeTrans", Driving_touming.getRating());
			objectvl.put("bus", Driving_jiaotongche.getRating());
			objectvl.put("nickName", nickname.getText().toString().trim());
			LogControl.i("ls", "objectvl" + objectvl.toString());
			Map<String, Object> object = new HashMap<String, Object>();
			// Goes to the train module's studentCommentBase method, not the coach module.
			object.put("module", "train");
			object.put("version", ApplicationMobile.getInstance().getAppInfo().versionCode);
			object.put("os", "Android");
			object.put("token", "");
			object.put("method", "studentCommentBase"); // 驾校评价
			object.put("parms", objectvl);

			Map<String, String> params = new HashMap<String, String>();
			params.put("json", JSON.toJSONString(object));
			final ArrayList<FormFieldKeyValuePair> formParms = new ArrayList<FormFieldKeyValuePair>();
			formParms.add(new FormFieldKeyValuePair("json", JSON.toJSONString(object)));
			final String sign = SignMd5.GetSignMd5Code(JSON.toJSONString(object));
			final ArrayList<UploadFileItem> filItems = new ArrayList<UploadFileItem>();

			if (Bimp.drr.size() < 0)
			{
				filItems.add(null);
			} else
			{
				for (int i = 0; i < Bimp.drr.size(); i++)
				{
					UploadFileItem ufi = new UploadFileItem("files", Bimp.drr.get(i));
					filItems.add(ufi);
				}

			}

			// Same upload thread and handler reporting as submitCoachComment.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					handler.sendEmptyMessage(0);
					try
					{
						LogControl.i("ls", "进入线程");
						sendHttpPostRequest(AsyncHttpClientContent.URL_MIXED, formParms, filItems, sign);

					} catch (Exception e)
					{
						LogControl.i("ls", "e=" + e);
					}
				}
			}).start();
		} catch (Exception e)
		{
			LogControl.i("ls", "upload error");
			e.printStackTrace();
		}
		LogControl.i("ls", "upload end");
	}

	/**
	 * Shared with the upload thread; sendHttpPostRequest appends each response line to
	 * strResponse, and handler message 2 parses it.
	 */
	private String strLine = "";
	private String strResponse = "";

	/**
	 * 文件上传：以multipart方式提交表单字段和文件，sign放在请求头中
	 */
	private void sendHttpPostRequest(String urlStr, ArrayList<FormFieldKeyValuePair> generalFormFields, ArrayList<UploadFileItem> filesToBeUploaded, String sign) throws Exception
	{
		// Writes the form fields and then each file as multipart parts, reads the whole response,
		// and sends message 2 with it. Any exception sends message 3, and the connection is
		// disconnected in every case.
		LogControl.e("ls", "0000000000000");
		HttpURLConnection urlConn = (HttpURLConnection) new URL(urlStr).openConnection();
		try
		{
			urlConn.setDoOutput(true);
			urlConn.setUseCaches(false);
			urlConn.setRequestMethod("POST");
			urlConn.setRequestProperty("Connection", "Keep-Alive");
			urlConn.setRequestProperty("Cache-Control", "no-cache");
			urlConn.setRequestProperty("Charset", "UTF-8");
			urlConn.setRequestProperty("sign", sign);
			// The boundary declared here must match the one written in the body.
			urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			String boundary = BOUNDARY;
			// The body begins with the first delimiter; each later part adds a new line after the
			// delimiter before its headers.
			StringBuffer contentBody = new StringBuffer("--" + BOUNDARY);
			String endBoundary = "--\r\n";
			DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());
			Iterator<FormFieldKeyValuePair> keysIterator = generalFormFields.iterator();

			while (keysIterator.hasNext())
			{
				FormFieldKeyValuePair ffkvp = keysIterator.next();
				// Each field becomes its headers, a blank line, the value, and the next delimiter.
				// With one field and no files the body is "--B", a new line, the "json" part, and
				// "--B" followed by "--\r\n".
				contentBody.append("\r\n").append("Content-Disposition: form-data; name=\"").append(ffkvp.getKey() + "\"").append("\r\n").append("\r\n").append(ffkvp.getValue() + "").append("\r\n")
						.append("--").append(boundary);
			}
			String boundaryMessage1 = contentBody.toString();
			out.write(boundaryMessage1.getBytes("utf-8"));

			LogControl.i("ls", "filesToBeUploaded=" + filesToBeUploaded);
			Iterator<UploadFileItem> fileiterator = filesToBeUploaded.iterator();
			while (fileiterator.hasNext())
			{
				UploadFileItem ufi = fileiterator.next();
				StringBuffer contentBody1 = new StringBuffer();

				// The file name sent is the full local path given to UploadFileItem, which is also
				// the path opened below.
				contentBody1.append("\r\n").append("Content-Disposition:form-data; name=\"" + ufi.getFormFieldName() + "\"; ").append("filename=\"" + ufi.getFileName() + "\"").append("\r\n")
						.append("Content-Type:" + contentType).append("\r\n\r\n");
				String boundaryMessage2 = contentBody1.toString();
				out.write(boundaryMessage2.getBytes("utf-8"));

				File file = new File(ufi.getFileName());
				DataInputStream dis = new DataInputStream(new FileInputStream(file));
				try
				{
					int bytes = 0;
					// The buffer is sized to the whole file so one read can copy it into the
					// request body.
					byte[] bufferOut = new byte[(int) file.length()];
					bytes = dis.read(bufferOut);
					out.write(bufferOut, 0, bytes);
				} finally
				{
					dis.close();
				}
				// Closes the file part with a new line and the next delimiter.
				String boundaryMessage = "\r\n--" + BOUNDARY;
				out.write(boundaryMessage.getBytes("utf-8"));
				LogControl.i("ls", "boundaryMessage=" + boundaryMessage);
			}
			// 传完输出流结尾
			out.write(endBoundary.getBytes("utf-8"));

			out.flush();
			// 传完关闭输出流
			out.close();
			// 获取服务器返回的数据
			InputStream in = urlConn.getInputStream();
			// Each line read loses its line end, so "\n" is added back when it is appended.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while ((strLine = reader.readLine()) != null)
			{
				strResponse += strLine + "\n";
			}
			// Message 2 makes handler show the result, reset the drafts and close the page.
			Message msg = new Message();
			msg.what = 2;
			msg.obj = strResponse;
			handler.sendMessage(msg);
		} catch (Exception e)
		{
			// Any failure while connecting, writing or reading ends here, so the page stays open
			// for another try.
			handler.sendEmptyMessage(3);
		} finally
		{
			// Runs after both the success and failure paths to release the connection.
			urlConn.disconnect();
		}

	}
}
