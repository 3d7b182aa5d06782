/*
 * Holds one consultation's detail: title bt, consulter zxr, time zxsj, content zxnr and reply
 * fhnr. ZxzxCklistDeailsActivity fills its five text views from these.
 */
package com.aldetra.tax.qyhd.entity;

public class ZxzxDealisEntity {
	/*"bt": "标题",
    "zxr": "咨询人名称",
    "zxnr":"咨询内容",
   "fhnr": "回复内容",*/
	String bt;
	String zxr;
	String zxnr;
	String fhnr;
	/**
	 * Not in the key list above, but the detail screen shows it as the consultation time.
	 */
	String zxsj;
	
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
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	

}
