package com.aldetra.tax.qyhd.entity;

/**
 * 企税邮箱 邮件列表项
 */
public class QsyxEntity {
	/*
	 * mail_id: 邮件内码, subject: 主题, sender: 发件人, senttime: 发送时间
	 */
	String mail_id;
	String subject;
	String sender;
	String senttime;

	/**
	 * mail_id is the only identifying field. The other three describe the message.
	 */
	public String getMail_id() {
		return mail_id;
	}

	public String getSubject() {
		return subject;
	}

	public String getSender() {
		return sender;
	}

	public String getSenttime() {
		return senttime;
	}
}
