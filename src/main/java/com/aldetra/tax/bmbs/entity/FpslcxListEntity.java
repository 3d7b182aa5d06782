/*
 * Holds one row of an acceptance query list: id, acceptance date, a gprdh value, current status
 * and the competent tax office, each a String with plain accessors.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 受理查询的entity
 */

public class FpslcxListEntity {
	String id;
	String slrq;
	String gprdh;
	String dqzt;
	String zgswjg;
	public String getZgswjg() {
		return zgswjg;
	}
	public void setZgswjg(String zgswjg) {
		this.zgswjg = zgswjg;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSlrq() {
		return slrq;
	}
	public void setSlrq(String slrq) {
		this.slrq = slrq;
	}
	public String getGprdh() {
		return gprdh;
	}
	public void setGprdh(String gprdh) {
		this.gprdh = gprdh;
	}
	public String getDqzt() {
		return dqzt;
	}
	public void setDqzt(String dqzt) {
		this.dqzt = dqzt;
	}
}
