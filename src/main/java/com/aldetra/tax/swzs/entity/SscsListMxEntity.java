/*
 * A plain mutable holder of three strings, csbt, csnr and csid, reached only through getters and
 * setters. Each field starts as null, and nothing checks the values.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <税收窗口实体>
 */
public class SscsListMxEntity {
	String csbt;
	String csnr;
	String csid;

	public String getCsbt() {
		return csbt;
	}

	public void setCsbt(String csbt) {
		this.csbt = csbt;
	}

	public String getCsid() {
		return csid;
	}

	public void setCsid(String csid) {
		this.csid = csid;
	}

	public String getCsnr() {
		return csnr;
	}

	public void setCsnr(String csnr) {
		this.csnr = csnr;
	}
}
