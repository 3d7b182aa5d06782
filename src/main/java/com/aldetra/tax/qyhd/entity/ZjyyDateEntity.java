package com.aldetra.tax.qyhd.entity;

/**
 * 专家预约 可预约日期
 */
public class ZjyyDateEntity {
	/*
	 * date: 日期，XXXX-XX-XX格式
	 */
	String date;

	/**
	 * Returns the text unparsed; no date conversion happens here.
	 */
	public String getDate() {
		return date;
	}
}
