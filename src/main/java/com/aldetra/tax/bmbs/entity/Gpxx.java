/*
 * Holds one invoice buyer as an id, name, gprzjlx, gprdh and gprzjhm, all Strings with plain
 * accessors; GprjbxxEntity keeps two of these.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 购票人信息的实体类
 */

public class Gpxx {
	String id;
	String gprxm;
	String gprzjlx;
	String gprdh;
	String gprzjhm;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGprxm() {
		return gprxm;
	}
	public void setGprxm(String gprxm) {
		this.gprxm = gprxm;
	}
	public String getGprzjlx() {
		return gprzjlx;
	}
	public void setGprzjlx(String gprzjlx) {
		this.gprzjlx = gprzjlx;
	}
	public String getGprdh() {
		return gprdh;
	}
	public void setGprdh(String gprdh) {
		this.gprdh = gprdh;
	}
	public String getGprzjhm() {
		return gprzjhm;
	}
	public void setGprzjhm(String gprzjhm) {
		this.gprzjhm = gprzjhm;
	}
	
}
