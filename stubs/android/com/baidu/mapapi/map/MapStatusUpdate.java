/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from this
 * project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.map;

/** 地图状态的变化。 */
public final class MapStatusUpdate {

	final MapStatus mapStatus;

	MapStatusUpdate(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
	}
}
