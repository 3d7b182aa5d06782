/*
 * Supplies four column keys, in a new array on each call.
 */
package com.aldetra.tax.sscx.entity;

/**
 * 投诉举报查询
 */
public class TsjdcxEntity {

	public static String[] getTitle() {
		return new String[] { "nsrdj_no", "dzh", "sbtsje", "lczt" };
	}
}
