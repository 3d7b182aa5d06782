package com.aldetra.tax.sscx.entity;

public class FhzkdzxEntity {

	/**
	 * Field keys in display order; a new array is built on every call.
	 */
	public static String[] getTitle() {
		String[] titles = { "qymc",// 签约无税企业名称
				"hgdm",// 海关代码
				"dzh",// 电子账号
				"nsrsbh",// 纳税人识别号
				"tsje",// 退税金额
				"dzzt",// 电子账户状态
		};
		return titles;
	}
}
