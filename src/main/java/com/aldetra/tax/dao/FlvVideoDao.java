/*
 * Stores download records in the "flv_video" table of the shared QuickDbHelper database, each row
 * tying an id to a download path, a status (NoDown, Downing or FinishDown) and a storage path. The
 * constructor opens the writable database once and every method reuses that handle. insert and
 * update both call findById first: insert adds a row only when that lookup returns null, and
 * update changes a row only when it returns a path. The lookups read the first matching row and
 * return null, or NoDown for status, when nothing matches.
 */
package com.aldetra.tax.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class FlvVideoDao {
	private QuickDbHelper dbHelper;
	private SQLiteDatabase db;
	private String mTableName="flv_video";
	public FlvVideoDao(Context context){
		dbHelper=QuickDbHelper.getInstantce(context);
		db=dbHelper.getWritableDatabase();
	}
	/**
	 *  未下载
	 */
	public final static int NoDown=0;
	/**
	 *  下载中
	 */
	public final static int Downing=1;
	/**
	 *  下载完成
	 */
	public final static int FinishDown=2;
	public void insert(String id,String downpath,int status,String sdPath){
		if (findById(id)==null) {
			System.out.println("sdPath="+sdPath);
			// The values are positional with no column list, so the table's columns must be in the
			// order id, downpath, status, sdpath.
			db.execSQL("insert into "+mTableName+" values(?,?,?,?)", new Object[]{id,downpath,status,sdPath});
		}
	}
	
	public String  findById(String id){
		Cursor cursor = db.rawQuery("select downpath from "+mTableName+" where id=?", new String[]{id});
		// The body returns on the first row, so only the first match is read; the cursor is closed
		// on both exits.
		while(cursor.moveToNext()){
			String downpath = cursor.getString(cursor.getColumnIndex("downpath"));
			cursor.close();
			return  downpath;
		}
		cursor.close();
		return null;
	}
	
	public int  getStatusById(String id){
		Cursor cursor = db.rawQuery("select status from "+mTableName+" where id=?", new String[]{id});
		while(cursor.moveToNext()){
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			cursor.close();
			return  status;
		}
		cursor.close();
		// An id with no row reads as NoDown (0), the same as a stored not-downloaded status.
		return NoDown;
	}
	public String  getIdByStatus(int status){
		// Returns the id of whichever matching row the cursor yields first; the query sets no
		// order, so with several matches the pick is not fixed.
		Cursor cursor = db.rawQuery("select id from "+mTableName+" where status=?", new String[]{String.valueOf(status)});
		while(cursor.moveToNext()){
			String id = cursor.getString(cursor.getColumnIndex("id"));
			cursor.close();
			return  id;
		}
		cursor.close();
		return null;
	}
	public String  getSdPathById(String id){
		Cursor cursor = db.rawQuery("select sdpath from "+mTableName+" where id=?", new String[]{id});
		while(cursor.moveToNext()){
			String sdpath = cursor.getString(cursor.getColumnIndex("sdpath"));
			cursor.close();
			return  sdpath;
		}
		cursor.close();
		return null;
	}
	
	public void update(String flvId,int status){
		db.beginTransaction();
		// The transaction is marked successful only when the id exists; otherwise endTransaction
		// ends it with no change.
		if (findById(flvId)!=null) {
			db.execSQL("update "+mTableName+" set status=? where id=?", new Object[]{status,flvId});
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}
	
	public void delete(String id){
		db.execSQL("delete from "+mTableName+" where id=?",new Object[]{id});
	}
	
	public void deleteAll(){
		db.execSQL("delete from "+mTableName);
	}
}
