/*
 * Wraps one string, returnObj, behind a getter and a setter.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <返回单个对象Json实体>
 */
public class ReturnObjEntity {

	String returnObj;

	public String getReturnObj() {
		return returnObj;
	}

	public void setReturnObj(String returnObj) {
		this.returnObj = returnObj;
	}
}
