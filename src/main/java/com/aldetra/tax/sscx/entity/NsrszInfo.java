package com.aldetra.tax.sscx.entity;

/**
 * 税费种核定信息
 */
public class NsrszInfo {

	public static String[] getTitle() {
		// A fresh array each call, so changes made by one caller never reach another.
		String[] titles = {
				"zsxm",//征收项目
				"zspm",//征收品目
				"sl",//税率
				"sbqx",//申报期限
				"yxqq",//有效期起
				"yxqz"//有效期至
		};
		return titles;
	}
}
