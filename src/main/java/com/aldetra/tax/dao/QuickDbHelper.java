/*
 * Opens the app's single local SQLite file through one shared helper and creates the three tables
 * on first open. getInstantce and closeDb are synchronized, so a close and a reopen cannot
 * interleave. After closeDb, the next getInstantce builds a fresh helper.
 */
package com.aldetra.tax.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库（单例）：快捷菜单表 table_menu、视频缓存表 flv_video、多线程下载进度表 filedownlog
 */
public class QuickDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "quick_menu.db";
	private static final int DB_VERSION = 1;
	private static QuickDbHelper mInstance;

	private QuickDbHelper(Context context) {
		// Using the application context keeps the singleton from holding on to an activity.
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	public static synchronized QuickDbHelper getInstantce(Context context) {
		if (mInstance == null) {
			mInstance = new QuickDbHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 列的顺序与 QuickMenuDao / FlvVideoDao 的按位插入、按下标读取一致
		db.execSQL("create table if not exists table_menu(tabIndex integer, menuIndex integer, title varchar(50), img integer, isChose integer)");
		db.execSQL("create table if not exists flv_video(id varchar(50), downpath varchar(500), status integer, sdpath varchar(500))");
		// The autoincrement id gives each progress row its own key. downpath and threadid are not
		// unique, so repeated saves add rows instead of replacing them.
		db.execSQL("create table if not exists filedownlog(id integer primary key autoincrement, downpath varchar(500), threadid integer, downlength integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 关闭数据库，下次 getInstantce 时重新打开
	 */
	public static synchronized void closeDb() {
		if (mInstance != null) {
			mInstance.close();
			mInstance = null;
		}
	}
}
