/*
 * Holds one tax reminder as three Strings, sl, sslx and type, with plain getters and setters and
 * no checks.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 税收提醒的实体类
 */

public class SstxEntity {
	
	String sl;
	String sslx;
	String type;
	public String getSl() {
		return sl;
	}
	public void setSl(String sl) {
		this.sl = sl;
	}
	public String getSslx() {
		return sslx;
	}
	public void setSslx(String sslx) {
		this.sslx = sslx;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
