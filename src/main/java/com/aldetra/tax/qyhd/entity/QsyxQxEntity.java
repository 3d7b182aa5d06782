/*
 * Holds one mail's detail. It carries sender, receiver, sent time, subject, mail_id, body and
 * refcount. It also holds the readreceipt and readflag markers, which per the key list are "Y" or
 * "N". The attachments are a list of QsyxQxFjEntity in fj. The field names equal the JSON keys in
 * the block comment below, so a name-based mapper fills them without extra annotations. Fields are
 * package-private and are declared in between the accessors; their order has no effect.
 */
package com.aldetra.tax.qyhd.entity;

import java.util.ArrayList;

/**
 * 邮箱取详
 */
public class QsyxQxEntity {
	/*
	 * "sender":"发件人",
	        "receiver":"收件人",
	        "senttime":"邮件发送时间",
	        "subject":"主题",
	        "mail_id":"邮件内码",
	        "body":"正文",
	        "refcount":"参照人",
	        "readreceipt":"是否要回执 Y是，N否	",
	        "readflag":"是否阅读 Y是，N否	",
	        "fj":"附件",
	 */
	String sender;
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getSenttime() {
		return senttime;
	}
	public void setSenttime(String senttime) {
		this.senttime = senttime;
	}
	String senttime;
	String receiver;
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getMail_id() {
		return mail_id;
	}
	public void setMail_id(String mail_id) {
		this.mail_id = mail_id;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getRefcount() {
		return refcount;
	}
	public void setRefcount(String refcount) {
		this.refcount = refcount;
	}
	public String getReadreceipt() {
		return readreceipt;
	}
	public void setReadreceipt(String readreceipt) {
		this.readreceipt = readreceipt;
	}
	public String getReadflag() {
		return readflag;
	}
	public void setReadflag(String readflag) {
		this.readflag = readflag;
	}
	/**
	 * Returns null until setFj is called, since the field has no initial list.
	 */
	public ArrayList<QsyxQxFjEntity> getFj() {
		return fj;
	}
	public void setFj(ArrayList<QsyxQxFjEntity> fj) {
		this.fj = fj;
	}
	String subject;
	String mail_id;
	String body;
	String refcount;
	/**
	 * Kept as a raw string; nothing here checks that it is "Y" or "N".
	 */
	String readreceipt;
	String readflag;
	ArrayList<QsyxQxFjEntity> fj;
	
	
}
