/*
 * Shows a set of photos as swipeable full-screen pages with a "current/total" counter. onCreate
 * first binds the header, counter and ScrollLayout, then reads "type" from the extras. Type 1
 * passes a list of BaseImage objects under "BaseImages", and type 2 passes a String array under
 * "url". Each source goes to a near-identical builder that adds one FIT_XY ImageView per image,
 * hands it to GetImg for loading, and updates the counter on each scroll. With any other type, or
 * no extras at all, the layout is left as inflated.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.GetImg;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.view.ScrollLayout;
import com.cn.alvora.qeasydrive.common.view.ScrollLayout.IScrollLayout;
import com.cn.alvora.qeasydrive.model.BaseCommentList;
import com.cn.alvora.qeasydrive.model.BaseImage;

import java.util.ArrayList;

public class DrivingImg extends ActivityBase{

	/**
	 * This is the page count for the current source, and the scroll listeners read it to render
	 * the counter.
	 */
	private int allPage;
	private ImageView[] focuses;
	private TextView tv_nmb;
	private ScrollLayout mScrollLayout;
	private BaseCommentList baseData;
	private int type;
	private ArrayList<BaseImage> ImageList;
	private String[] evaluateimg;
	
	private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driving_img);
		Bundle bundle = getIntent().getExtras();
		
		// initView must run before either builder, because both builders use tv_nmb and
		// mScrollLayout.
		initView();
		
		if(bundle != null){
			type = bundle.getInt("type");
			LogControl.i("ls", "type="+type);
			if(type == 1){
				ImageList = (ArrayList<BaseImage>) bundle.get("BaseImages");
				LogControl.i("ls", "ImageList="+ImageList);
				initScrollLayout();
			}else if(type == 2){
				evaluateimg = (String[])bundle.get("url");
				EvaluateScrollLayout();
			}
		}
	
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void initView(){
		((TextView) findViewById(R.id.header_title_text)).setText("查看照片");
		findViewById(R.id.ll_header_left_image).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DrivingImg.this.finish();
			}
		});
		tv_nmb =  (TextView) findViewById(R.id.driving_text_ye);
		mScrollLayout = (ScrollLayout) findViewById(R.id.driving_slayout);
	}
	
	private void initScrollLayout() {
		// This clears any pages from an earlier build, so pages never pile up.
		mScrollLayout.removeAllViews();
		allPage = ImageList.size();
		LogControl.i("ls", "allPage = " + allPage);
		// With an empty list, the else branch adds a single blank placeholder image and leaves the
		// counter text as inflated.
		if (allPage != 0) {
			mScrollLayout.setAllPage(allPage);
			focuses = new ImageView[allPage];
			// The counter starts at the first page; three images show "1/3".
			tv_nmb.setText("1" + "/" + allPage);
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			for (int i = 0; i < allPage; i++) {
				ImageView img = new ImageView(mContext);
				img.setScaleType(ScaleType.FIT_XY);
				img.setLayoutParams(imgParams);
				// Each view is added before its image load starts, so the page order matches the
				// list order.
				mScrollLayout.addView(img);
				GetImg.loadIntImgView(img, ImageList.get(i).getImageUrl(),
						ImageList.get(i).getImageId());
			}

			mScrollLayout.setIScrollLayout(new IScrollLayout() {
				@Override
				public void doFinish(int position) {
					// The counter changes only when there are several pages. The position is
					// zero-based, so position 2 of 3 reads "3/3".
					if (allPage > 1) {
						tv_nmb.setText((position + 1) + "/" + allPage);
					}
				}

				@Override
				public void doClick(int position) {
					
				}
			});
		} else {
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(imgParams);
			img.setScaleType(ScaleType.FIT_XY);
			mScrollLayout.addView(img);
		}
	}
	private void EvaluateScrollLayout() {
		mScrollLayout.removeAllViews();

		// A null array would throw here; an empty array falls through to the placeholder branch
		// below.
		allPage = evaluateimg.length;
		LogControl.i("ls", "allPage = " + allPage);
		if (allPage != 0) {
			mScrollLayout.setAllPage(allPage);
			focuses = new ImageView[allPage];
			tv_nmb.setText("1" + "/" + allPage);
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			for (int i = 0; i < allPage; i++) {
				ImageView img = new ImageView(mContext);
				img.setScaleType(ScaleType.FIT_XY);
				img.setLayoutParams(imgParams);
				mScrollLayout.addView(img);
				// Plain URLs have no image id, so the array index is passed in that argument.
				GetImg.loadIntImgView(img, evaluateimg[i], i);
			}

			mScrollLayout.setIScrollLayout(new IScrollLayout() {
				@Override
				public void doFinish(int position) {
					if (allPage > 1) {
						tv_nmb.setText((position + 1) + "/" + allPage);
					}
				}

				@Override
				public void doClick(int position) {
					
				}
			});
		} else {
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(imgParams);
			img.setScaleType(ScaleType.FIT_XY);
			mScrollLayout.addView(img);
		}
	}
	
}
