package com.aldetra.tax.qyhd.entity;

/**
 * 需求征集 二级、三级类型
 */
public class NsfwxqZjtxymSecondTypeEntity {
	/*
	 * type_id: 类型id, type_name: 类型名称
	 */
	String type_id;
	String type_name;

	/**
	 * The getter names keep the underscores of the fields they return.
	 */
	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}
}
