package com.aldetra.tax.qyhd.entity;

import java.io.Serializable;

/***
 * 网上办税 —— 税务违法举报—— 举报查看
 */
public class SswfjjCkEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/*
	 * lsh: 投诉举报流水号 dz: 地址 jbr: 经办人 nsrdjh: 纳税人登记号 zt: 状态:1:已答复 2:不需要答复
	 * jbr: 经办人(通过设备获取) nsrdjh:纳税人登记号(从服务端获取) jbrsfzh: 经办人身份证号 jbrlxfs: 联系方式
	 * frdb: 法人代表 bjbr: 被举报人 bjbdw: 被举报单位名称 tsrq: 日期，格式：YYYY-MM-DD hh:mm:ss
	 * 接收答复相关接口返回的结构（同上面的结构）： lsh 流水号 bjbr 被举报人 bjbdw 被举报单位名称 tsrq 投诉日期 jbr 经办人
	 * nsrdjh 纳税人登记号 zt 状态 :1:已答复 2:不需要答复 nr 内容 sj 时间 dz 地址 jbrsfzh 经办人身份证号 jbrlxfs
	 * 联系方式 hfnr:回复内容
	 */
	String lsh;
	String dz;
	String jbr;
	String nsrdjh;
	/**
	 * The status is kept as text: "1" means answered and "2" means no answer is needed.
	 */
	String zt;
	String jbrsfzh;
	String jbrlxfs;
	String frdb;
	String bjbr;
	String bjbdw;
	/**
	 * Date text in the form YYYY-MM-DD hh:mm:ss. It is kept as a raw string and never parsed.
	 */
	String tsrq;
	String nr;
	String hfnr;
	String hfrq; // 回复日期
	/**
	 * bjbrdw and bjbdw are separate fields, so each one is filled only by its own JSON key.
	 */
	String bjbrdw;

	public String getBjbdw() {
		return bjbdw;
	}

	public void setBjbdw(String bjbdw) {
		this.bjbdw = bjbdw;
	}

	/**
	 * This returns the constant above. It is not the serialization mechanism itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getJbrlxfs() {
		return jbrlxfs;
	}

	public void setJbrlxfs(String jbrlxfs) {
		this.jbrlxfs = jbrlxfs;
	}

	public String getLsh() {
		return lsh;
	}

	public void setLsh(String lsh) {
		this.lsh = lsh;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getJbrsfzh() {
		return jbrsfzh;
	}

	public void setJbrsfzh(String jbrsfzh) {
		this.jbrsfzh = jbrsfzh;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getHfnr() {
		return hfnr;
	}

	public void setHfnr(String hfnr) {
		this.hfnr = hfnr;
	}

	public String getNsrdjh() {
		return nsrdjh;
	}

	public void setNsrdjh(String nsrdjh) {
		this.nsrdjh = nsrdjh;
	}

	public String getTsrq() {
		return tsrq;
	}

	public void setTsrq(String tsrq) {
		this.tsrq = tsrq;
	}

	public String getJbr() {
		return jbr;
	}

	public void setJbr(String jbr) {
		this.jbr = jbr;
	}

	public String getFrdb() {
		return frdb;
	}

	public void setFrdb(String frdb) {
		this.frdb = frdb;
	}

	public String getBjbr() {
		return bjbr;
	}

	public void setBjbr(String bjbr) {
		this.bjbr = bjbr;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getHfrq() {
		return hfrq;
	}

	public void setHfrq(String hfrq) {
		this.hfrq = hfrq;
	}

	public String getBjbrdw() {
		return bjbrdw;
	}

	public void setBjbrdw(String bjbrdw) {
		this.bjbrdw = bjbrdw;
	}

}
