/*
 * Declares six string fields, and getTitle lists their keys in the same order, in a fresh array
 * each call.
 */
package com.aldetra.tax.sscx.entity;

public class YqwjkcxEntity {
	/**
	 * 征收项目
	 */
	String zsxm;

	/**
	 * 征收品目
	 */
	String zspm;

	/**
	 * 所属期起
	 */
	String ssqq;

	/**
	 * 所属期止
	 */
	String ssqz;

	/**
	 * 应纳税额
	 */
	String ynse;

	/**
	 * 缴款期限
	 */
	String jkqx;

	public static String[] getTitle() {
		return new String[] { "zsxm", "zspm", "ssqq", "ssqz", "ynse", "jkqx" };
	}
}
