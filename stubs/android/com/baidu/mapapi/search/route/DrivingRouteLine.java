/*
 * Stand-in for the Baidu route-planning SDK (a route server that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.search.route;

/** 一条驾车路线：起点、终点、距离（米）和耗时（秒）。 */
public class DrivingRouteLine {

	private final PlanNode mStarting;
	private final PlanNode mTerminal;
	private final int mDistance;
	private final int mDuration;

	DrivingRouteLine(PlanNode starting, PlanNode terminal, int distance, int duration) {
		mStarting = starting;
		mTerminal = terminal;
		mDistance = distance;
		mDuration = duration;
	}

	public PlanNode getStarting() {
		return mStarting;
	}

	public PlanNode getTerminal() {
		return mTerminal;
	}

	public int getDistance() {
		return mDistance;
	}

	public int getDuration() {
		return mDuration;
	}
}
