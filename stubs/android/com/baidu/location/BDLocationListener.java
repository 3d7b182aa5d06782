/*
 * Stand-in for the Baidu location SDK (a location device that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
