/*
 * Checks for a newer app version and, if the user agrees, downloads and opens the package. update
 * reads the installed versionCode, posts it to mUrl, and shows a prompt when the reply carries a
 * higher versionCode. Agreeing opens a progress dialog and starts a background thread that streams
 * the file into mSavePath. That thread shares cancelUpdate with the dialog's cancel button and
 * sends progress, success and failure back through a main-looper Handler, so only the main thread
 * touches the views. A failed query shows nothing.
 */
package com.android.developerbase.common.netutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.TextProgressBar;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 版本更新：向服务器查询最新版本，比当前安装的版本新时提示更新，
 * 同意后在后台下载安装包到保存目录并显示进度，下载完成后打开安装。
 *
 * 服务器返回的returnObj：versionCode（版本号，整数）、versionName（版本名称）、
 * downloadUrl（安装包地址，以"/"开头时是查询地址所在服务器上的路径）、description（更新说明）
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";

	private Activity mActivity;
	// 安装包保存目录
	private String mSavePath;
	// 查询版本的接口地址
	private String mUrl;

	/**
	 * The installed versionCode, filled by update; it stays 0 if the package lookup fails, so any
	 * positive server version then counts as newer.
	 */
	private int mVersionCode;
	private String mVersionName = "";

	private AlertDialog mDownloadDialog;
	private TextProgressBar mProgressBar;
	// 用户取消下载
	private volatile boolean cancelUpdate = false;

	/**
	 * Bound to the main looper, so runnables posted from the download thread run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Activity activity, String savePath, String url) {
		mActivity = activity;
		mSavePath = savePath;
		mUrl = url;
	}

	/**
	 * 检查更新
	 * @param noUpdateMsg	已是最新版本时的提示，为空时不提示
	 */
	public void update(final String noUpdateMsg) {
		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(), 0);
			mVersionCode = info.versionCode;
			mVersionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		JSONObject params = new JSONObject();
		try {
			params.put("currentVersionCode", mVersionCode);
			params.put("currentVersionName", mVersionName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params, new IObjRequestListener() {
			@Override
			public void onSuccess(JSONObject response) {
				JSONObject version = response.optJSONObject("returnObj");
				// Only a strictly higher versionCode prompts. A missing returnObj or versionCode
				// (optInt gives 0) falls to the up-to-date branch, where a null or empty
				// noUpdateMsg shows nothing.
				if (version != null && version.optInt("versionCode") > mVersionCode) {
					showNoticeDialog(version);
				} else if (noUpdateMsg != null && noUpdateMsg.length() > 0) {
					ToastUtil.showToast(mActivity, noUpdateMsg);
				}
			}

			@Override
			public void onError(VolleyError error) {
			}
		});
	}

	/**
	 * 提示有新版本
	 */
	private void showNoticeDialog(JSONObject version) {
		// The reply can arrive after the page has closed; no dialog is shown then.
		if (mActivity.isFinishing()) {
			return;
		}
		final String versionName = version.optString("versionName");
		final String downloadUrl = getDownloadUrl(version.optString("downloadUrl"));
		String description = version.optString("description");
		String msg = "发现新版本" + versionName + "，是否更新？";
		// optString gives an empty string for a missing description, so the extra line is added
		// only when text exists.
		if (description.length() > 0) {
			msg += "\n" + description;
		}
		MyDialog dialog = new MyDialog(mActivity, msg);
		dialog.showDialog();
		dialog.getYesBtnView().setText("更新");
		dialog.getCancleBtnView().setText("以后再说");
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {
			@Override
			public void onDialogResult(int result) {
				// Only the OK result starts the download; the other button does nothing here.
				if (result == MyDialog.RESULT_OK) {
					showDownloadDialog(downloadUrl);
				}
			}
		});
	}

	/**
	 * 以"/"开头的路径按查询地址的协议、主机和端口补全
	 */
	private String getDownloadUrl(String path) {
		// Resolves the path against mUrl, keeping its scheme, host and port and replacing its
		// path; e.g. /files/a.apk keeps the query server's address. A malformed mUrl leaves the
		// bare path.
		if (path.startsWith("/")) {
			try {
				return new URL(new URL(mUrl), path).toString();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * 显示下载进度对话框并开始下载
	 */
	private void showDownloadDialog(String downloadUrl) {
		// Reset so that a cancel from an earlier download does not stop this one at once.
		cancelUpdate = false;
		mProgressBar = new TextProgressBar(mActivity);
		// 16 dp in pixels; the bar is padding * 3 / 2 high, e.g. 48 and 72 px at density 3.
		int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(mProgressBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, padding * 3 / 2));

		mDownloadDialog = new AlertDialog.Builder(mActivity)
				.setTitle("正在下载新版本")
				.setView(layout)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Set on the UI thread and read by the download thread; the field is
						// volatile, so the loop sees the change on its next check. The button also
						// closes the dialog.
						cancelUpdate = true;
					}
				})
				.setCancelable(false)
				.create();
		mDownloadDialog.show();
		downloadApk(downloadUrl);
	}

	/**
	 * 在后台线程下载安装包，进度回到主线程显示
	 */
	private void downloadApk(final String downloadUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apkFile = null;
				try {
					File dir = new File(mSavePath);
					if (!dir.exists()) {
						// If the folder cannot be made, opening the file throws and the failure
						// path runs.
						dir.mkdirs();
					}
					apkFile = new File(dir, getFileName(downloadUrl));
					HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
					conn.setConnectTimeout(20 * 1000);
					conn.setReadTimeout(60 * 1000);
					conn.connect();
					// Any status other than 200 is treated as a failure and sent to the catch
					// block.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					// -1 when the server sends no length; progress then stays at 0 until the final
					// 100.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(apkFile);
					try {
						byte[] buf = new byte[8192];
						int count = 0;
						int lastPercent = -1;
						int numread;
						// The cancel flag is checked before each read, so cancelling stops within
						// one 8 KB buffer.
						while (!cancelUpdate && (numread = is.read(buf)) != -1) {
							fos.write(buf, 0, numread);
							count += numread;
							// Multiplied as a long so count * 100 cannot overflow; e.g. 3,000,000
							// of 12,000,000 bytes gives 25. A value is posted only when the whole
							// percent changes, not once per buffer.
							int percent = length > 0 ? (int) (count * 100L / length) : 0;
							if (percent != lastPercent) {
								lastPercent = percent;
								postProgress(percent);
							}
						}
					} finally {
						// Runs even when a read or write throws, so the stream, the file and the
						// connection are released on every path.
						fos.close();
						is.close();
						conn.disconnect();
					}
					// A cancelled, partial file is deleted and nothing more is posted; the dialog
					// already closed with the button.
					if (cancelUpdate) {
						apkFile.delete();
					} else {
						// Sends 100 even when the length was unknown.
						postProgress(100);
						postFinish(apkFile);
					}
				} catch (IOException e) {
					// Any I/O failure, including the non-200 throw, deletes the partial file and
					// reports the failure.
					Log.e(TAG, "下载失败", e);
					if (apkFile != null) {
						apkFile.delete();
					}
					postFail();
				}
			}
		}).start();
	}

	// 地址最后一段作为文件名
	private String getFileName(String downloadUrl) {
		// Drops any query string, then takes the text after the last slash; e.g. .../app-2.apk?t=1
		// gives app-2.apk, and an address ending in a slash gives update.apk.
		String path = downloadUrl;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.length() > 0 ? name : "update.apk";
	}

	private void postProgress(final int percent) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread, against the bar made for the current download dialog.
				mProgressBar.setProgress(percent);
			}
		});
	}

	private void postFinish(final File apkFile) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Skips all UI work if the page is closing; the downloaded file stays on disk.
				if (mActivity.isFinishing()) {
					return;
				}
				mDownloadDialog.dismiss();
				ToastUtil.showToast(mActivity, "下载完成");
				installApk(apkFile);
			}
		});
	}

	private void postFail() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Same check as postFinish, so no dismiss or toast runs on a closing page.
				if (mActivity.isFinishing()) {
					return;
				}
				mDownloadDialog.dismiss();
				ToastUtil.showToast(mActivity, "下载失败");
			}
		});
	}

	/**
	 * 打开安装
	 */
	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package MIME type; if no activity accepts it, the catch below shows
		// where the file was saved.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mActivity.startActivity(intent);
		} catch (RuntimeException e) {
			// 没有能安装的程序，或系统不允许以文件地址打开
			ToastUtil.showToast(mActivity, "新版本已保存到" + apkFile.getAbsolutePath());
		}
	}
}
