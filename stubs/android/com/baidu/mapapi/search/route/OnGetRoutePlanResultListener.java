/*
 * Stand-in for the Baidu route-planning SDK (a route server that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
