// Stand-in for the Baidu map SDK's PolylineOptions: holds a line's points (width and colour are not drawn).
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class PolylineOptions extends OverlayOptions {

	private List<LatLng> mPoints;

	/**
	 * Width and colour are dropped here, unlike Baidu's options.
	 */
	public PolylineOptions width(int width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		mPoints = points;
		return this;
	}

	@Override
	Overlay build() {
		return new Polyline(mPoints);
	}
}
