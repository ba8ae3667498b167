/*
 * Lists news items (NEW_LIST) as rows showing the title, a click count, the update time and a head
 * image. Rows are recycled through a ViewHolder kept in the view's tag. Each row's image is loaded
 * through GetImg under the item's own news id, so the id stays the same across rebinds.
 */
package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.alvora.qeasydrive.R;
import com.cn.alvora.qeasydrive.common.util.GetImg;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.model.NEW_LIST;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeListAdapter extends BaseAdapter {

	Context context;
    LayoutInflater layoutInflater;
	List<NEW_LIST> arrList; // 数据集合
	
	boolean isHome = true;

	public HomeListAdapter(Context c, List<NEW_LIST> newsList,boolean home) {
		context = c;
		arrList = newsList;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isHome = home;
	}

	@Override
	public int getCount() {
		// A null list is swapped for an empty one and kept in the field, so the adapter reports 0
		// rows instead of throwing, and later getItem calls use the same empty list.
		if (arrList == null) {
			arrList = new ArrayList<NEW_LIST>();
		}
		LogControl.i("ls", "arrList===="+arrList);
		LogControl.i("ls", "arrList.size()===="+arrList.size());
		LogControl.e("ls", "newItem00000000");
		return arrList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return arrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder
	{
		public TextView view_name;
		public TextView view_time;
		public TextView view_click;
		public ImageView view_Img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogControl.e("ls", "newItem111111111111");
		ViewHolder holder;
		// Only fresh rows are inflated and have their four child views looked up; recycled rows
		// get the holder back from their tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.home_new_item, null);
			holder = new ViewHolder();
			LogControl.e("ls", "newItem2222");
			holder.view_name = (TextView) convertView.findViewById(R.id.new_name);
			holder.view_time = (TextView) convertView.findViewById(R.id.new_time);
			holder.view_Img = (ImageView) convertView.findViewById(R.id.new_head_img);
			holder.view_click = (TextView) convertView.findViewById(R.id.new_click);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		LogControl.e("ls", "newItem33333");
		NEW_LIST newItem = arrList.get(position);
		LogControl.e("ls", "newItem.getTitle()===="+newItem.getTitle());
		holder.view_name.setText(newItem.getTitle());
		// The click count is shown followed by the " 查看" suffix.
		holder.view_click.setText(newItem.getClickCount()+" 查看");

		// getUpdateTime is treated as seconds; multiplying by the long 1000l widens before
		// multiplying, so 60 becomes 60000 ms for Date without int overflow, formatted in the
		// device's default time zone.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(newItem.getUpdateTime()*1000l));
		holder.view_time.setText(date);
		// The news id is used as the cache id, unlike a running counter, so the same item keeps
		// the same cache key every time it is bound.
		GetImg.loadCacheImgView(holder.view_Img, newItem.getImage(), newItem.getNewsId());
		return convertView;
		
	}
}
