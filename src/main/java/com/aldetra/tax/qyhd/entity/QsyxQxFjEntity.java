/*
 * One mail attachment: its file name and its mail_id key, as held in the detail bean's fj list.
 */
package com.aldetra.tax.qyhd.entity;

/**
 * 邮箱取详的附件
 */
public class QsyxQxFjEntity {
	/*"filename":"附件名称",
    "mail_id":"附件内码"*/
	String filename;
	String mail_id;
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getMail_id() {
		return mail_id;
	}
	public void setMail_id(String mail_id) {
		this.mail_id = mail_id;
	}
	
}
