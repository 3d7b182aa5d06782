package com.aldetra.tax.sscx.entity;

public class GthdqdeEntity {

	/**
	 * Field keys in display order; a new array is built on every call.
	 */
	public static String[] getTitle() {
		String[] titles = { "nsrsbh",// 纳税人识别号
				"nsrmc",// 纳税人名称
				"yxse",// 有效额度（万元）
				"ynse",// 已用额度（万元）
				"yxqq",// 有效期起
				"yxqz",// 有效期至
		};
		return titles;
	}
}
