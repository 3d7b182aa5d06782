/*
 * Read-only holder of a detail record's zt and nr strings.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <专题明细实体>
 */
public class ZmqMxEntity {
	String zt;
	String nr;

	public String getZt() {
		return zt;
	}

	public String getNr() {
		return nr;
	}
}
