/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from this
 * project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/** 驾车路线覆盖物：保存路线数据，不绘制。 */
public class DrivingRouteOverlay extends OverlayManager {

	private DrivingRouteLine mRouteLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		mRouteLine = routeLine;
	}

	/** 起点图标，子类可覆盖。 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** 终点图标，子类可覆盖。 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
