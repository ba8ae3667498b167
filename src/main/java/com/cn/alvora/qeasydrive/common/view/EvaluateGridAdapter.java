/*
 * Shows an array of image URLs as a grid of image cells. Each getView call reuses or inflates a
 * cell, then asks GetImg.loadCacheImgView to fill it using a cache id taken from the
 * ApplicationMobile singleton. After each call it advances that shared counter by one.
 */
package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cn.alvora.qeasydrive.ApplicationMobile;
import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.GetImg;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.model.BaseCommentList;

import java.util.ArrayList;
import java.util.List;

public class EvaluateGridAdapter extends BaseAdapter {

	Context context;
    LayoutInflater layoutInflater;
    String[] arrList; // 数据集合
    List<Integer> positionList = new ArrayList<Integer>();
	BaseCommentList newItem;
	
	boolean isHome = true;

	/**
	 * imageUrls is kept as given and must not be null, because getCount reads its length directly.
	 */
	public EvaluateGridAdapter(Context c, String[] imageUrls,boolean home) {
		context = c;
		arrList = imageUrls;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isHome = home;
	}

	@Override
	public int getCount() {
		LogControl.i("ls", "arrList===="+arrList);
		return arrList.length;
	}
	
	@Override
	public Object getItem(int position) {
		return arrList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder
	{
		public ImageView gridview_Img;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated only when there is no recycled view; the ViewHolder stored as its
		// tag saves the findViewById lookup when the view is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.evaluate_list_time_img, null);
			holder = new ViewHolder();
			holder.gridview_Img = (ImageView) convertView.findViewById(R.id.ecaluate_item_img);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
			
		// Every bind reads the shared counter and writes back cacheId+1, so even rebinding the
		// same position gets a new id; with the counter at 5 this cell loads with id 5 and the
		// next getView sees 6.
		int cacheId = ApplicationMobile.getInstance().getUpimgId();
		GetImg.loadCacheImgView(holder.gridview_Img, arrList[position], cacheId);
		ApplicationMobile.getInstance().setUpimgId(cacheId+1);
		return convertView;
		
	}
}
