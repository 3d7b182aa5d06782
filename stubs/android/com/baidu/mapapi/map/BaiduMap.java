/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from this
 * project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.map;

/** 地图控制器：保存设置给它的地图状态、定位图层开关和点击监听，不绘制任何东西。 */
public class BaiduMap {

	/** 覆盖物点击监听；替身不画覆盖物，所以从不回调。 */
	public interface OnMarkerClickListener {
	}

	private MapStatus mMapStatus;
	private boolean mMyLocationEnabled;
	private OnMarkerClickListener mOnMarkerClickListener;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mMapStatus = update.mapStatus;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	/** 清除地图上的覆盖物：替身上本无可见的覆盖物。 */
	public void clear() {
	}
}
