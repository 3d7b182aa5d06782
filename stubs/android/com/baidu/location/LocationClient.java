/*
 * Stand-in for the Baidu location SDK (a location device that can't be had here), written from
 * this project's callers (BaiduNavActivity): only the members they use.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端：每次 start() 后在主线程上（Handler post）向已注册的监听报告一次定位，
 * 位置固定在厦门市中心（bd09ll）；stop() 后不再报告。
 */
public class LocationClient {

	/** 替身报告的固定位置：厦门市中心 */
	private static final double LATITUDE = 24.479834;
	private static final double LONGITUDE = 118.089425;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption;
	private boolean mStarted;

	private final Runnable mReport = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			BDLocation location = new BDLocation(LATITUDE, LONGITUDE);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	/**
	 * Always reports one fixed point and ignores the set option, whereas the Baidu SDK locates the
	 * device.
	 */
	public void start() {
		mStarted = true;
		mHandler.removeCallbacks(mReport);
		mHandler.post(mReport);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mReport);
	}

	public boolean isStarted() {
		return mStarted;
	}
}
