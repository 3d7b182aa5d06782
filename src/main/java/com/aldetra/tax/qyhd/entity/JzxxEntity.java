package com.aldetra.tax.qyhd.entity;

import java.io.Serializable;

/**
 * 局长信箱 写信查询结果
 */
public class JzxxEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps already serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/*
	 * xxr: 写信人, xxrq: 写信日期, nr: 内容, zt: 状态, hfnr: 回复内容, hfrq: 回复日期
	 */
	String xxr;
	String xxrq;
	String nr;
	String zt;
	String hfnr;
	String hfrq;

	public String getXxr() {
		return xxr;
	}

	public String getXxrq() {
		return xxrq;
	}

	public String getNr() {
		return nr;
	}

	public String getZt() {
		return zt;
	}

	public String getHfnr() {
		return hfnr;
	}

	public String getHfrq() {
		return hfrq;
	}
}
