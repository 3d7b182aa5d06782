/*
 * Serializable result of checking an invoice from its QR code: code, number, issue date, issuer's
 * taxpayer id, amount and check result. All are kept as strings and exposed through getters only.
 */
package com.aldetra.tax.sscx.entity;

import java.io.Serializable;

/**
 * 二维码发票查验结果
 */
public class QrCodeEntity implements Serializable {

	/**
	 * Fixed at 1 so passed or stored instances still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	String fpdm;// 发票代码
	String fphm;// 发票号码
	String kprq;// 开票日期
	String kpfnsrsbh;// 开票方纳税人识别号
	String kpje;// 开票金额
	String sfxfts;// 查验结果

	public String getFpdm() {
		return fpdm;
	}

	public String getFphm() {
		return fphm;
	}

	public String getKprq() {
		return kprq;
	}

	public String getKpfnsrsbh() {
		return kpfnsrsbh;
	}

	public String getKpje() {
		return kpje;
	}

	public String getSfxfts() {
		return sfxfts;
	}
}
