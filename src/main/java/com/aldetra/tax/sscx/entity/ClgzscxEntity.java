package com.aldetra.tax.sscx.entity;

public class ClgzscxEntity {
	
	/**
	 * Field keys in display order; a new array is built on every call.
	 */
	public static String[] getTitle(){
		String[] titles={
				"vin",//车辆唯一编号
				"nsrmc",//纳税人名称
				"wszmhm",//完税证明号码
				"dzrq",//打印完税证明对应电子信息采集日期
				"nse",//开具完税证明对应应缴纳，免征车辆购置税总额
				"clxh",//车辆型号
				"znj"//应缴纳购置税金额
				};
		return titles;
	}
}
