/*
 * Checks two document queries of the 涉税文书 menu for a logged-in taxpayer A1. The status names in
 * the first query's spinner come from querySpsxztcxInterface, and the search is expected to send
 * the code of the picked name, not the name itself. The reminder query takes no input and is
 * expected to show only A1's notices. Login is set after the AppDriver is built, since its
 * constructor clears it.
 */
package com.aldetra.tax.sscx.fppz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: approval status of a logged-in taxpayer's documents, by a status from the server's list; the reminder notices. */
@RunWith(RobolectricTestRunner.class)
public class WsspztcxActivityTest {

	/**
	 * The two statuses pair names with codes 01 and 02. Each approval record carries one of these
	 * codes, so a choice picks out exactly one record.
	 */
	private static final String DATA = ("{'querySpsxztcxInterface': {'answer': 'list', 'records': ["
			+ "{'zt_dm': '01', 'zt_mc': '已受理'}, {'zt_dm': '02', 'zt_mc': '审批中'}]},"
			+ "'queryWsspcxInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'spsxzt_dm': '01', 'sqxlh': 'SQ1', 'wsdm': 'WS1', 'wsmc': '一般纳税人登记', 'sqrq': '2024-01-05', 'spsxzt': '已受理'},"
			+ "{'nsrsbh': 'A1', 'spsxzt_dm': '02', 'sqxlh': 'SQ2', 'wsdm': 'WS2', 'wsmc': '发票领用申请', 'sqrq': '2024-02-05', 'spsxzt': '审批中'}]},"
			+ "'queryCjwscxInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'sqxlh': 'CJ1', 'wsdm': 'CJWS1', 'wsmc': '责令限期改正通知书', 'sqrq': '2024-01-12', 'spsxzt': '已送达'},"
			+ "{'nsrsbh': 'B2', 'sqxlh': 'CJ2', 'wsdm': 'CJWS2', 'wsmc': '税务事项通知书', 'sqrq': '2024-02-12', 'spsxzt': '待送达'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		app.launch(HomeActivity_.class);
		app.tap("涉税文书");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void statusQuerySendsTheCodeOfTheChosenStatus() {
		app.tap("文书审批状态查询");
		app.tap("tv_spinner");
		// The spinner opens a separate window, which screen() marks with a "-- window --" line.
		// The window lists the names in the order the server gives them.
		assertTrue(app.screen(), app.screen().contains("-- window --\n  已受理\n  审批中\n"));
		app.tap("审批中");
		app.tap("btn_search");
		assertEquals(BasicListInfoActivity.class, app.current().getClass());
		JsonObject sent = app.server.requests("queryWsspcxInterface").get(0);
		// 审批中 is sent as its code 02.
		assertEquals("02", sent.get("spsxzt_dm").getAsString());
		// Date fields left empty are left out of the request.
		assertFalse(sent.has("sqrqq") || sent.has("sqrqz"));
		assertTrue(app.screen(), app.screen().contains("申请序列号:\n  SQ2\n  文书代码:\n  WS2\n  文书名称:\n  发票领用申请\n"));
		// SQ1 has status 01, so it must not be shown.
		assertFalse(app.screen().contains("SQ1"));
	}

	@Test
	public void reminderNoticesAreTheTaxpayersOwn() {
		app.tap("催缴文书查询");
		app.tap("btn_search");
		assertEquals("A1", app.server.requests("queryCjwscxInterface").get(0).get("nsrsbh").getAsString());
		assertTrue(app.screen(), app.screen().contains("文书名称:\n  责令限期改正通知书\n"));
		// CJ2 belongs to taxpayer B2, so its absence shows the list is limited to A1.
		assertFalse(app.screen().contains("CJ2"));
	}
}
