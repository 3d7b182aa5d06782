package com.aldetra.tax.sscx.entity;

/**
 * 发票查询-普通发票查询-票种明细查询 entity:
 */
public class PtfpcxMxMxEntity {

	/**
	 * 发票代码
	 */
	String fpdm;

	/**
	 * 发票号码
	 */
	String fphm;

	/**
	 * 金额
	 */
	String je;

	/**
	 * 开票日期
	 */
	String kprq;

	/**
	 * 税额
	 */
	String se;

	/**
	 * Column keys for this query. The array order sets the column order, and kprq comes before je
	 * and se, unlike the field order.
	 */
	public static String[] getTitle() {
		return new String[] { "fpdm", "fphm", "kprq", "je", "se" };
	}
}
