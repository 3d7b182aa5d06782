/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from this
 * project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
