/*
 * Reviews wrongly answered questions passed in the "err" extra as an ArrayList of
 * ExamSubjectLibs_1, showing one question per NoViewPager page. MyAdapter builds each page when
 * the pager asks for it: it writes the header counter, the type label, the question text and a
 * hidden answer-with-explanation line. It then picks the media by the image name's ending. Image
 * files are decoded from assets, while mp4 files are first copied from assets into internal
 * storage by storeVideoFile and then played in a loop in the page's own VideoView. Picking the
 * right option advances the pager; picking a wrong one reveals the hidden answer line.
 */
package com.cn.alvora.qeasydrive.mudule.kaoshi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.view.NoViewPager;
import com.cn.alvora.qeasydrive.common.view.SubjectInfoList_1;
import com.cn.alvora.qeasydrive.model.ExamSubjectLibs_1;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SubjectInfoErr extends ActivityBase {
	private NoViewPager viewPager;
	private LayoutInflater inflater;
	private ArrayList<ExamSubjectLibs_1> arrList = new ArrayList<ExamSubjectLibs_1>();
	private LinearLayout container;
	private TextView tvTitle;

	private TextView textErr;
	private SubjectInfoList_1 itemAdapter;

	private VideoView videoView;
	
	private LinearLayout videoLayout;
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aaatext);
		dismissLoadingDialog();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// When there are no extras, arrList stays the empty list it was created as, so
			// getCount returns 0 and no pages are built.
			arrList = (ArrayList<ExamSubjectLibs_1>) bundle.get("err");
			LogControl.i("ls", arrList.size());
		}

		initView();

	}

	private void initView() {

		viewPager = (NoViewPager) findViewById(R.id.ks_viewpager);

		inflater = getLayoutInflater();
		container = (LinearLayout) findViewById(R.id.container);
		tvTitle = (TextView) findViewById(R.id.header_title_text);

		videoView = (VideoView) findViewById(R.id.subject_video);
		
		videoLayout = (LinearLayout) findViewById(R.id.subject_videoview_linearLayout);
		viewPager.setOffscreenPageLimit(0);
		// 设置左右距离
		viewPager.setPageMargin(2);
		LogControl.i("ls", "getCurrentItem1=" + viewPager.getCurrentItem());
		
		container.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
			
		});

		// Pages are built only after the adapter is set, so every view they use must already have
		// been looked up above.
		viewPager.setAdapter(new MyAdapter());

	}

	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return arrList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the inflated page itself
			// as its key object.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(final ViewGroup container, int position) {
			View view = inflater.inflate(R.layout.subject_info_item, container,
					false);

			// The activity-level video views are hidden on every page build, and each branch below
			// hides them again. Only the page's own itemvideo ever plays.
			videoView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);

			LogControl.i("ls", "getCurrentItem2=" + viewPager.getCurrentItem());
			// The counter comes from the pager's current item, not from position. Because
			// neighbouring pages are also built, the title shows the visible page: with current
			// item 2 of 10 it reads "3/10".
			if (viewPager.getCurrentItem() == 0) {
				tvTitle.setText("1/" + arrList.size());
			} else {
				tvTitle.setText(viewPager.getCurrentItem() + 1 + "/"
						+ arrList.size());
			}

			ImageView img = (ImageView) view.findViewById(R.id.subject_info_item_img);

			TextView tv_name = (TextView) view.findViewById(R.id.subject_info_item_name);

			final TextView tv_err = (TextView) view.findViewById(R.id.subject_info_item_err);

			TextView tv_type = (TextView) view.findViewById(R.id.subject_info_item_name_type);
			ListView listView = (ListView) view.findViewById(R.id.subject_info_item_list);
			
			final VideoView itemvideo = (VideoView) view.findViewById(R.id.subject_info_item_video);

			final ExamSubjectLibs_1 newItem = arrList
					.get(position);

			LogControl.i("ls", "newItem.getSubjectImage()＝"
					+ newItem.getSubjectImage());

			if (newItem.getSubjectType() == 1) {
				tv_type.setText("单选");
			} else if (newItem.getSubjectType() == 2) {
				tv_type.setText("多选");
			} else if (newItem.getSubjectType() == 3) {
				tv_type.setText("判断");

			}

			if (newItem.getSubjectImage() == null
					|| newItem.getSubjectImage().equals("")) {
				img.setVisibility(View.GONE);
				videoView.setVisibility(View.GONE);
				itemvideo.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
			} else {

				// The endings are checked case-sensitively. A name that ends in none of jpg, png
				// or mp4 gets no media set here.
				if (newItem.getSubjectImage().endsWith("jpg") ||newItem.getSubjectImage().endsWith("png")) {
					img.setVisibility(View.VISIBLE);
					videoView.setVisibility(View.GONE);
					itemvideo.setVisibility(View.GONE);
					videoLayout.setVisibility(View.GONE);
					
					LogControl.i("ls","普通图片");
					
					// If opening the asset fails, bis stays null and the stream is only closed
					// when it was opened.
					BufferedInputStream bis = null;
					try {
						bis = new BufferedInputStream(getAssets().open(newItem.getSubjectImage()));
					} catch (IOException e) {
						e.printStackTrace();
					}
					  
				        Bitmap bm = BitmapFactory.decodeStream(bis);  
				    img.setImageBitmap(bm);  
					if (bis != null) {
						try {
							bis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				
				} else if (newItem.getSubjectImage().endsWith("mp4")) {
					LogControl.i("ls","视频文件");
					img.setVisibility(View.GONE);
					videoView.setVisibility(View.GONE);
					itemvideo.setVisibility(View.VISIBLE);
					videoLayout.setVisibility(View.GONE);
					
					String videoName = newItem.getSubjectImage();
					if (storeVideoFile(videoName)) {
						// This path is the same file that storeVideoFile just wrote with
						// openFileOutput under the same name.
						itemvideo.setVideoPath(getFilesDir().getAbsolutePath() + "/" + videoName);
						itemvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								// 设置循环播放
								mp.setLooping(true);
							}

						});
						itemvideo.start();
					}
				}

			}

			tv_name.setText(newItem.getSubjectContent());
			
			// The answer text is filled in up front and only its visibility changes when a wrong
			// option is chosen.
			tv_err.setText("正确答案:" + newItem.getCorrectAnswer() + "          "
					+ newItem.getExplanation());

			itemAdapter = new SubjectInfoList_1(
					mContext, newItem, true);
			listView.setAdapter(itemAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					TextView text = (TextView) view
							.findViewById(R.id.subject_info_item_item);

					String nameString = text.getText().toString();

					// As in the quiz screen, only the first character of the option text is
					// compared with the correct answer.
					if (newItem.getCorrectAnswer().equals(
							nameString.substring(0, 1))) {
						text.setTextColor(Color.parseColor("#32CD32"));

						// The second argument true makes the pager scroll smoothly to the next
						// page rather than jump.
						viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
					} else {
						text.setTextColor(Color.parseColor("#FF0000"));
						tv_err.setVisibility(View.VISIBLE);
					}

				}
			});
			// This container is the pager passed in as a parameter, not the activity's container
			// field, and destroyItem removes the page from it.
			container.addView(view);
			return view;
		}
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		LogControl.i("ls", "onPageScrolled=" + position);
		if (viewPager != null) {
			viewPager.invalidate();
		}
	}

	public void onPageSelected(int position) {

		LogControl.i("ls", "position=" + position);

	}

	public void onPageScrollStateChanged(int state) {

	}

	   /**
	    * Builds a two-digit, one-based image name: position 0 gives "/img01.png" and position 9
	    * gives "/img10.png".
	    */
	   public String getFile(int position){
		   
		 return "/img"+ (position + 1 >= 10 ? (position + 1):"0"+(position + 1)) +".png";
		   
	   }
	   
	   
	   /**
	    * Copies the named asset into internal storage in 1024-byte chunks until read returns -1,
	    * overwriting any earlier copy each time a page is built. It returns true after both
	    * streams close and false if any exception is thrown.
	    */
	   public boolean storeVideoFile(String videoName) {
		
			try {
				InputStream is = getResources().getAssets().open(videoName);
				FileOutputStream os = this.openFileOutput(videoName,Context.MODE_WORLD_READABLE);
				byte[] buffer = new byte[1024];
				int len;
				while((len = is.read(buffer))>-1)
				{
					os.write(buffer, 0, len);
				}
				is.close();
				os.close();
				return true;
			} catch (Exception e) {
						e.printStackTrace();
			}
			return false;
		}
	   
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

}
