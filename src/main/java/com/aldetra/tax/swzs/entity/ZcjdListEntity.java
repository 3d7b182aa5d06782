/*
 * Read-only holder of id, wzbt and fbsj; ZcjdAdapter shows wzbt and fbsj.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <政策解读列表实体>
 */
public class ZcjdListEntity {
	String id;
	String wzbt;
	String fbsj;

	public String getId() {
		return id;
	}

	public String getWzbt() {
		return wzbt;
	}

	public String getFbsj() {
		return fbsj;
	}
}
