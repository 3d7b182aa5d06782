package com.aldetra.tax.qyhd.entity;

/**
 * 纳税服务需求征集 明细
 */
public class NsfwxqZjlbckMxEntity {
	/*
	 * title: 标题, zjsj: 发布时间, content: 内容(HTML)
	 */
	String title;
	String zjsj;
	String content;

	public String getTitle() {
		return title;
	}

	public String getZjsj() {
		return zjsj;
	}

	/**
	 * Returns raw HTML. Displaying it as plain text would show the markup.
	 */
	public String getContent() {
		return content;
	}
}
