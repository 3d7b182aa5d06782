/*
 * Read-only holder of one notice list entry: id, title and fbsj strings.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <税收通知、公告、税法速递、办税指南、办税小帮手 列表实体>
 */
public class TzggEntity {
	String id;
	String title;
	String fbsj;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getFbsj() {
		return fbsj;
	}
}
