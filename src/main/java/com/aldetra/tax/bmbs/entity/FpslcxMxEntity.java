/*
 * Carries the detail of one invoice acceptance: invoice kind, process and acceptance status,
 * taxpayer id and name, tax office, business and pickup addresses, and the buyer's name, mobile
 * number, ID type and ID number. All of these are Strings. The one other field, fpsj, is an
 * ArrayList of FpsjEntity lines, the type that FpslcxAdapter renders.
 */
package com.aldetra.tax.bmbs.entity;

import java.util.ArrayList;

/**
 * 发票受理查询的实体类
 */

public class FpslcxMxEntity {
	String fpzl;// 发票种类
	String lczt;// 流程状态
	String slzt;// 受理状态
	String nsrsbh;// 纳税人识别号
	String nsrmc;// 纳税人名称
	String swjgmc;// 主管税务机关名称
	String scjydz;// 生产经营地址
	String lpdz;// 领票地址
	String gprxm;// 购票人姓名
	String yddh;// 移动电话
	String gprzjlx;// 证件类型
	String gprzjhm;// 证件号码
	/**
	 * The getter returns this stored list, not a copy, so changes made through it change this
	 * entity; FpslcxAdapter calls size on the list it is given, so hand it a non-null list.
	 */
	ArrayList<FpsjEntity> fpsj;// 发票列表的集合
	public String getSlzt() {
		return slzt;
	}
	public void setSlzt(String slzt) {
		this.slzt = slzt;
	}
	public String getLczt() {
		return lczt;
	}
	public void setLczt(String lczt) {
		this.lczt = lczt;
	}
	public String getGprzjlx() {
		return gprzjlx;
	}
	public void setGprzjlx(String gprzjlx) {
		this.gprzjlx = gprzjlx;
	}
	public String getFpzl() {
		return fpzl;
	}
	public void setFpzl(String fpzl) {
		this.fpzl = fpzl;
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
	public String getSwjgmc() {
		return swjgmc;
	}
	public void setSwjgmc(String swjgmc) {
		this.swjgmc = swjgmc;
	}
	public String getScjydz() {
		return scjydz;
	}
	public void setScjydz(String scjydz) {
		this.scjydz = scjydz;
	}
	
	public String getGprxm() {
		return gprxm;
	}
	public void setGprxm(String gprxm) {
		this.gprxm = gprxm;
	}
	public String getYddh() {
		return yddh;
	}
	public void setYddh(String yddh) {
		this.yddh = yddh;
	}
	public String getGprzjhm() {
		return gprzjhm;
	}
	public void setGprzjhm(String gprzjhm) {
		this.gprzjhm = gprzjhm;
	}
	public String getLpdz() {
		return lpdz;
	}
	public void setLpdz(String lpdz) {
		this.lpdz = lpdz;
	}
	public ArrayList<FpsjEntity> getFpsj() {
		return fpsj;
	}
	public void setFpsj(ArrayList<FpsjEntity> fpsj) {
		this.fpsj = fpsj;
	}
	
}
