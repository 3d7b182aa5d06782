/*
 * Read-only holder of one detail record: title, fbsj and nr strings, with getters only.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <税收通知、公告、税法速递、办税指南、办税小帮手 明细实体>
 */
public class TzggMxEntity {
	String title;
	String fbsj;
	String nr;

	public String getTitle() {
		return title;
	}

	public String getFbsj() {
		return fbsj;
	}

	public String getNr() {
		return nr;
	}
}
