/*
 * Holds the basic record of a taxpayer's invoice-purchase setup: id, taxpayer id and name, two
 * Gpxx buyer slots and three Spdz delivery address slots. The slots are fixed fields rather than
 * lists, so any further buyer or address needs new fields and accessors.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 受理查询的基本信息的实体类
 */

public class GprjbxxEntity {

	String id;//ID
	String nsrsbh;//纳税人识别号
	String nsrmc;//纳税人名称
	Gpxx gpxx1;//购票信息1
	Gpxx gpxx2;//购票信息2
	Spdz spdz1;//送票地址1
	Spdz spdz2;//送票地址2
	Spdz spdz3;//送票地址3
	public Spdz getSpdz1() {
		return spdz1;
	}
	public void setSpdz1(Spdz spdz1) {
		this.spdz1 = spdz1;
	}
	public Spdz getSpdz2() {
		return spdz2;
	}
	public void setSpdz2(Spdz spdz2) {
		this.spdz2 = spdz2;
	}
	public Spdz getSpdz3() {
		return spdz3;
	}
	public void setSpdz3(Spdz spdz3) {
		this.spdz3 = spdz3;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNsrsbh() {
		return nsrsbh;
	}
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}
	public String getNsrmc() {
		return nsrmc;
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public Gpxx getGpxx1() {
		return gpxx1;
	}
	public void setGpxx1(Gpxx gpxx1) {
		this.gpxx1 = gpxx1;
	}
	public Gpxx getGpxx2() {
		return gpxx2;
	}
	public void setGpxx2(Gpxx gpxx2) {
		this.gpxx2 = gpxx2;
	}
	
}
