package com.aldetra.tax.sscx.entity;

public class FpyjcxEntity {
	
	String fpdm;//发票代码
	String fpqh;//发票起号
	String fpzh;//发票止号
	String fs;//份数
	String fpzl;//发票种类
	String yjrq;//验旧日期
	String je;//金额
	
	
	/**
	 * yjrq comes first in display order, though it is declared after the other fields.
	 */
	public static String[]  getTitle(){
		String[] title={
			"yjrq",
			"fpdm",
			"fpzl",
			"fpqh",
			"fpzh",
			"fs",
			"je",
		};
		return title;
	}
}
