package com.aldetra.tax.sscx.entity;

/**
 * 欠税及滞纳金查询 value
 */
public class YjxxcxEntity {
	/**
	 * 征收项目
	 */
	String zsxm;

	/**
	 * 所属期起
	 */
	String sssq_q;

	/**
	 * 所属期止
	 */
	String sssq_z;

	/**
	 * 账面金额
	 */
	String ze;

	/**
	 * 滞纳金余额
	 */
	String ye;

	/**
	 * 收款属性
	 */
	String sksx;

	/**
	 * Column keys in display order. They match the field names declared above.
	 */
	public static String[] getTitle() {
		return new String[] { "zsxm", "sssq_q", "sssq_z", "ze", "ye", "sksx" };
	}
}
