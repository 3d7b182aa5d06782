/*
 * Reads and writes menu entries in table_menu of the shared QuickDbHelper database, mapping each
 * row to a QuickMenuEntity by column position in the order tabIndex, menuIndex, title, img,
 * isChose. findAll and findByChose each build a fresh list from a cursor. delete and unChose find
 * rows by title and img together, while the batch update matches on title alone. The batch update
 * applies every isChose change inside one transaction, and closeDb hands closing to QuickDbHelper.
 */
package com.aldetra.tax.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class QuickMenuDao {
	private QuickDbHelper dbHelper;
	private SQLiteDatabase db;
	private String mTableName="table_menu";
	public QuickMenuDao(Context context){
		dbHelper=QuickDbHelper.getInstantce(context);
		db=dbHelper.getWritableDatabase();
	}
	public void insert(QuickMenuEntity quickMenuEntity){
		// Positional insert; the table's columns must follow the entity's field order.
		db.execSQL("insert into "+mTableName+" values(?,?,?,?,?)", new Object[]{quickMenuEntity.tabIndex,quickMenuEntity.menuIndex,quickMenuEntity.title,quickMenuEntity.img,quickMenuEntity.isChose});
	}
	public ArrayList<QuickMenuEntity> findAll(){
		QuickMenuEntity quickMenuEntity = null;
		ArrayList<QuickMenuEntity> dataList=new ArrayList<QuickMenuEntity>();
		Cursor cursor = db.rawQuery("select * from "+mTableName,null);
		while(cursor.moveToNext()){
			// Columns are read by index 0 to 4, so "select *" depends on the table keeping that
			// column order.
			quickMenuEntity = new QuickMenuEntity(cursor.getInt(0),cursor.getInt(1),cursor.getString(2),cursor.getInt(3),cursor.getInt(4));
			dataList.add(quickMenuEntity);
		}
		cursor.close();
		return dataList;
	}
	
	public ArrayList<QuickMenuEntity> findByChose(int isChose){
		QuickMenuEntity quickMenuEntity = null;
		ArrayList<QuickMenuEntity> dataList=new ArrayList<QuickMenuEntity>();
		// isChose is 1 for chosen and 0 for not chosen; the int is bound as a string parameter.
		Cursor cursor = db.rawQuery("select * from "+mTableName+" where isChose=?",new String[]{String.valueOf(isChose)});
		while(cursor.moveToNext()){
			quickMenuEntity = new QuickMenuEntity(cursor.getInt(0),cursor.getInt(1),cursor.getString(2),cursor.getInt(3),cursor.getInt(4));
			dataList.add(quickMenuEntity);
		}
		cursor.close();
		return dataList;
	}
	
	public int delete(QuickMenuEntity quickMenuEntity){
		// Returns how many rows were deleted; every row sharing both title and img is removed, not
		// just one.
		return db.delete(mTableName, "title=? and img=?", new String[]{quickMenuEntity.title,String.valueOf(quickMenuEntity.img)});
	}
	/**
	 * Unchooses the row matched by title and img, as MenuOperActivity's toggle does; returns the
	 * number of rows changed.
	 */
	public int unChose(QuickMenuEntity quickMenuEntity){
		ContentValues values = new ContentValues();
		values.put("isChose", 0);
		return db.update(mTableName, values, "title=? and img=?", new String[]{quickMenuEntity.title,String.valueOf(quickMenuEntity.img)});
	}
	public long getCount(){
		// count(*) always yields exactly one row, so the final return 0 is reached only if the
		// cursor gives no row.
		Cursor cursor = db.rawQuery("select count(*) from "+mTableName,null);
		while(cursor.moveToNext()){
			long count = cursor.getLong(0);
			cursor.close();
			return count;
		}
		cursor.close();
		return 0;
	}
	
	public void update(ArrayList<QuickMenuEntity> dataList){
		QuickMenuEntity quickMenuEntity;
		db.beginTransaction();
		for (int i = 0; i < dataList.size(); i++) {
			quickMenuEntity = dataList.get(i);
			System.out.println("quickMenuEntity="+quickMenuEntity);
			// Matched by title only, so every row with that title gets this entry's isChose,
			// whatever its img.
			db.execSQL("update "+mTableName+" set isChose=? where title=?", new Object[]{quickMenuEntity.isChose,quickMenuEntity.title});
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	public void closeDb(){
		QuickDbHelper.closeDb();
	}
}
