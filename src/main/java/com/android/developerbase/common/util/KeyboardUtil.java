/*
 * Static helpers that show or hide the soft keyboard through the activity's InputMethodManager,
 * and report a status string for an activity's window.
 */
package com.android.developerbase.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类，只能使用只用在Acitivity中，不能在Fragment中使用。
 * 
 *
 */
public class KeyboardUtil {
	public static final String KEYBOARD_SHOW = "keyboard_show";
	public static final String KEYBOARD_HIDE = "keyboard_hide";

	
	/**
	 * 强制打开软键盘
	 * @param activity
	 */
	public static void showKeyboard(Activity activity) {
		// 打开软键盘
		final InputMethodManager inputMehtodManage = (InputMethodManager) activity.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput changes the keyboard from its current state, with flag 0 for showing and
		// HIDE_NOT_ALWAYS for hiding.
		inputMehtodManage.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 强制关闭软键盘
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		// 关闭键盘
		InputMethodManager inputMehtodManage = (InputMethodManager) activity.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window's token, so it works when no view has focus too.
		inputMehtodManage.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	
	/**
	 * 检查键盘状态
	 * @param activity
	 * @return
	 */
	public static String checkKeyboardStatus(Activity activity) {
		// peekDecorView returns null instead of creating the decor view, so the result is
		// KEYBOARD_HIDE until the window is set up; once the decor view is attached its token is
		// non-null and KEYBOARD_SHOW is returned.
		View view = activity.getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			return KEYBOARD_SHOW;
		} else {
			return KEYBOARD_HIDE;
		}
	}
}
