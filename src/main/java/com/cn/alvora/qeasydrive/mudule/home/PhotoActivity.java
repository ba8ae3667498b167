/*
 * Previews the evaluation pictures held in Bimp with a ViewPager. onCreate copies Bimp's bitmaps,
 * paths and max into this page's fields; deletes change only those copies until save writes them
 * back and finishes. Exit finishes without saving, so deletions are dropped.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.Bimp;

import java.util.ArrayList;

/**
 * 预览已选的评价图片, 可删除
 * 删除先记在本页, 点确定后才写回 Bimp, 点取消则放弃
 */
public class PhotoActivity extends ActivityBase {

	private ViewPager pager;
	private MyPageAdapter adapter;
	private ArrayList<Bitmap> bmp = new ArrayList<Bitmap>();
	private ArrayList<String> drr = new ArrayList<String>();
	private int max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		// bmp and drr are removed at the same index, so they must keep Bimp's length and order for
		// a delete to drop a picture and its path together.
		bmp.addAll(Bimp.bmp);
		drr.addAll(Bimp.drr);
		max = Bimp.max;

		findViewById(R.id.photo_bt_exit).setOnClickListener(this);
		findViewById(R.id.photo_bt_del).setOnClickListener(this);
		findViewById(R.id.photo_bt_enter).setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new MyPageAdapter();
		pager.setAdapter(adapter);
		// Opens at the tapped picture; the "ID" extra defaults to 0, the first one.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_bt_exit:// 取消
			finish();
			break;
		case R.id.photo_bt_del:// 删除当前图片
			int position = pager.getCurrentItem();
			bmp.remove(position);
			drr.remove(position);
			// max falls by one per delete and is written back together with the lists by save.
			max--;
			// Deleting the last picture saves at once, since an empty pager has nothing left to
			// show or delete.
			if (bmp.size() == 0) {
				save();
			} else {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.photo_bt_enter:// 确定
			save();
			break;
		default:
			break;
		}
	}

	// 把删除结果写回 Bimp
	private void save() {
		Bimp.bmp.clear();
		Bimp.bmp.addAll(bmp);
		Bimp.drr.clear();
		Bimp.drr.addAll(drr);
		Bimp.max = max;
		finish();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return bmp.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so pages after
		 * a deleted one show the right bitmap.
		 */
		@Override
		public int getItemPosition(Object object) {
			// 删除后重建所有页
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView img = new ImageView(mContext);
			img.setImageBitmap(bmp.get(position));
			container.addView(img, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
