package com.aldetra.tax.sscx.entity;

/**
 * 纳税人资格认定信息
 */
public class NsrzgInfo {

	public static String[] getTitle() {
		// A fresh array each call, with the four keys in this fixed order.
		String[] titles = {
				"nsrzglx_mc",//纳税人资格类型
				"rdrq",//认定日期
				"yxqq",//有效期起
				"yxqz"//有效期至
		};
		return titles;
	}
}
