/*
 * Holds one expert entry for the booking list. It carries id, date rq, image id and image path
 * phoadd, tax office code and name, expert type, name and introduction. ZjyyListAdapter forwards
 * id and rq when booking. It loads an avatar only when phoadd is non-null and non-empty.
 */
package com.aldetra.tax.qyhd.entity;

public class ZjyyEntity {
	/*
	 * id: 避免返回数据一样
zjimgid: 专家头像图片id
phoadd: 图片显示路经
swjgdm：征收机关代码
swjgmc: 征收机关名称
zjlx: 专家类型名称
zjxm: 专家姓名
zjjj: 专家简介
*/
	String id;
public String getRq() {
		return rq;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}

public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

/**
 * rq is not in the key list above; the list adapter passes it as the "rq" extra.
 */
String rq;
	String zjimgid;
	String swjgdm;
	String swjgmc;
	/**
	 * A relative image path; the adapter builds the full address with Constant.getUilUrl.
	 */
	String phoadd;
	String zjlx;
	String zjjj;
	String zjxm;
	public String getZjimgid() {
		return zjimgid;
	}
	public void setZjimgid(String zjimgid) {
		this.zjimgid = zjimgid;
	}
	public String getSwjgdm() {
		return swjgdm;
	}
	public void setSwjgdm(String swjgdm) {
		this.swjgdm = swjgdm;
	}
	public String getSwjgmc() {
		return swjgmc;
	}
	public void setSwjgmc(String swjgmc) {
		this.swjgmc = swjgmc;
	}
	public String getPhoadd() {
		return phoadd;
	}
	public void setPhoadd(String phoadd) {
		this.phoadd = phoadd;
	}
	public String getZjlx() {
		return zjlx;
	}
	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}
	public String getZjjj() {
		return zjjj;
	}
	public void setZjjj(String zjjj) {
		this.zjjj = zjjj;
	}
	public String getZjxm() {
		return zjxm;
	}
	public void setZjxm(String zjxm) {
		this.zjxm = zjxm;
	}
	
}
