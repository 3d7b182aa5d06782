/*
 * Supplies three result field keys, as a new array on every call.
 */
package com.aldetra.tax.sscx.entity;

public class NsrxydjEntity {

	public static String[] getTitle() {
		String[] titles = { "nsrsbh",// 纳税人识别号
				"nsrmc",// 纳税人名称
				"xydj",// 信用等级
		};
		return titles;
	}
}
