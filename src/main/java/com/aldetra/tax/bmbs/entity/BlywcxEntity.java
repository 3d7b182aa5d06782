/*
 * Holds one bookable service item from a business query: its description, item number, name,
 * remaining reservation count and reservation number, each a String with plain getters and
 * setters.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 办理业务查询的Entity
 */

public class BlywcxEntity {
	
	String description;//事项描述
	String ticketTitemId;//事项号
	/**
	 * Kept as a String, so callers must parse it before comparing counts.
	 */
	String reserveCount;//可受理的预约数
	String titemName;//事项名称
	public String getTitemName() {
		return titemName;
	}
	public void setTitemName(String titemName) {
		this.titemName = titemName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTicketTitemId() {
		return ticketTitemId;
	}
	public void setTicketTitemId(String ticketTitemId) {
		this.ticketTitemId = ticketTitemId;
	}
	public String getReserveCount() {
		return reserveCount;
	}
	public void setReserveCount(String reserveCount) {
		this.reserveCount = reserveCount;
	}
	String ticketPoolId;//预约号
	public String getTicketPoolId() {
		return ticketPoolId;
	}
	public void setTicketPoolId(String ticketPoolId) {
		this.ticketPoolId = ticketPoolId;
	}
	
	
}
