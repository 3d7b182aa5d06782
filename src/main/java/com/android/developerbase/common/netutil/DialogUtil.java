/*
 * Shows one shared, non-cancelable loading dialog through static state. showProgess reuses the
 * open dialog when it belongs to the same activity and replaces it otherwise. dismissProgess
 * dismisses only while the owner activity is alive, and dismissProgessDirectly dismisses without
 * that check; both clear the static references.
 */
package com.android.developerbase.common.netutil;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.developbase.common.R;

/**
 * 加载中对话框：整个应用同时只显示一个
 */
public class DialogUtil {

	private static Dialog mDialog;
	private static TextView mTvLoading;

	/**
	 * 显示加载对话框；已在显示时只更新提示文字
	 * @param activity	上下文环境
	 * @param msg		提示文字
	 */
	public static void showProgess(Activity activity, String msg) {
		// Does nothing for a null or finishing activity.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Same owner and still showing: only the message text changes, with no new window.
		if (mDialog != null && mDialog.isShowing() && mDialog.getOwnerActivity() == activity) {
			mTvLoading.setText(msg);
			return;
		}
		// Closes any dialog owned by another activity before the new one is built.
		dismissProgessDirectly();
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_loading, null);
		mTvLoading = view.findViewById(R.id.tv_loading);
		mTvLoading.setText(msg);
		mDialog = new Dialog(activity, R.style.loading_dialog);
		mDialog.setOwnerActivity(activity);
		mDialog.setCancelable(false);
		// The content is the dialog_view subview, not the inflated root.
		mDialog.setContentView(view.findViewById(R.id.dialog_view));
		mDialog.show();
	}

	/**
	 * 关闭加载对话框（所在页面已关闭时只释放引用）
	 */
	public static void dismissProgess() {
		if (mDialog != null) {
			Activity owner = mDialog.getOwnerActivity();
			if (mDialog.isShowing() && owner != null && !owner.isDestroyed()) {
				mDialog.dismiss();
			}
			mDialog = null;
			mTvLoading = null;
		}
	}

	/**
	 * 立即关闭加载对话框
	 */
	public static void dismissProgessDirectly() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
			mTvLoading = null;
		}
	}
}
