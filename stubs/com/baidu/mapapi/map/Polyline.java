// Stand-in for the Baidu map SDK's Polyline: a line overlay through the given points.
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class Polyline extends Overlay {

	private final List<LatLng> mPoints;
	private final int mWidth;
	private final int mColor;

	Polyline(List<LatLng> points, int width, int color) {
		mPoints = points;
		mWidth = width;
		mColor = color;
	}

	public List<LatLng> getPoints() {
		return mPoints;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getColor() {
		return mColor;
	}
}
