package com.cn.alvora.qeasydrive.common.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的列表容器
 */
public class PullDownView extends LinearLayout {

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 刷新和加载更多的监听 */
	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}
}
