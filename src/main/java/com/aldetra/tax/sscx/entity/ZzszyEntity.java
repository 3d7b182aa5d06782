/*
 * Declares seven string fields; getTitle returns the same keys but places xhfsbh and kprq before
 * je and se.
 */
package com.aldetra.tax.sscx.entity;

/**
 * 增值税专用发票解析勾选认证查询
 */
public class ZzszyEntity {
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
	 * 税额
	 */
	String se;

	/**
	 * 销货方税号
	 */
	String xhfsbh;

	/**
	 * 开票日期
	 */
	String kprq;

	/**
	 * 认证日期
	 */
	String rzrq;

	public static String[] getTitle() {
		return new String[] { "fpdm", "fphm", "xhfsbh", "kprq", "je", "se", "rzrq" };
	}
}
