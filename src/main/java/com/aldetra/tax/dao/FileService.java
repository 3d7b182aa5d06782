/*
 * Records per-thread progress for resumable downloads in the filedownlog table, one row per
 * download path and thread id holding the bytes fetched so far. The downloader writes the first
 * rows with save, advances them with update and clears them with delete. getData reads them back
 * when a download restarts. Every method is synchronized on the instance and uses the shared
 * singleton database.
 */
package com.aldetra.tax.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 多线程下载的进度记录：每个下载地址、每个线程已下载的长度（表 filedownlog）
 */
public class FileService {
	private Context mContext;

	public FileService(Context context) {
		mContext = context;
	}

	private SQLiteDatabase getDb() {
		return QuickDbHelper.getInstantce(mContext).getWritableDatabase();
	}

	/**
	 * 线程id -> 已下载长度
	 */
	public synchronized Map<Integer, Integer> getData(String path) {
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		// If one thread id appears in several rows, the later row read overwrites the earlier one
		// in the map.
		Cursor cursor = getDb().rawQuery("select threadid, downlength from filedownlog where downpath=?", new String[]{path});
		while (cursor.moveToNext()) {
			data.put(cursor.getInt(0), cursor.getInt(1));
		}
		cursor.close();
		return data;
	}

	public synchronized void save(String path, Map<Integer, Integer> map) {
		SQLiteDatabase db = getDb();
		// All inserts run in one transaction. If any statement throws, setTransactionSuccessful is
		// skipped and endTransaction rolls every row back.
		db.beginTransaction();
		try {
			for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
				db.execSQL("insert into filedownlog(downpath, threadid, downlength) values(?,?,?)",
						new Object[]{path, entry.getKey(), entry.getValue()});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Only existing rows are changed; with no matching row nothing is stored, so save must have
	 * run first.
	 */
	public synchronized void update(String path, int threadId, int pos) {
		getDb().execSQL("update filedownlog set downlength=? where downpath=? and threadid=?",
				new Object[]{pos, path, threadId});
	}

	public synchronized void delete(String path) {
		getDb().execSQL("delete from filedownlog where downpath=?", new Object[]{path});
	}
}
