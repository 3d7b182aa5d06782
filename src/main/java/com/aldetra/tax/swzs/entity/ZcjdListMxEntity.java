/*
 * Adds one string, wznr, with a getter and setter, to the fields inherited from ZcjdListEntity.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <政策解读实体类>
 */
public class ZcjdListMxEntity extends ZcjdListEntity {
	String wznr;

	public String getWznr() {
		return wznr;
	}

	public void setWznr(String wznr) {
		this.wznr = wznr;
	}

}
