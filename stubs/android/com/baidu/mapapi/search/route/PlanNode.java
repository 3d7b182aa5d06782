/*
 * Stand-in for the Baidu route-planning SDK (a route server that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/** 路线规划的起终点。 */
public class PlanNode {

	private final LatLng mLocation;

	private PlanNode(LatLng location) {
		mLocation = location;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location);
	}

	public LatLng getLocation() {
		return mLocation;
	}
}
