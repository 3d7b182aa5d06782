/*
 * Plain holder for one table_menu row, with public fields in the column order that QuickMenuDao
 * reads and writes.
 */
package com.aldetra.tax.dao;

public class QuickMenuEntity {
	public int tabIndex;
	public int menuIndex;
	public String title;
	public int img;
	public int isChose;// 0未选中，1选中
	public QuickMenuEntity(int tabIndex, int menuIndex, String title, int img,
			int isChose) {
		super();
		this.tabIndex = tabIndex;
		this.menuIndex = menuIndex;
		this.title = title;
		this.img = img;
		this.isChose = isChose;
	}
	@Override
	public String toString() {
		return "QuickMenuEntity [tabIndex=" + tabIndex + ", menuIndex="
				+ menuIndex + ", title=" + title + ", img=" + img + ", isChose="
				+ isChose + "]";
	}
	
}
