package com.aldetra.tax.sscx.entity;

/**
 * 退抵税查询 value
 */
public class TtskcxEntity {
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
	 * 退(抵)税额
	 */
	String ttse;

	/**
	 * 退(抵)税类型
	 */
	String ttlx;

	/**
	 * 税款属性
	 */
	String sksx;

	/**
	 * 税款种类
	 */
	String skzl;

	/**
	 * 退库日期
	 */
	String thrq;

	/**
	 * Column keys in display order. Each must equal the JSON key in each result row, or the cell
	 * shows empty.
	 */
	public static String[] getTitle() {
		return new String[] { "zsxm", "zspm", "ssqq", "ssqz", "ttse", "ttlx", "sksx", "skzl", "thrq" };
	}
}
