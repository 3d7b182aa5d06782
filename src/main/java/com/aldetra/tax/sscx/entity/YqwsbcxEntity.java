/*
 * Declares seven string fields; getTitle lists the same keys but moves nsqx, declared last, into
 * second place.
 */
package com.aldetra.tax.sscx.entity;

public class YqwsbcxEntity {
	/**
	 * 征收项目
	 */
	String zsxm;

	/**
	 * 所属期起
	 */
	String sssqq;

	/**
	 * 所属期止
	 */
	String sssqz;

	/**
	 * 年度
	 */
	String nd;

	/**
	 * 月份
	 */
	String yf;

	/**
	 * 申报期限
	 */
	String sbqx;

	/**
	 * 户管属地
	 */
	String nsqx;

	public static String[] getTitle() {
		return new String[] { "zsxm", "nsqx", "sssqq", "sssqz", "nd", "yf", "sbqx" };
	}
}
