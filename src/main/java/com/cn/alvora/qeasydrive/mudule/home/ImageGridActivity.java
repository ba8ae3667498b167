/*
 * Lets the user pick evaluation photos from one album's images, passed in as a Serializable list
 * extra. Taps toggle each item's isSelected and selectTotal, and the paths already in the shared
 * Bimp.drr plus this page's picks may not exceed 4. Only the done button copies selected paths
 * into Bimp.drr. Every exit starts TeacherEvaluationAct and finishes this page.
 */
package com.cn.alvora.qeasydrive.mudule.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.ActivityBase;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.Bimp;
import com.cn.alvora.qeasydrive.model.ImageItem;

import java.util.List;

/**
 * 从一个相册中选择评价图片, 完成后回到评价页面
 */
public class ImageGridActivity extends ActivityBase {

	private List<ImageItem> dataList;
	private GridView gridView;
	private ImageGridAdapter adapter;
	/**
	 * Counts picks made on this page only, moving by one with each toggle; paths already in
	 * Bimp.drr are counted separately in the limit check.
	 */
	private int selectTotal = 0;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				TeacherEcaluationAlbum.EXTRA_IMAGE_LIST);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title_text)).setText("选择图片");
		findViewById(R.id.ll_header_left_image).setOnClickListener(this);
		((TextView) findViewById(R.id.header_right_btn_comment)).setText("完成");
		findViewById(R.id.header_right_btn_comment).setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageItem item = dataList.get(position);
				// A new pick is refused once earlier plus current picks reach 4, e.g. 2 in
				// Bimp.drr and 2 here block a fifth; unselecting is always allowed.
				if (!item.isSelected && Bimp.drr.size() + selectTotal >= 4) {
					showToast("最多选择4张照片");
					return;
				}
				item.isSelected = !item.isSelected;
				selectTotal += item.isSelected ? 1 : -1;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_header_left_image:
			backToEvaluation();
			break;
		case R.id.header_right_btn_comment:// 完成: 加入已选图片
			for (ImageItem item : dataList) {
				if (item.isSelected) {
					// Adds paths only; a path already in Bimp.drr is added again, as nothing
					// checks for duplicates.
					Bimp.drr.add(item.imagePath);
				}
			}
			backToEvaluation();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back also goes through backToEvaluation, so picks not confirmed with the done button are
		// dropped.
		backToEvaluation();
	}

	// 评价页面和相册页面都已关闭, 重新打开评价页面
	private void backToEvaluation() {
		startActivity(TeacherEvaluationAct.class);
		finish();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	class ImageGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Inflates only when no recycled view is given; the Holder tag then saves repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_image_grid, parent, false);
				holder = new Holder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.selected = (ImageView) convertView
						.findViewById(R.id.isselected);
				holder.text = (TextView) convertView
						.findViewById(R.id.item_image_grid_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ImageItem item = dataList.get(position);
			// The stored thumbnail path from AlbumHelper is used when present; otherwise a
			// MINI_KIND thumbnail is made from the image id, which must parse as a long.
			if (item.thumbnailPath != null) {
				holder.image.setImageBitmap(BitmapFactory
						.decodeFile(item.thumbnailPath));
			} else {// 没有缩略图时让系统生成
				holder.image.setImageBitmap(Thumbnails.getThumbnail(
						getContentResolver(), Long.parseLong(item.imageId),
						Thumbnails.MINI_KIND, null));
			}
			// Both markers are set on every bind, because a recycled convertView still shows the
			// previous item's state.
			holder.selected.setVisibility(item.isSelected ? View.VISIBLE
					: View.GONE);
			holder.text.setVisibility(item.isSelected ? View.VISIBLE
					: View.GONE);
			return convertView;
		}

		class Holder {
			ImageView image;
			ImageView selected;
			TextView text;
		}
	}
}
