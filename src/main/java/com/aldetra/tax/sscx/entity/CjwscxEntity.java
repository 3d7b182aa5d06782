package com.aldetra.tax.sscx.entity;

public class CjwscxEntity {
	
	/**
	 * Field keys in display order; a new array is built on every call.
	 */
	public static String[] getTitle(){
		String[] titles={
				"sqxlh",//申请序列号
				"wsdm",//文书代码
				"wsmc",//文书名称
				"sqrq",//申请日期
				"spsxzt",//审批事项状态
				};
		return titles;
	}
}
