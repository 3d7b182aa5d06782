/*
 * Holds one tax guide entry: its id, title, publish time and body text, all Strings with plain
 * getters and setters.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 办税指南明细的Entity
 */

public class BsznMxEntity {
	
	String id;//id
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getZnbt() {
		return znbt;
	}
	public void setZnbt(String znbt) {
		this.znbt = znbt;
	}
	public String getFbrq() {
		return fbrq;
	}
	public void setFbrq(String fbrq) {
		this.fbrq = fbrq;
	}
	public String getZnnr() {
		return znnr;
	}
	public void setZnnr(String znnr) {
		this.znnr = znnr;
	}
	String znbt;// 标题
	/**
	 * The publish time is kept as text and is neither parsed nor checked here.
	 */
	String fbrq;// 发布时间
	String znnr;// 内容
}
