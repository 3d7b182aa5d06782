/*
 * A Serializable holder of five strings with getters and setters, which Java serialization can
 * write and restore as a whole.
 */
package com.aldetra.tax.swzs.entity;

import java.io.Serializable;

/**
 * Description: <征管稽查>
 * 
 */
public class SsyhEntity implements Serializable {

	/**
	 * A fixed serialization version. Changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	String id;
	String wh;
	String wzbt;
	String fbrq;
	String bm;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWh() {
		return wh;
	}

	public void setWh(String wh) {
		this.wh = wh;
	}

	public String getWzbt() {
		return wzbt;
	}

	public void setWzbt(String wzbt) {
		this.wzbt = wzbt;
	}

	public String getFbrq() {
		return fbrq;
	}

	public void setFbrq(String fbrq) {
		this.fbrq = fbrq;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

}
