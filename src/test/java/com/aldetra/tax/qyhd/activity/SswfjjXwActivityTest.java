/*
 * Drives the violation-report flow from the enterprise tab's contact list. The form sends a
 * report, the stub stores it under a new serial, and the serial screen shows it. The serial and
 * the report password then retrieve it on the query screen. The other tests check the query's
 * refusals and walk the form's checks one by one. openContactRow is static so the other tests in
 * this package share the same route into the contact list.
 */
package com.aldetra.tax.qyhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.android.developerbase.common.util.ImgYzmCode;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18: a violation report written from the enterprise tab, its serial number, and the query by serial + password. */
@RunWith(RobolectricTestRunner.class)
public class SswfjjXwActivityTest {

	/**
	 * The new record copies each "=name" request field into the query store, and lsh gets a fresh
	 * serial that is returned as the reply. L1 is an existing report with an answer.
	 */
	private static final String DATA = ("{'swwfxwjjInterface': {'answer': 'add', 'into': 'queryJjxxInterface', 'reply': 'lsh', 'make': {"
			+ "'lsh': 'serial', 'cxmm': '=password', 'jbr': '=jbuserName', 'nr': '=content', 'bjbr': '=bjbuserName',"
			+ "'nsrdjh': '=ctaisnum', 'frdb': '=zjhm', 'dz': '=address'}},"
			+ "'queryJjxxInterface': {'answer': 'first', 'refuse': '流水号或查询密码错误', 'records': ["
			+ "{'lsh': 'L1', 'cxmm': '111111', 'nr': '旧举报', 'hfnr': '已转稽查局核查'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
	}

	@After
	public void tearDown() {
		app.close();
	}

	/**
	 * Opens the home screen, switches to the fourth bottom tab, opens the contact list and taps
	 * the named row.
	 */
	static void openContactRow(AppDriver app, String row) {
		app.launch(HomeActivity_.class);
		app.tap("home_rd_item4");
		app.tap("联系我们");
		app.tap(row);
	}

	private void query(String lsh, String cxmm) {
		app.type("et_lsh", lsh);
		app.type("et_cxmm", cxmm);
		app.captcha("et_code");
		app.tap("btn_search");
	}

	@Test
	public void writesAReportAndFindsItBySerialAndPassword() {
		openContactRow(app, "涉税违法举报");
		app.tap("ll_sswfjjxw");
		app.type("et_pwd", "abc123");
		app.type("et_pwds", "abc123");
		app.type("et_jjName", "张三");
		app.type("et_bjjName", "某某建材公司");
		app.type("et_frdb", "李四");
		app.type("et_address", "建国路1号");
		app.type("et_context", "收款不开发票");
		app.captcha("et_code");
		app.tap("btn_commit");
		assertEquals(LshActivity_.class, app.current().getClass());
		String lsh = ((TextView) app.find("tv_lsh")).getText().toString();
		// The test expects the serial to be eight digits followed by 0002.
		assertTrue(lsh, lsh.matches("\\d{8}0002"));

		app.back();
		// Back from the serial screen returns to the report menu, not the form.
		assertEquals(SswfjjActivity_.class, app.current().getClass());
		app.tap("ll_sswfjjck");
		query(lsh, "abc123");
		assertEquals(SwwfxwjjDetailsActivity_.class, app.current().getClass());
		String screen = app.screen();
		for (String shown : new String[] { "张三", "某某建材公司", "李四", "建国路1号", "收款不开发票" }) {
			assertTrue(shown, screen.contains(shown));
		}
	}

	@Test
	public void theQueryNeedsTheSerialAndTheRightPassword() {
		app.launch(SswfjjCkActivity_.class, new Intent().putExtra("flag", "SSWFJJCK").putExtra("titleName", "涉税违法举报查询"));
		// An empty serial is refused first.
		app.tap("btn_search");
		assertTrue(app.events.contains("toast: 请输入流水号"));
		query("L1", "222222");
		assertTrue(app.events.contains("toast: 流水号或查询密码错误"));
		assertEquals(SswfjjCkActivity_.class, app.current().getClass());
		query("L1", "111111");
		assertTrue(app.screen().contains("旧举报"));
		assertTrue(app.screen().contains("已转稽查局核查"));
	}

	@Test
	public void theFormRefusesMistakesInOrderAndSendsNothing() {
		app.launch(SswfjjXwActivity_.class, new Intent().putExtra("flag", "SSWFJJXW").putExtra("titleName", "涉税违法举报"));
		// Each row holds a field id, a value and the toast expected on the next submit, and an
		// empty id means submit as is. Each row fills one more field, so each row shows the next
		// check. For example, "abc12" has 5 characters and fails the six-character rule.
		String[][] steps = { { "", "", "请输入密码!" }, { "et_pwd", "abc12", "输入的密码不能少于6位字母或数字组合!" },
				{ "et_pwd", "abc123", "请输入确认密码!" }, { "et_pwds", "abc124", "密码输入不一致!" },
				{ "et_pwds", "abc123", "请输入举报内容!" }, { "et_context", "内容", "请输入被举报人名称!" },
				{ "et_bjjName", "某公司", "请输入验证码!" }, { "et_code", ImgYzmCode.getInstance().getCode() + "X", "验证码错误" } };
		for (String[] step : steps) {
			if (!step[0].isEmpty()) {
				app.type(step[0], step[1]);
			}
			app.tap("btn_commit");
			assertTrue(step[2] + " " + app.events, app.events.contains("toast: " + step[2]));
		}
		// None of the eight submits reached the server.
		assertTrue(app.server.requests("swwfxwjjInterface").isEmpty());
	}
}
