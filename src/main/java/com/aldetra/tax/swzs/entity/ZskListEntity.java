/*
 * Read-only holder of id, bt and rq; ZskAdapter shows bt and rq.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <12366知识库列表实体>
 */
public class ZskListEntity {
	String id;
	String bt;
	String rq;

	public String getId() {
		return id;
	}

	public String getBt() {
		return bt;
	}

	public String getRq() {
		return rq;
	}
}
