/*
 * Holds one period of a second-level zero-tax declaration query: the period start and end, plus a
 * payable amount and an amount to pay or refund for each of two groups, prefixed yshw and ysfw.
 * All six values are Strings with plain accessors, and no arithmetic links them here.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 申报的二级零税申报查询的Entity
 */

public class EjlsbEntity {

	/**
	 * 税款所属时限起
	 */
	private String sssq_q;

	/**
	 * 税款所属时限止
	 */
	private String sssq_z;
	/**
	 * 本期应交税额
	 */
	private String yshw_bqyjse;
	/**
	 * 本期应补退税额
	 */
	private String yshw_bqybtse;
	/**
	 * 本期应交税额
	 */
	private String ysfw_bqyjse;
	/**
	 * 本期应补退税额
	 */
	private String ysfw_bqybtse;
	
	
	/**
	 * The yshw and ysfw pairs carry the same field comments, so only the prefix tells the two
	 * groups apart.
	 */
	public String getYsfw_bqybtse() {
		return ysfw_bqybtse;
	}

	public void setYsfw_bqybtse(String ysfw_bqybtse) {
		this.ysfw_bqybtse = ysfw_bqybtse;
	}

	public String getYshw_bqybtse() {
		return yshw_bqybtse;
	}

	public void setYshw_bqybtse(String yshw_bqybtse) {
		this.yshw_bqybtse = yshw_bqybtse;
	}

	public String getYsfw_bqyjse() {
		return ysfw_bqyjse;
	}

	public void setYsfw_bqyjse(String ysfw_bqyjse) {
		this.ysfw_bqyjse = ysfw_bqyjse;
	}

	public String getSssq_z() {
		return sssq_z;
	}

	public void setSssq_z(String sssq_z) {
		this.sssq_z = sssq_z;
	}

	public String getYshw_bqyjse() {
		return yshw_bqyjse;
	}

	public void setYshw_bqyjse(String yshw_bqyjse) {
		this.yshw_bqyjse = yshw_bqyjse;
	}

	

	public String getSssq_q() {
		return sssq_q;
	}

	public void setSssq_q(String sssq_q) {
		this.sssq_q = sssq_q;
	}

}
