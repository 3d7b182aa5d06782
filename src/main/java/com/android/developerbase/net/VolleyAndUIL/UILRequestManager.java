/*
 * Shows a remote image in an ImageView through the shared Universal Image Loader singleton, with
 * its corners rounded by the given pixel radius. Each call builds new options that cache in memory
 * and on disk and apply EXIF orientation. The loader must be initialised before the first call, or
 * getInstance().displayImage fails.
 */
package com.android.developerbase.net.VolleyAndUIL;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载（universal-image-loader，由AppContext初始化）
 */
public class UILRequestManager {

	/**
	 * 显示圆角图片
	 * @param url			图片地址
	 * @param imageView		显示图片的控件
	 * @param cornerRadius	圆角半径（像素）
	 */
	public static void displayCircleImage(String url, ImageView imageView, int cornerRadius) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(cornerRadius))
				.build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
