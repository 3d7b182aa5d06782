package com.android.developerbase.common.util;

import android.app.Activity;
import android.widget.Toast;

import com.android.developerbase.common.app.ActManager;

/**
 * 吐司工具类
 *
 */
public class ToastUtil {

	/**
	 * A single shared Toast means each new message replaces the text of the one showing instead of
	 * queueing.
	 */
	private static Toast mToast;

	/**
	 * 显示长时间吐司
	 * @param activity	上下文环境
	 * @param resId		资源ID
	 */
	public static void showLongToast(Activity activity, int resId) {
		showSingleToast(activity, activity.getString(resId), Toast.LENGTH_LONG);
	}
	
	/**
	 * 显示长时间吐司
	 * @param activity	上下文环境
	 * @param text		显示的吐司内容
	 */
	public static void showLongToast(Activity activity, String text) {
		showSingleToast(activity, text, Toast.LENGTH_LONG);
	}
	
	/**
	 * 显示短时间吐司
	 * @param activity	上下文环境
	 * @param resId		资源ID
	 */
	public static void showToast(Activity activity, int resId) {
		showSingleToast(activity, activity.getString(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * 显示短时间吐司
	 * @param activity	上下文环境
	 * @param text		显示的吐司内容
	 */
	public static void showToast(Activity activity, String text) {
		showSingleToast(activity, text, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示短时间吐司
	 * 注意：当前的所有的吐司，请使用ToastUtil.showToast(this,"");
	 * @param resId		资源ID
	 */
	@Deprecated
	public static void showToast(int resId) {
		// Throws if ActManager has no current activity.
		showSingleToast(ActManager.getAppManager().currentActivity(), ActManager.getAppManager().currentActivity().getString(resId), Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示短时间吐司
	 * 注意：当前的所有的吐司，请使用ToastUtil.showToast(this,"");
	 * @param text		显示的吐司内容
	 */
	@Deprecated
	public static void showToast(String text) {
		showSingleToast(ActManager.getAppManager().currentActivity(), text, Toast.LENGTH_SHORT);
	}

	/*
	 * 显示吐司.
	 * 该方法可自定义显示的吐司时间
	 * @param activity	上下文环境
	 * @param text		显示的吐司内容
	 * @param toastLen	吐司显示时间
	 */
	private static void showSingleToast(Activity activity, String text, int toastLen) {
		if (mToast == null) {
			// The first activity passed in is kept by the static toast for the life of the
			// process.
			mToast =  Toast.makeText(activity, text, toastLen);
		} else {
			// Later calls keep the first duration, so toastLen is ignored after the first toast.
			mToast.setText(text);
		}
		mToast.show();
	}
}
