/*
 * A holder of private strings with getters and setters and no logic. It repeats the five fields of
 * SsyhEntity and adds wznr and wjm. It does not extend that class and is not Serializable.
 */
package com.aldetra.tax.swzs.entity;

/**
 * Description: <征管稽查，包含详情>
 * 
 */
public class SsyhDealisEntity {

	private String id;
	private String wh;
	private String wzbt;
	private String bm;
	private String fbrq;
	private String wjm;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWh() {
		return wh;
	}

	public void setWh(String wh) {
		this.wh = wh;
	}

	public String getWzbt() {
		return wzbt;
	}

	public void setWzbt(String wzbt) {
		this.wzbt = wzbt;
	}

	public String getFbrq() {
		return fbrq;
	}

	public void setFbrq(String fbrq) {
		this.fbrq = fbrq;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	/**
	 * Declared apart from the other fields, but it is an ordinary private field like them.
	 */
	private String wznr;

	public String getWznr() {
		return wznr;
	}

	public void setWznr(String wznr) {
		this.wznr = wznr;
	}

	public String getWjm() {
		return wjm;
	}

	public void setWjm(String wjm) {
		this.wjm = wjm;
	}

}
