/*
 * Application subclass that, when the process starts, stores static handles to itself and its
 * application context and then configures the shared ImageLoader singleton. Other code reads the
 * context through getContext or the public fields, which stay null until onCreate has run.
 */
package com.android.developerbase.common.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 应用程序环境
 * 维护全局的Context
 * 初始化application的配置
 *
 */
public class AppContext extends Application {

	public static ImageLoader instance;
	public static Context mContext ;
	
	public static AppContext appContext;
	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化App全局的Context
		appContext = this;
		// The application context lives as long as the process, so keeping it in a static field
		// holds on to no activity.
		mContext = this.getApplicationContext();
		// 初始化ImageLoader
		initImageLoader(getApplicationContext());
	}
	
	public static void initImageLoader(Context context) {
		// The path is relative: getOwnCacheDirectory puts it under the external storage root, so the
		// cache is shared outside the app's private directory.
		String path = "Medp/Cache/images/";
		// Resolves the relative path to a cache folder; the disk cache below writes its MD5-named
		// image files there.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, path);
		 // Three download threads run at priority NORM_PRIORITY - 2 (that is, 3) in LIFO order, so
		 // the most recently requested images load first; weak references let the memory cache
		 // drop bitmaps under memory pressure.
		 ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new BaseImageDownloader(context, 20 * 1000, 60 * 1000)) // connectTimeout (20 s), readTimeout (60 s)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		instance = ImageLoader.getInstance();
		instance.init(config);
	}

	/**
	 * 获取App上下文
	 *
	 */
	public static Context getContext() {
		return mContext;
	}
}
