/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from this
 * project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** 初始化地图SDK：替身无需加载本地库，什么也不做。 */
	public static void initialize(Context context) {
	}
}
