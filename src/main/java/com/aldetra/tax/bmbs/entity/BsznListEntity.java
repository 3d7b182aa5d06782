/*
 * Plain data holder for one service-guide list entry: id, title and publish date, exposed through
 * getters only.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 办事指南列表的Entity
 */

public class BsznListEntity {

	String id;// id

	String title;// 指南标题

	String fbrq;// 发布日期

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getFbrq() {
		return fbrq;
	}
}
