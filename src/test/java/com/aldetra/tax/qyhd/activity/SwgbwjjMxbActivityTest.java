/*
 * Drives the form for reporting a tax official and the service-complaint form through an AppDriver
 * built from a JSON description of the server endpoints. Each test reaches a form and fills it
 * with fill(). submitAndQuery() then submits it, reads the serial number shown afterwards, goes
 * back, queries that serial from the query screen and checks that the details screen repeats the
 * typed values. The assertions then read the requests recorded for each endpoint: which endpoint
 * received the report, and the department and subject it carried. setUp builds a fresh driver for
 * each test and tearDown closes it.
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

/** J19: reporting an official (SWGBWJJ) or a service complaint (NSFWTS), and the query showing it. */
@RunWith(RobolectricTestRunner.class)
public class SwgbwjjMxbActivityTest {

	/**
	 * Both endpoints' descriptions share MAKE, which ends open with a comma and space. Each use
	 * must therefore append its own unit key and close the braces; the official report uses
	 * 'bjbrdw' and the service complaint 'bjbdw'.
	 */
	private static final String MAKE = "'make': {'lsh': 'serial', 'cxmm': '=password', 'jbr': '=jbuserName', 'jbrlxfs': '=jbcontact',"
			+ "'jbrsfzh': '=idcard', 'bjbr': '=bjbuserName', 'nr': '=content', ";
	/**
	 * The single quotes are swapped for double quotes at the end so the text becomes JSON, so no
	 * value written here may contain an apostrophe.
	 */
	private static final String DATA = ("{'swgbwfjbInterface': {'answer': 'add', 'into': 'queryJbxxInterface', 'reply': 'lsh', "
			+ MAKE + "'bjbrdw': '=unit'}},"
			+ "'queryJbxxInterface': {'answer': 'first', 'refuse': '流水号或查询密码错误'},"
			+ "'nsfwtsInterface': {'answer': 'add', 'into': 'queryTsxxInterface', 'reply': 'lsh', " + MAKE + "'bjbdw': '=unit'}},"
			+ "'queryTsxxInterface': {'answer': 'first', 'refuse': '流水号或查询密码错误'}}").replace('\'', '"');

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
	 * Both password fields get "abc123", the value submitAndQuery queries with, so the two must
	 * change together. Spinner index 2 must match the bm_items[2] that the first test compares
	 * against.
	 */
	private void fill() {
		app.type("et_pwd", "abc123");
		app.type("et_pwds", "abc123");
		app.type("et_jjName", "刘一");
		app.type("et_phone", "13800000000");
		app.type("et_bjjName", "张某");
		app.type("et_bjbrdw", "第一税务所");
		app.type("et_zt", "态度恶劣");
		app.type("et_context", "办事拖延");
		app.pick("spinner_bm", 2);
	}

	/** Submits the filled form, reads the serial, and queries it from the caller's menu. */
	private void submitAndQuery() {
		// The serial read from tv_lsh after the commit is the only link between the submitted
		// report and the later query.
		app.captcha("et_code");
		app.tap("btn_commit");
		String lsh = ((TextView) app.find("tv_lsh")).getText().toString();
		// Going back returns to the menu screen that holds ll_sswfjjck, the entry to the query.
		app.back();
		app.tap("ll_sswfjjck");
		app.type("et_lsh", lsh);
		app.type("et_cxmm", "abc123");
		app.captcha("et_code");
		app.tap("btn_search");
		assertEquals(SswfjjCkDetailsActivity_.class, app.current().getClass());
		String screen = app.screen();
		// These are only the values the details screen is expected to echo; the subject and
		// department are checked against the recorded request instead.
		for (String shown : new String[] { "刘一", "13800000000", "张某", "第一税务所", "办事拖延" }) {
			assertTrue(shown, screen.contains(shown));
		}
	}

	@Test
	public void reportsAnOfficialAndTheQueryShowsIt() {
		SswfjjXwActivityTest.openContactRow(app, "税务干部违纪举报");
		app.tap("ll_sswfjjxw");
		assertEquals(SwgbwjjMxbActivity_.class, app.current().getClass());
		fill();
		submitAndQuery();
		assertEquals(SwgbwjjMxbActivity.bm_items[2], app.server.requests("swgbwfjbInterface").get(0).get("bm").getAsString());
		assertEquals("态度恶劣", app.server.requests("swgbwfjbInterface").get(0).get("title").getAsString());
	}

	@Test
	public void aServiceComplaintGoesToItsOwnEndpointAndShowsTheUnit() {
		// Launching SswfjjActivity_ directly with flag NSFWTS selects the complaint variant; the
		// assertions below show the submission reached nsfwtsInterface once and swgbwfjbInterface
		// never.
		app.launch(SswfjjActivity_.class, new Intent().putExtra("flag", "NSFWTS").putExtra("titleName", "纳税服务投诉"));
		app.tap("ll_sswfjjxw");
		fill();
		submitAndQuery();
		assertEquals(1, app.server.requests("nsfwtsInterface").size());
		assertTrue(app.server.requests("swgbwfjbInterface").isEmpty());
	}

	@Test
	public void theReportedUnitAndTheSubjectAreRequired() {
		app.launch(SwgbwjjMxbActivity_.class, new Intent().putExtra("flag", "SWGBWJJMX").putExtra("titleName", "税务干部违纪举报"));
		fill();
		// The unit is emptied first and restored before the subject is cleared, so the second
		// toast can only come from the subject check.
		app.type("et_bjbrdw", "");
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 请输入被举报人单位!"));
		app.type("et_bjbrdw", "第一税务所");
		app.type("et_zt", "");
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 请输入举报主题!"));
		// Neither refused commit may send a request.
		assertTrue(app.server.requests("swgbwfjbInterface").isEmpty());
	}
}
