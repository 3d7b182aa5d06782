/*
 * Stand-in for the Baidu route-planning SDK (a route server that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * 路线规划：drivingSearch 在主线程上（Handler post）把一条从起点直达终点的驾车路线交给监听，
 * 距离按两点经纬度的球面距离（haversine）计算，耗时按假定车速计算。
 */
public class RoutePlanSearch {

	/** 地球平均半径（米） */
	private static final double EARTH_RADIUS = 6371000;
	/** 假定的市区平均车速（米/秒），即 30 公里/小时 */
	private static final double SPEED = 30000 / 3600.0;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener mListener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final PlanNode from = option.mFrom;
		final PlanNode to = option.mTo;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Distance is the straight-line great-circle distance between the two points,
				// unlike the Baidu SDK, which plans a road route on its server.
				int distance = (int) Math.round(distance(from.getLocation(), to.getLocation()));
				int duration = (int) Math.round(distance / SPEED);
				DrivingRouteResult result = new DrivingRouteResult();
				result.getRouteLines().add(new DrivingRouteLine(from, to, distance, duration));
				if (mListener != null) {
					mListener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	/** 释放检索：不再交出结果 */
	public void destroy() {
		mListener = null;
		mHandler.removeCallbacksAndMessages(null);
	}

	/** 两点间的球面距离（米），haversine 公式 */
	private static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
