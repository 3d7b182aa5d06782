/*
 * Covers the taxpayer mailbox, which sits behind the login. The first test logs in from the
 * contact row, then lists the taxpayer's own mail and opens one with attachments. It downloads an
 * attachment by an outside VIEW intent and sends a reply. The other tests cover paging after a
 * failed request, mail that cannot be answered, and an empty reply. Two of them fake the login
 * through the static Constant fields instead of the form.
 */
package com.aldetra.tax.qyhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.login.LoginActivity_;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: the enterprise mailbox behind the login: own mail, a mail with attachments to download, and a reply. */
@RunWith(RobolectricTestRunner.class)
public class QsyxListActivityTest {

	/**
	 * Three mails are served, but the B2 one must not be listed for A1. The m1 mail carries two
	 * attachments, and m2's sender is a system name. The detail entry answers from the list
	 * records.
	 */
	private static final String DATA = ("{'nsrLoginInterface': {'answer': 'first', 'refuse': '纳税人识别号或密码错误', 'records': ["
			+ "{'nsrsbh': 'A1', 'password': 'p1', 'nsrmc': '甲公司'}]},"
			+ "'querySqyxListInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'mail_id': 'm1', 'mailId': 'm1', 'subject': '约谈通知', 'sender': '第一税务所', 'senttime': '2025-03-25 14:30:00',"
			+ " 'body': '<p>请财务负责人到所约谈</p>', 'fj': [{'filename': '通知书.doc', 'mail_id': 'm1'}, {'filename': '清单.xls', 'mail_id': 'm1'}]},"
			+ "{'nsrsbh': 'A1', 'mail_id': 'm2', 'mailId': 'm2', 'subject': '税源核对', 'sender': '税源管理一体化系统', 'senttime': '2025-03-20 08:00:00',"
			+ " 'body': '<p>地址不符</p>', 'fj': []},"
			+ "{'nsrsbh': 'B2', 'mail_id': 'm3', 'mailId': 'm3', 'subject': '乙店定额调整', 'sender': '区局', 'senttime': '2025-03-18 10:00:00', 'body': '', 'fj': []}]},"
			+ "'querySqyxDetailInterface': {'answer': 'first', 'from': 'querySqyxListInterface', 'refuse': '邮件不存在'},"
			+ "'sendMailInterface': {'answer': 'add'}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void behindTheLoginShowsOwnMailDownloadsAnAttachmentAndReplies() {
		// Opening the mailbox while logged out leads to the login screen first.
		SswfjjXwActivityTest.openContactRow(app, "企税邮箱");
		assertEquals(LoginActivity_.class, app.current().getClass());
		app.type("et_username", "A1");
		app.type("et_pwd", "p1");
		app.captcha("et_code");
		app.tap("btn_login");
		// After login, back returns to the contact list, where the row is tapped again.
		app.back();
		app.tap("企税邮箱");
		assertEquals(QsyxListActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("税源核对"));
		assertFalse(app.screen().contains("乙店定额调整"));

		app.tap("约谈通知");
		assertEquals(QsyxListMxActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("请财务负责人到所约谈"));
		// Tapping an attachment asks for confirmation. Confirming fires a VIEW intent to the stub
		// server's download servlet with the mail id and file name.
		app.tap("通知书.doc");
		assertTrue(app.screen().contains("是否下载附件!"));
		app.tap("确定");
		assertTrue(app.events.toString(), app.events.toString().contains("android.intent.action.VIEW http://127.0.0.1:"
				+ app.server.getPort() + "/ydbsclient/servlet/FjDownLoadServlet?mailId=m1&fileName=通知书.doc"));

		app.tap("btn_reply");
		// The reply form is prefilled with the taxpayer name as sender.
		assertTrue(app.screen().contains("甲公司"));
		app.type("et_body", "按时参加");
		app.tap("btn_send");
		assertTrue(app.events.contains("toast: 成功"));
		assertEquals(QsyxListMxActivity_.class, app.current().getClass());
		// The reply goes to the original sender with the original subject, and the user returns to
		// the mail detail.
		JsonObject sent = app.server.requests("sendMailInterface").get(0);
		assertEquals("第一税务所", sent.get("receiver").getAsString());
		assertEquals("约谈通知", sent.get("subject").getAsString());
		assertEquals("甲公司", sent.get("sender").getAsString());
		assertEquals("按时参加", sent.get("body").getAsString());
	}

	@Test
	public void aFailedPageIsAskedForAgain() throws Exception {
		StringBuilder mails = new StringBuilder();
		// Twelve mails make the list long enough to need a further page to reach the last one.
		for (int i = 1; i <= 12; i++) {
			mails.append(i > 1 ? "," : "").append("{'nsrsbh': 'A1', 'mail_id': 'n" + i + "', 'subject': '通知" + i + "', 'sender': '所', 'senttime': '2025-03-01'}");
		}
		String data = ("{'querySqyxListInterface': {'answer': 'page', 'records': [" + mails + "]}}").replace('\'', '"');
		// The driver built in setUp is closed before one is built with this data.
		app.close();
		app = new AppDriver(data);
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		app.launch(QsyxListActivity_.class);
		// The first "more" tap fails while the server is offline. The test expects the retry to
		// ask for page 2 again rather than skip ahead.
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		app.tap("查看更多");
		assertEquals("2", app.server.requests("querySqyxListInterface").get(1).get("page").getAsString());
		// The last mail must be present once the retried page has loaded.
		app.find("通知12");
	}

	@Test
	public void systemMailCannotBeAnswered() {
		// m2 was sent by a system sender, and the test expects its reply button to be invisible.
		app.launch(QsyxListMxActivity_.class, new Intent().putExtra("mailId", "m2").putExtra("nsrsbh", "A1"));
		assertTrue(app.screen().contains("地址不符"));
		assertEquals(View.INVISIBLE, app.current().findViewById(com.aldetra.tax.R.id.btn_reply).getVisibility());
	}

	@Test
	public void anEmptyReplyIsRefused() {
		app.launch(QsyxListMxReplyActivity_.class, new Intent().putExtra("receiver", "第一税务所").putExtra("subject", "约谈通知"));
		// A body of spaces alone counts as empty and is refused without a request.
		app.type("et_body", "   ");
		app.tap("btn_send");
		assertTrue(app.events.contains("toast: 内容不能为空！"));
		assertTrue(app.server.requests("sendMailInterface").isEmpty());
	}
}
