package com.aldetra.tax.qyhd.entity;

import java.io.Serializable;

/**
 * One bookable time slot for an expert. It is Serializable so it can be passed between screens.
 */
public class ZjcyyDeailsEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/*
	 * 预约时间段，不用选择授权方式 日期： XXXX.XX.XX 已预约人数：XXX 编辑 可预约人数：XXX（注，此项用圆括号括起来）
	 * 详情：
zjid: 专家ID,
rq: 日期，XXXX-XX-XX格式
yysjz: 预约结束时间OO:OO格式, 24小时
yysjq: 预约开始时间OO:OO格式, 24小时
kyyrs: 可预约人数
	 */
	String zjid;
	String rq;
	String yysjq;
	String yysjz;
	/**
	 * The bookable count is kept as a string and shown as-is, so no arithmetic is done on it.
	 */
	String kyyrs;
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getZjid() {
		return zjid;
	}
	public void setZjid(String zjid) {
		this.zjid = zjid;
	}
	public String getYysjz() {
		return yysjz;
	}
	public void setYysjz(String yysjz) {
		this.yysjz = yysjz;
	}
	public String getYysjq() {
		return yysjq;
	}
	public void setYysjq(String yysjq) {
		this.yysjq = yysjq;
	}
	public String getKyyrs() {
		return kyyrs;
	}
	public void setKyyrs(String kyyrs) {
		this.kyyrs = kyyrs;
	}

}
