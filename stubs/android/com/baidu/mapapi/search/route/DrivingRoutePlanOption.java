/*
 * Stand-in for the Baidu route-planning SDK (a route server that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.search.route;

/** 驾车路线规划参数：起点、终点和策略。 */
public class DrivingRoutePlanOption {

	public enum DrivingPolicy {
		ECAR_DIS_FIRST
	}

	PlanNode mFrom;
	PlanNode mTo;
	DrivingPolicy mPolicy;

	public DrivingRoutePlanOption from(PlanNode from) {
		mFrom = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		mTo = to;
		return this;
	}

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		mPolicy = policy;
		return this;
	}
}
