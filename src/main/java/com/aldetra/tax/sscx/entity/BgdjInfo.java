package com.aldetra.tax.sscx.entity;

/**
 * 登记信息变更情况
 */
public class BgdjInfo {

	public static String[] getTitle() {
		// A new array is built on every call, so callers may change it freely.
		String[] titles = {
				"bgxm_mc",//变更项目
				"bgqnr",//变更前内容
				"bghnr",//变更后内容
				"bgrq"//变更日期
		};
		return titles;
	}
}
