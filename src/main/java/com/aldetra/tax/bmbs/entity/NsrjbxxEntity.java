/*
 * Read-only holder for a taxpayer's basic information: identification number, name, supervising
 * tax authority and business address, each a string with a getter and no setter.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 纳税人基本信息的实体类
 */

public class NsrjbxxEntity {

	String nsrsbh;// 纳税人识别号

	String nsrmc;// 纳税人名称

	String zgswjg;// 主管税务机关

	String scjydz;// 生产经营地址

	public String getNsrsbh() {
		return nsrsbh;
	}

	public String getNsrmc() {
		return nsrmc;
	}

	public String getZgswjg() {
		return zgswjg;
	}

	public String getScjydz() {
		return scjydz;
	}
}
