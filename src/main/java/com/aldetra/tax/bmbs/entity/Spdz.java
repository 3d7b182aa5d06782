/*
 * Wraps a single delivery address string; GprjbxxEntity holds three of these.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 送票地址的实体类
 */

public class Spdz {

	String spdz;

	public String getSpdz() {
		return spdz;
	}

	public void setSpdz(String spdz) {
		
		this.spdz = spdz;
	}
}
