package com.aldetra.tax.sscx.entity;

public class JkxxcxEntity {

	String xtsph;// 协议书编号
	String sz;// 税种
	String sm;// 税目
	String ssqq;// 税款所属期起
	String ssqz;// 税款所属期止
	String sjje;// 实缴金额
	String jkrq;// 缴款日期

	/**
	 * Keys match the field names and are listed in the same order.
	 */
	public static String[] getTitle() {
		String[] title = { "xtsph", "sz", "sm", "ssqq", "ssqz", "sjje", "jkrq", };
		return title;
	}
}
