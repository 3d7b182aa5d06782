/*
 * Pairs an invoice kind code with its name, both set by the only constructor, so subclasses must
 * pass both values to super.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 发票种类的Entity
 */
public class FpzlEntity {
	String fpzldm;
	String fpzlmc;
	public FpzlEntity(String fpzldm,String fpzlmc){
		this.fpzldm=fpzldm;
		this.fpzlmc=fpzlmc;
	}
	public String getFpzlmc() {
		return fpzlmc;
	}

	public void setFpzlmc(String fpzlmc) {
		this.fpzlmc = fpzlmc;
	}

	public String getFpzldm() {
		return fpzldm;
	}

	public void setFpzldm(String fpzldm) {
		this.fpzldm = fpzldm;
	}
}
