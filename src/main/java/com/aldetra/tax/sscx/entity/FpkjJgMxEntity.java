package com.aldetra.tax.sscx.entity;

/**
 * 发票开具统计详表明细数据类
 */
public class FpkjJgMxEntity {
	
	String fpdm;//发票代码
	String fphm;//发票号码
	String kprq;//开票日期
	String ghfnsrsbh;//购货方纳税人识别号
	String je;//金额
	String se;//税额
	
	/**
	 * Keys match the field names and are listed in the same order.
	 */
	public static String[]  getTitle(){
		String[] title={
			"fpdm",
			"fphm",
			"kprq",
			"ghfnsrsbh",
			"je",
			"se",
		};
		return title;
	}

}
