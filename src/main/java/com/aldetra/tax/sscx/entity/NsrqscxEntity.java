package com.aldetra.tax.sscx.entity;

public class NsrqscxEntity {
	
	/**
	 * Field keys in display order; a new array is built on every call.
	 */
	public static String[]  getTitle(){
		String[] titles={
				"zsxm",//征收项目
				"jkqx",//缴款期限
				"yzfsrq",//银行入库时间 
				"ssqq",//税款所属期（起）
				"ssqz",//税款所属期（至）
				"qssx",//口岸编码+申报号代码（+征免性质）
				"se"//金额（税额）
				};
		return titles;
	}
}
