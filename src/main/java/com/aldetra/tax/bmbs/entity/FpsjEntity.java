/*
 * Holds one invoice line as a kind code, a name and a count, all Strings; FpslcxAdapter shows fpmc
 * and slfpfs in each content row.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 发票数据的entity
 */

public class FpsjEntity {
	String fpzl;
	String fpmc;
	String slfpfs;
	public String getFpzl() {
		return fpzl;
	}
	public void setFpzl(String fpzl) {
		this.fpzl = fpzl;
	}
	public String getFpmc() {
		return fpmc;
	}
	public void setFpmc(String fpmc) {
		this.fpmc = fpmc;
	}
	public String getSlfpfs() {
		return slfpfs;
	}
	public void setSlfpfs(String slfpfs) {
		this.slfpfs = slfpfs;
	}
	@Override
	public String toString() {
		return "FpsjEntity [fpzl=" + fpzl + ", fpmc=" + fpmc + ", slfpfs="
				+ slfpfs + "]";
	}
	
}
