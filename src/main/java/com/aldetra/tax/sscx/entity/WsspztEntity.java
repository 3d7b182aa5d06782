/*
 * Supplies five column keys, returned as a new array per call.
 */
package com.aldetra.tax.sscx.entity;

/**
 * 网上审批状态查询 value
 */
public class WsspztEntity {

	public static String[] getTitle() {
		return new String[] { "sqxlh", "wsdm", "wsmc", "sqrq", "spsxzt" };
	}

}
