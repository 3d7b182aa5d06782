/*
 * Chooses the download folder once, when the class loads, and offers a writability check and a
 * recursive delete. savePath depends on AppContext.mContext being set before this class is first
 * used; without a context it falls back to a download folder under the shared external storage
 * root.
 */
package com.android.developerbase.common.util;

import android.content.Context;
import android.os.Environment;

import com.android.developerbase.common.app.AppContext;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 下载文件的保存目录（以"/"结尾）：应用自己的外部存储目录，不可用时用应用内部目录。
	 * 清除缓存会删掉这个目录，写文件前需先mkdirs。
	 */
	public static String savePath = getDownloadPath();

	private static String getDownloadPath() {
		Context context = AppContext.mContext;
		File dir = null;
		if (context != null) {
			// Prefers the app's own external folder; getExternalFilesDir returns null when that
			// storage is not available.
			dir = context.getExternalFilesDir("download");
			if (dir == null) {
				dir = new File(context.getFilesDir(), "download");
			}
		} else {
			dir = new File(Environment.getExternalStorageDirectory(), "download");
		}
		// The trailing slash lets callers append a file name directly.
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * 下载目录是否可用：外部存储已挂载，或保存目录能建立并可写
	 */
	public static boolean isSDCanUse() {
		// A mounted external storage gives true without checking savePath itself.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		File dir = new File(savePath);
		return (dir.exists() || dir.mkdirs()) && dir.canWrite();
	}

	/**
	 * 删除文件；是目录时连同其中所有文件一起删除
	 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because delete removes only an empty directory; listFiles
		// returns null on an I/O error, and that case is skipped.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		// The result is not checked, so a file that cannot be deleted is left in place without
		// notice.
		file.delete();
	}
}
