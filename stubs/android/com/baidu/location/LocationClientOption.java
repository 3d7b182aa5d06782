/*
 * Stand-in for the Baidu location SDK (a location device that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.location;

/** 定位参数：是否打开GPS、坐标类型。 */
public class LocationClientOption {

	boolean mOpenGps;
	String mCoorType;

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}
}
