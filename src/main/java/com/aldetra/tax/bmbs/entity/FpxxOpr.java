/*
 * Extends an invoice kind with a selection flag and a count string, which FpxxOprAdapter toggles
 * and edits in place.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 发票修改的Entity
 */

public class FpxxOpr extends FpzlEntity {
	boolean isChoose;
	String num;//份数	
	public FpxxOpr(boolean isChoose, String fpzldm,String fpzlmc, String num) {
		super(fpzldm, fpzlmc);
		this.isChoose = isChoose;
		this.num = num;
	}
	public boolean isChoose() {
		return isChoose;
	}
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	/**
	 * Reads fpzldm and fpzlmc directly, which works because both fields are package-private and
	 * both classes share a package.
	 */
	@Override
	public String toString() {
		return "FpxxOpr [isChoose=" + isChoose + ", num=" + num + ", fpzldm="
				+ fpzldm + ", fpzlmc=" + fpzlmc + "]";
	}
}
