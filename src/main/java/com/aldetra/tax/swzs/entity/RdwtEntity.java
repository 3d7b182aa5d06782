/*
 * A plain mutable holder of five strings with getters and setters and no serialization support.
 * Compared with RdwtCxEntity it lacks id and lsh and adds zxnr and fhnr.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <热点和困惑实体>
 */
public class RdwtEntity {
	String zxnr;
	String bt;
	String zxr;
	String zxsj;
	String fhnr;

	public String getZxsj() {
		return zxsj;
	}

	public void setZxsj(String zxsj) {
		this.zxsj = zxsj;
	}

	public String getFhnr() {
		return fhnr;
	}

	public void setFhnr(String fhnr) {
		this.fhnr = fhnr;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getZxr() {
		return zxr;
	}

	public void setZxr(String zxr) {
		this.zxr = zxr;
	}

	public String getZxnr() {
		return zxnr;
	}

	public void setZxnr(String zxnr) {
		this.zxnr = zxnr;
	}

}
