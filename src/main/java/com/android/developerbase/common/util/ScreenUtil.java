/*
 * Reads the default display's width in pixels and sets a window's alpha.
 */
package com.android.developerbase.common.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Based on the current orientation, so the value changes when the screen rotates.
		return dm.widthPixels;
	}

	/**
	 * 设置窗口透明度，1.0f为不透明
	 */
	public static void setWindowAlph(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Runs from 0.0, fully transparent, to 1.0; the change takes effect only once the
		// attributes are set back on the window.
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
