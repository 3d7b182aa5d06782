/*
 * Holds the id and title of one scrolling notice, readable only through getters.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 首页滚动的通知公告（TOP5）
 */
public class TopNoticeEntity {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
