// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays and the shown info window it is given;
// performMarkerClick / performInfoWindowClick do what a tap on the map would.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private InfoWindow mInfoWindow;
	private OnMarkerClickListener mMarkerClickListener;

	public void setMyLocationEnabled(boolean enabled) {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		mOverlays.add(overlay);
		return overlay;
	}

	/** 清除地图上的覆盖物和信息窗 */
	public void clear() {
		mOverlays.clear();
		mInfoWindow = null;
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		mInfoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		mInfoWindow = null;
	}

	/** 地图上当前的覆盖物，按加入的顺序 */
	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	/** 当前显示的信息窗，未显示时为 null */
	public InfoWindow getInfoWindow() {
		return mInfoWindow;
	}

	/** 点击地图上的标注：交给注册的监听 */
	public boolean performMarkerClick(Marker marker) {
		return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
	}

	/** 点击当前显示的信息窗：交给它的监听 */
	public void performInfoWindowClick() {
		if (mInfoWindow != null && mInfoWindow.listener != null) {
			mInfoWindow.listener.onInfoWindowClick();
		}
	}
}
