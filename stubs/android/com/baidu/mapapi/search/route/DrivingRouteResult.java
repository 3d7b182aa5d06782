/*
 * Stand-in for the Baidu route-planning SDK (a route server that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** 驾车路线规划结果。 */
public class DrivingRouteResult extends SearchResult {

	private final List<DrivingRouteLine> mRouteLines = new ArrayList<DrivingRouteLine>();

	DrivingRouteResult() {
	}

	public List<DrivingRouteLine> getRouteLines() {
		return mRouteLines;
	}

	/** 起终点有歧义时的建议地址；替身按坐标规划，从无歧义。 */
	public Object getSuggestAddrInfo() {
		return null;
	}
}
