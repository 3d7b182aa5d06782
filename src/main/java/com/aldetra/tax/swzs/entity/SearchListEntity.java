/*
 * Read-only holder of one search hit: id, title and fbrq strings, with getters only.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <全文搜索结果列表实体>
 */
public class SearchListEntity {
	String id;
	String title;
	String fbrq;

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
