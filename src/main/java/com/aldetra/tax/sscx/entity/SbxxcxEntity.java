package com.aldetra.tax.sscx.entity;

/**
 * 申报信息查询 value
 */
public class SbxxcxEntity {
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
	 * 销售额
	 */
	String xse;

	/**
	 * 应纳税额
	 */
	String ynse;

	/**
	 * 减免税额
	 */
	String jmse;

	/**
	 * 应缴税额
	 */
	String yjse;

	/**
	 * 应补（退）税额
	 */
	String ybtse;

	/**
	 * 申报方式
	 */
	String sbfs_mc;



	/**
	 * Column keys in display order. Each key must match a field name in the server's result rows.
	 */
	public static String[] getTitle() {
		return new String[] { "zsxm", "sssq_q", "sssq_z", "xse", "ynse", "jmse", "yjse", "ybtse", "sbfs_mc" };
	}
}
