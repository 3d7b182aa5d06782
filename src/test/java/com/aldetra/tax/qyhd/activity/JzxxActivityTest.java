/*
 * Covers the letter-to-the-head form and its lookup. A submitted letter is stored by the stub
 * under a fresh serial number, which is shown on screen. Querying that serial with the letter's
 * password must then show the letter. Other tests check the stored L1 record's refusal and answer,
 * and the required phone and mail fields.
 */
package com.aldetra.tax.qyhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: a letter to the bureau's head, its serial number, and the query that shows it with the answer. */
@RunWith(RobolectricTestRunner.class)
public class JzxxActivityTest {

	/**
	 * 'add' builds a new queryJzxxInterface record from 'make'. The lsh field gets a serial, and
	 * each "=name" copies that request field. 'reply' returns the serial. The second entry's L1
	 * record already has an answer.
	 */
	private static final String DATA = ("{'jzxxxxInterface': {'answer': 'add', 'into': 'queryJzxxInterface', 'reply': 'lsh', 'make': {"
			+ "'lsh': 'serial', 'cxmm': '=password', 'xxr': '=sendUser', 'nr': '=content'}},"
			+ "'queryJzxxInterface': {'answer': 'first', 'refuse': '流水号或查询密码错误', 'records': ["
			+ "{'lsh': 'L1', 'cxmm': '111111', 'xxr': '李华', 'nr': '旧来信', 'zt': '已答复', 'hfnr': '已采纳'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
	}

	@After
	public void tearDown() {
		app.close();
	}

	private void query(String lsh, String cxmm) {
		app.type("et_lsh", lsh);
		app.type("et_cxmm", cxmm);
		app.captcha("et_code");
		app.tap("btn_search");
	}

	@Test
	public void writesALetterAndFindsItBySerialAndPassword() {
		// The contact-row helper is shared with the other tests in this package.
		SswfjjXwActivityTest.openContactRow(app, "局长信箱");
		app.tap("ll_sswfjjxw");
		assertEquals(JzxxActivity_.class, app.current().getClass());
		app.type("et_pwd", "abc123");
		app.type("et_pwds", "abc123");
		app.type("et_sendUser", "王五");
		app.type("et_tel", "13900000000");
		app.type("et_mail", "wangwu@example.cn");
		app.type("et_title", "建议");
		app.type("et_context", "增加自助终端");
		// Picking position 5 must send bm_items[5] of SwgbwjjMxbActivity as "bm".
		app.pick("spinner_bm", 5);
		app.captcha("et_code");
		app.tap("btn_commit");
		// The serial shown after submitting is the one used for the later query.
		String lsh = ((TextView) app.find("tv_lsh")).getText().toString();
		assertEquals(SwgbwjjMxbActivity.bm_items[5], app.server.requests("jzxxxxInterface").get(0).get("bm").getAsString());

		app.back();
		app.tap("ll_sswfjjck");
		assertEquals(JzxxCkActivity_.class, app.current().getClass());
		query(lsh, "abc123");
		assertEquals(JzxxDealisActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("王五"));
		assertTrue(app.screen().contains("增加自助终端"));
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneShowsTheAnswer() {
		// Launching the query screen directly needs the same "flag" and "titleName" extras the
		// menu would pass.
		app.launch(JzxxCkActivity_.class, new Intent().putExtra("flag", "JZXX").putExtra("titleName", "局长信箱查询"));
		// A wrong password is refused with DATA's 'refuse' text and the user stays on the query
		// screen. The right one shows the status and the reply.
		query("L1", "222222");
		assertTrue(app.events.contains("toast: 流水号或查询密码错误"));
		assertEquals(JzxxCkActivity_.class, app.current().getClass());
		query("L1", "111111");
		assertTrue(app.screen().contains("已答复"));
		assertTrue(app.screen().contains("已采纳"));
	}

	@Test
	public void phoneAndMailAreRequired() {
		app.launch(JzxxActivity_.class, new Intent().putExtra("flag", "JZXX").putExtra("titleName", "局长信箱"));
		app.type("et_pwd", "abc123");
		app.type("et_pwds", "abc123");
		app.type("et_sendUser", "王五");
		// Password and name are filled, so the first failing check is the phone, then the mail
		// once the phone is given. Nothing reaches the server.
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 请输入电话!"));
		app.type("et_tel", "13900000000");
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 请输入邮箱!"));
		assertTrue(app.server.requests("jzxxxxInterface").isEmpty());
	}
}
