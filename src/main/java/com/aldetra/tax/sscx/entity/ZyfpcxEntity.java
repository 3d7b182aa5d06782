/*
 * Holds four string fields of a summary row, with plain getters and setters that read and store
 * each field directly. getTitle names the same four keys in declared order and builds a new array
 * on every call.
 */
package com.aldetra.tax.sscx.entity;

/**
 * 专用发票查询-汇总信息
 */
public class ZyfpcxEntity {
	/**
	 * 发票代码
	 */
	String fpdm;

	/**
	 * 发票名称
	 */
	String fpmc;

	/**
	 * 开票总金额
	 */
	String kpzje;

	/**
	 * 开票税总额
	 */
	String kpzse;

	public String getFpdm() {
		return fpdm;
	}

	public void setFpdm(String fpdm) {
		this.fpdm = fpdm;
	}

	public String getFpmc() {
		return fpmc;
	}

	public void setFpmc(String fpmc) {
		this.fpmc = fpmc;
	}

	public String getKpzje() {
		return kpzje;
	}

	public void setKpzje(String kpzje) {
		this.kpzje = kpzje;
	}

	public String getKpzse() {
		return kpzse;
	}

	public void setKpzse(String kpzse) {
		this.kpzse = kpzse;
	}

	public static String[] getTitle() {
		return new String[] { "fpdm", "fpmc", "kpzje", "kpzse" };
	}
}
