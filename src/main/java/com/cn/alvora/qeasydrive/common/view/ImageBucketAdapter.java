package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.model.ImageBucket;
import com.cn.alvora.qeasydrive.model.ImageItem;

import java.util.List;

/**
 * 相册列表 adapter: 封面, 相册名, 图片数
 */
public class ImageBucketAdapter extends BaseAdapter {

	Context context;
	LayoutInflater layoutInflater;
	List<ImageBucket> dataList;

	public ImageBucketAdapter(Context c, List<ImageBucket> list) {
		context = c;
		dataList = list;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public ImageView iv;
		public TextView name;
		public TextView count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_image_bucket, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageBucket item = dataList.get(position);
		holder.name.setText(item.bucketName);
		holder.count.setText("" + item.count);
		if (item.imageList != null && item.imageList.size() > 0) {
			ImageItem cover = item.imageList.get(0);
			String path = cover.thumbnailPath != null ? cover.thumbnailPath : cover.imagePath;
			holder.iv.setImageBitmap(BitmapFactory.decodeFile(path));
		} else {
			holder.iv.setImageBitmap(null);
		}
		return convertView;
	}
}
