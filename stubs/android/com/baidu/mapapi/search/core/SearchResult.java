/*
 * Stand-in for the Baidu route-planning SDK (a route server that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi.search.core;

/** 检索结果的基类：error 为检索状态。 */
public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
