/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from this
 * project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.map;

/** 覆盖物图标：替身只保存图片资源id。 */
public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
