package com.aldetra.tax.sscx.entity;

/**
 * 发票领用查询
 */
public class FplycxEntity {

	public static String[] getTitle() {
		// A fresh array each call, with the keys in exactly this order.
		String[] title = {
				"lyrq",//领用日期
				"fpdm",//发票代码
				"fpzl",//发票种类
				"fpqh",//发票起号
				"fpzh",//发票止号
				"fs"//份数
		};
		return title;
	}
}
