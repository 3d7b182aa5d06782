/*
 * Read-only holder of one type's lxdm and lxmc strings.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <专题类型实体>
 */
public class ZmqlxEntity {
	String lxdm;
	String lxmc;

	public String getLxdm() {
		return lxdm;
	}

	public String getLxmc() {
		return lxmc;
	}
}
