package com.aldetra.tax.sscx.entity;

public class HyzzsEntity {

	String fp_dm;// 发票代码
	String fphm;// 发票号码
	String xhfsbh;// 销货方纳税人识别号
	String kprq;// 开票日期
	String je;// 金额
	String se;// 税额
	String rzrq;// 认证日期

	/**
	 * The first key is "fp_dm", with an underscore, matching this class's field.
	 */
	public static String[] getTitle() {
		String[] title = { "fp_dm", "fphm", "xhfsbh", "kprq", "je", "se",
				"rzrq", };
		return title;
	}
}
