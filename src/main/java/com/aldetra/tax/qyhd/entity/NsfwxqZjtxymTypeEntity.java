package com.aldetra.tax.qyhd.entity;

/**
 * 需求征集 一级类型
 */
public class NsfwxqZjtxymTypeEntity {
	/*
	 * id: 类型id, name: 类型名称
	 */
	String id;
	String name;

	/**
	 * This level uses id and name, unlike type_id and type_name at the lower levels.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
