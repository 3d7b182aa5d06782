/*
 * Supplies six column keys, in a new array on each call.
 */
package com.aldetra.tax.sscx.entity;

/**
 * 外埠企业发票信息查询 value
 */
public class WmqyfaxxEntity {

	public static String[] getTitle() {
		return new String[] { "fhlx", "dzh", "ghqymc", "ghfnsrsbh", "tsje", "fhbh" };
	}
}
