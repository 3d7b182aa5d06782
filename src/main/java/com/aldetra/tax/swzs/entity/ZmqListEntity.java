/*
 * Read-only holder of id and zt; ZmqListAdapter shows zt.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <专题列表实体>
 */
public class ZmqListEntity {
	String id;
	String zt;

	public String getId() {
		return id;
	}

	public String getZt() {
		return zt;
	}
}
