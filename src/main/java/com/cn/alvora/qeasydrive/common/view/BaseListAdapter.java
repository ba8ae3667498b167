package com.cn.alvora.qeasydrive.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表 adapter 基类, 子类只需实现 getItemView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> mList;

	public BaseListAdapter(Context c, List<T> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(convertView, position);
	}

	public abstract View getItemView(View convertView, int position);
}
