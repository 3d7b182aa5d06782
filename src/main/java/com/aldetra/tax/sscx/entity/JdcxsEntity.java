package com.aldetra.tax.sscx.entity;

public class JdcxsEntity {
	
	String fpdm;//发票代码
	String fphm;// 发票号码
	String xhfsbh;//销货方纳税人识别号
	String kprq;//开票日期
	String je;//金额
	String se;//税额
	String rzrq;//认证日期
	
	/**
	 * Here the key is "fpdm", without an underscore, unlike HyzzsEntity.
	 */
	public static String[]  getTitle(){
		String[] title={
			"fpdm",
			"fphm",
			"xhfsbh",
			"kprq",
			"je",
			"se",
			"rzrq",
		};
		return title;
	}
}
