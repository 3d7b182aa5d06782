/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from this
 * project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/** 覆盖物管理：替身不绘制，addToMap/zoomToSpan 无可见效果。 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	protected BaiduMap mBaiduMap;

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public void addToMap() {
	}

	public void zoomToSpan() {
	}
}
