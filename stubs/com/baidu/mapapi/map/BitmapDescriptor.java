// Stand-in for the Baidu map SDK's BitmapDescriptor: remembers the drawable id or the view it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

	private final int mResourceId;
	private final View mView;

	BitmapDescriptor(int resourceId, View view) {
		mResourceId = resourceId;
		mView = view;
	}

	/** 由 fromResource 得到时的图片资源 id，否则为 0 */
	public int getResourceId() {
		return mResourceId;
	}

	/** 由 fromView 得到时的 View，否则为 null */
	public View getView() {
		return mView;
	}
}
