/*
 * Holds six string fields for one result row; getTitle returns their keys in the same order as
 * they are declared.
 */
package com.aldetra.tax.sscx.entity;

/**
 * 违法违章税务文书查询 
 */
public class WfwzswwsEntity {
	
	/**
	 * 类型名称
	 */
	String lx;
	
	/**
	 * 违法违章状态
	 */
	String wfwzzt;
	
	/**
	 * 案件结束日期
	 */
	String ajjsrq;
	
	/**
	 * 罚款金额
	 */
	String fkje;
	
	/**
	 * 补税金额
	 */
	String bsje;
	
	/**
	 * 税金总额
	 */
	String sjze;
	
	
	public static String[] getTitle() {
		return new String[]{"lx","wfwzzt","ajjsrq","fkje","bsje","sjze"};
	}
}
