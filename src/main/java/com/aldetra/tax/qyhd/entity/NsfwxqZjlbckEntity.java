package com.aldetra.tax.qyhd.entity;

/**
 * 纳税服务需求征集 列表项
 */
public class NsfwxqZjlbckEntity {
	/*
	 * id: 需求id, title: 标题, zjsj: 发布时间
	 */
	String id;
	String title;
	String zjsj;

	/**
	 * Not displayed by NsfwxqZjlbckAdapter, which shows only title and zjsj.
	 */
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getZjsj() {
		return zjsj;
	}
}
