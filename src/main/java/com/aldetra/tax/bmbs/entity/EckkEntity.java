/*
 * Holds one record of a second tax debit as twelve String fields: table name, operation, current
 * status, tax type, period start and end, submit time, amount, taxpayer id, payment deadline,
 * success flag and voucher number. Each field has a plain getter and setter, and nothing is
 * checked or converted.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 二次扣款的Entity
 */

public class EckkEntity {
	String table_name;// 表名
	String cz;// 操作
	String data;// 当前状态
	String zsxm_dm;// 税种
	String sssq_q;// 税款所属时限起
	String sssq_z;// 税款所属时限止
	String tjsj;// 提交时间
	/**
	 * The amount is text, so callers must parse it before any arithmetic or numeric sorting.
	 */
	String ynse;// 税额
	String nsrsbh;// 纳税人识别号
	String jkqx;// 缴款期限
	/**
	 * Kept as a raw String; the values it can take are not defined in this class.
	 */
	String cgbz;// 成功标志
	String yzpzxh;// 凭证号

	public String getTjsj() {
		return tjsj;
	}

	public void setTjsj(String tjsj) {
		this.tjsj = tjsj;
	}

	

	public String getSssq_z() {
		return sssq_z;
	}

	public void setSssq_z(String sssq_z) {
		this.sssq_z = sssq_z;
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getCz() {
		return cz;
	}

	public void setCz(String cz) {
		this.cz = cz;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getCgbz() {
		return cgbz;
	}

	public void setCgbz(String cgbz) {
		this.cgbz = cgbz;
	}

	public String getYnse() {
		return ynse;
	}

	public void setYnse(String ynse) {
		this.ynse = ynse;
	}

	public String getJkqx() {
		return jkqx;
	}

	public void setJkqx(String jkqx) {
		this.jkqx = jkqx;
	}

	public String getSssq_q() {
		return sssq_q;
	}

	public void setSssq_q(String sssq_q) {
		this.sssq_q = sssq_q;
	}

	public String getZsxm_dm() {
		return zsxm_dm;
	}

	public void setZsxm_dm(String zsxm_dm) {
		this.zsxm_dm = zsxm_dm;
	}

	public String getYzpzxh() {
		return yzpzxh;
	}

	public void setYzpzxh(String yzpzxh) {
		this.yzpzxh = yzpzxh;
	}
}
