/*
 * Holds one tax guide category as a code and a display name, with getters, setters and a toString
 * that prints both values.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 办税指南的Entity
 */

public class BsznInitEntity {

	String znlxdm;// 指南类型代码

	String znlxmc;// 指南类型名称

	public String getZnlxdm() {
		return znlxdm;
	}

	public void setZnlxdm(String znlxdm) {
		this.znlxdm = znlxdm;
	}

	public String getZnlxmc() {
		return znlxmc;
	}

	public void setZnlxmc(String znlxmc) {
		this.znlxmc = znlxmc;
	}

	@Override
	public String toString() {
		return "BsznInitEntity [znlxdm=" + znlxdm + ", znlxmc=" + znlxmc + "]";
	}

}
