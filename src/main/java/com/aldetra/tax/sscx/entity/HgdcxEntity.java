package com.aldetra.tax.sscx.entity;

public class HgdcxEntity {

	/**
	 * Field keys in display order; a new array is built on every call.
	 */
	public static String[] getTitle() {
		String[] titles = { "bgd_no",// 报关单号
				"ym",// 年月
				"cmcode",// 海关商品代码
				"cmname",// 海关商品名称
				"bg_qnt",// 报关数量
				"usd_amt",// 离岸价格
		};
		return titles;
	}
}
