/*
 * Read-only holder of one entry's csid and csbt strings.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <涉税测算列表实体>
 */
public class SscsListEntity {
	String csid;
	String csbt;

	public String getCsid() {
		return csid;
	}

	public String getCsbt() {
		return csbt;
	}
}
