/*
 * Holds one consultation list entry: time, consulter, title, id and lsh. Being Serializable, it
 * can be stored as an Intent or Bundle extra.
 */
package com.aldetra.tax.qyhd.entity;

import java.io.Serializable;

/***
 * 在线咨询的javabean
 */
public class ZxzxEntity implements Serializable{
	/*"zxsj": "时间",
    		"zxr": "咨询人",
           "bt":"标题",
           "id":"id",
           "lsh":"lsh"*/
	String zxsj;
	String zxr;
	String bt;
	String id;
	String lsh;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getZxsj() {
		return zxsj;
	}
	public void setZxsj(String zxsj) {
		this.zxsj = zxsj;
	}
	public String getLsh() {
		return lsh;
	}
	public void setLsh(String lsh) {
		this.lsh = lsh;
	}
	public String getZxr() {
		return zxr;
	}
	public void setZxr(String zxr) {
		this.zxr = zxr;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	
}
