/*
 * Supplies only a fixed array of four field names, built anew on each call.
 */
package com.aldetra.tax.bmbs.entity;

/**
 * 税务部门Entity
 */

public class CydhEntity {
	public static String[] getTitle(){

		return new String[] { "dwmc", "nsfwrx", "zxdh", "tsdh" };
	}

}
