/*
 * Read-only holder of a detail record's bt, rq and nr strings.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <12366知识库明细实体>
 */
public class ZskListMxEntity {
	String bt;
	String rq;
	String nr;

	public String getBt() {
		return bt;
	}

	public String getRq() {
		return rq;
	}

	public String getNr() {
		return nr;
	}
}
