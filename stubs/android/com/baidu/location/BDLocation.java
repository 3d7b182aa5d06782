/*
 * Stand-in for the Baidu location SDK (a location device that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.location;

/** 一次定位结果。 */
public class BDLocation {

	private final double mLatitude;
	private final double mLongitude;

	BDLocation(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
