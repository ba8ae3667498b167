/*
 * Runs a paged subject-training quiz with an optional countdown. onCreate reads the "showtime" and
 * "type" extras and, when showtime is true, starts a 30-minute MyCount timer. It then loads
 * questions from DB_4_ExamSubject into arrList4, and initScrollLayout inflates one ScrollLayout
 * page per question. Tapping an option either advances to the next page or reveals the correct
 * answer. The timer rewrites the header text on each tick and closes the activity when it runs
 * out.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.ImageTool;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.SDTool;
import com.cn.alvora.qeasydrive.common.view.AdvancedCountdownTimer;
import com.cn.alvora.qeasydrive.common.view.ScrollLayout;
import com.cn.alvora.qeasydrive.common.view.SubjectInfoList_4;
import com.cn.alvora.qeasydrive.db.DB_4_ExamSubject;
import com.cn.alvora.qeasydrive.model.ABCD;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_4;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubjectInfoAct_4 extends ActivityBase {
	private List<String> data = new ArrayList<String>();
	private List<ABCD> ABCDdata = new ArrayList<ABCD>();
	private ListView listView;
	private ScrollLayout mScrollLayout;
	private int allPage;
	private TextView mb_textView;
	private SubjectInfoList_4 itemAdapter;

	private ABCD dataAbcd;
	private LinearLayout ll_info;

	private List<Map<String, Object>> mData;
	private int type;

	private DB_4_ExamSubject mDb_4_ExamSubject;

	private ArrayList<ExamSubjectLibs_4> arrList4 = new ArrayList<ExamSubjectLibs_4>();

	private long minute = 0;
	private long second = 0;
	private long time = 0;
	private MyCount count = null;
	private Boolean showT = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_info);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			showT = (Boolean) bundle.get("showtime");
			type = bundle.getInt("type");
			if (showT) {
				showTime();
			}
		}

		mDb_4_ExamSubject = new DB_4_ExamSubject(mContext);

		initView();

	}

	private void showTime() {
		((LinearLayout) findViewById(R.id.ll_header_right_image_box))
				.setVisibility(View.VISIBLE);
		minute = Long.parseLong("30");
		second = Long.parseLong("0");

		// The limit in milliseconds is (30 * 60 + 0) * 1000 = 1,800,000, and the one-second
		// interval below gives one onTick per second.
		time = (minute * 60 + second) * 1000l;

		count = new MyCount(time, 1000);
		count.start();

	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the timer from updating the header or calling finish on an
		// activity that is already being destroyed.
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * The back arrow in the header just finishes the activity. The ScrollLayout is emptied before
	 * the pages are rebuilt.
	 */
	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("科目训练");
		findViewById(R.id.ll_header_left_image).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		mb_textView = (TextView) findViewById(R.id.subject_info_nmb);
		mScrollLayout = (ScrollLayout) findViewById(R.id.subject_info_slayout);
		mScrollLayout.removeAllViews();
		// Questions load only when getRow returns non-null. Type 1 takes the questions for the
		// application's current type name, type 2 calls getRandom with "100", and any other type
		// leaves arrList4 and the layout empty.
		if (mDb_4_ExamSubject.getRow() != null) {
			if (type == 1) {
				arrList4.addAll(mDb_4_ExamSubject.getTypes(ApplicationMobile
						.getInstance().getTypeName()));
			} else if (type == 2) {
				arrList4.addAll(mDb_4_ExamSubject.getRandom("100"));

			}

			initScrollLayout();
		}

	}

	private void initScrollLayout() {
		// There is one page per loaded question, so with 50 questions the counter starts as
		// "1/50题".
		allPage = arrList4.size();
		LogControl.i("ls", "allPage = " + allPage);
		mScrollLayout.setAllPage(allPage);
		mb_textView.setText("1/" + allPage + "题");
		mData = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < allPage; i++) {
			LinearLayout mLinearLayout = (LinearLayout) View.inflate(mContext,
					R.layout.subject_info_item, null);
			TextView tv_name = (TextView) mLinearLayout
					.findViewById(R.id.subject_info_item_name);

			final TextView tv_err = (TextView) mLinearLayout
					.findViewById(R.id.subject_info_item_err);

			TextView tv_type = (TextView) mLinearLayout
					.findViewById(R.id.subject_info_item_name_type);

			ImageView iv_img = (ImageView) mLinearLayout
					.findViewById(R.id.subject_info_item_img);

			// listView and itemAdapter are reassigned on every pass, so after the loop they refer
			// only to the last page's list and adapter.
			listView = (ListView) mLinearLayout
					.findViewById(R.id.subject_info_item_list);

			final ExamSubjectLibs_4 newItem = arrList4
					.get(i);

			
				LogControl.i("ls","单个题目图片id编号＝" + newItem.getSubjectImage());
				// A null or empty image name hides the image view.
				if (newItem.getSubjectImage() == null
						|| newItem.getSubjectImage().equals("")) {

					iv_img.setVisibility(View.GONE);

				} else {
					iv_img.setVisibility(View.VISIBLE);
					// A bitmap is set only when the type name is "小车", read from the "car" folder
					// under SDTool's zip path. For any other type the image view is visible but
					// gets no bitmap here.
					if(ApplicationMobile.getInstance().getTypeName().equals("小车")){
					String filepathSd = SDTool.getInstance().getZip() + "/car"
							+ "/" + newItem.getSubjectImage();
					Bitmap bm = ImageTool.getLoacalBitmap(filepathSd);
					iv_img.setImageBitmap(bm);}

				}
				
			if (newItem.getSubjectType() == 1) {
				tv_type.setText("单选");
			} else if (newItem.getSubjectType() == 2) {
				tv_type.setText("多选");
			} else if (newItem.getSubjectType() == 3) {
				tv_type.setText("判断");

			}
			tv_name.setText(newItem.getSubjectContent());

			itemAdapter = new SubjectInfoList_4(mContext, newItem, true);
			listView.setAdapter(itemAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					LogControl.i("ls", "正确答案=" + newItem.getCorrectAnswer());
					TextView text = (TextView) view
							.findViewById(R.id.subject_info_item_item);

					String nameString = text.getText().toString();

					// The option's first character is compared with the stored answer, so an
					// option reading "B、..." matches the answer "B".
					if (newItem.getCorrectAnswer().equals(
							nameString.substring(0, 1))) {
						text.setTextColor(Color.parseColor("#32CD32"));
						// A correct pick colours the option green and snaps to the next page. A
						// wrong pick colours it red and fills tv_err with the answer and
						// explanation.
						mScrollLayout.snapToScreen(mScrollLayout.getCurScreen() + 1);
					} else {
						text.setTextColor(Color.parseColor("#FF0000"));
						tv_err.setVisibility(View.VISIBLE);
						tv_err.setText("正确答案:" + newItem.getCorrectAnswer() + "          "
								+ newItem.getExplanation());
					}

				}
			});
			listView.setClickable(false);
			mScrollLayout.addView(mLinearLayout);
		}
		mScrollLayout.setIScrollLayout(new ScrollLayout.IScrollLayout() {

			@Override
			public void doFinish(int page) {
				// page is zero-based, so page 0 shows "1/N". With a single question the counter is
				// never rewritten.
				if (allPage > 1) {
					mb_textView.setText(page + 1 + "/" + allPage + "题");
				}

			}

			@Override
			public void doClick(int page) {

			}

		});

	}

	class MyCount extends AdvancedCountdownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			showToast("考试时间结束");
			((TextView) findViewById(R.id.ll_header_right_text))
					.setText("剩余时间" + "0" + "：" + "0");
			finish();

		}

		@Override
		public void onTick(long millisUntilFinished, int percent) {
			// Worked example: 125,000 ms gives 0 hours, (125 − 0) / 60 = 2 minutes and 125 − 120 =
			// 5 seconds, which is shown as "2:5" with no zero padding.
			long myhour = millisUntilFinished / 1000 / 60 / 60;
			long myminute = (millisUntilFinished / 1000 - 3600 * myhour) / 60;
			long mysecond = millisUntilFinished / 1000 - 3600 * myhour
					- myminute * 60;
			((TextView) findViewById(R.id.ll_header_right_text))
					.setText(myminute + ":" + mysecond);

		}
	}

}
