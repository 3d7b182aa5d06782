/*
 * Walks a logged-in taxpayer A1 from the home screen into the export rebate menu. For three of its
 * queries, it checks which fields the search sends and which records the result screen shows. DATA
 * gives the server its records per interface name. setUp sets the login statics only after the
 * AppDriver is built, because the AppDriver constructor clears them. Each test taps into one
 * query, fills or picks its fields, searches, and reads the request back from app.server.requests
 * and the text from app.screen().
 */
package com.aldetra.tax.sscx.fppz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30: export rebate queries of a logged-in taxpayer: reply letters with their coded types, declarations, withheld documents. */
@RunWith(RobolectricTestRunner.class)
public class WmqyfaxxActivityTest {

	/**
	 * Written with single quotes and turned into JSON by the replace. The two reply letters differ
	 * in fhlx and fhbs (0 and 0 against 4 and 1), so a search by type can match only one of them.
	 */
	private static final String DATA = ("{'queryWmqyfaxxInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'fhlx': '0', 'fhbs': '0', 'dzh': 'DZ1', 'ghqymc': '甲供货商', 'ghfnsrsbh': 'G1', 'tsje': '60.00', 'fhbh': 'FH1'},"
			+ "{'nsrsbh': 'A1', 'fhlx': '4', 'fhbs': '1', 'dzh': 'DZ2', 'ghqymc': '乙供货商', 'ghfnsrsbh': 'G2', 'tsje': '70.00', 'fhbh': 'FH2'}]},"
			+ "'queryBgdInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'ckrqq': '2024-01-01', 'bgdhm': 'BG1', 'bgd_no': 'BG1', 'ym': '2024-01', 'cmname': '计算机', 'bg_qnt': '10', 'usd_amt': '1500.00'}]},"
			+ "'queryFhzkdzxxInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'qymc': '甲供货商', 'hgdm': '0101', 'dzh': 'DZ1', 'tsje': '60.00', 'dzzt': '暂扣'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		app.launch(HomeActivity_.class);
		app.tap("出口退税");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void replyLettersAreFilteredByTheChosenTypeAndShownInWords() {
		app.tap("外贸企业复函信息查询");
		app.tap("tv_spinner_xmdm");
		// Picking this type is expected to send fhlx 4, the code of the second letter.
		app.tap("经核查发现企业已注销");
		app.tap("tv_spinner_fhbs");
		app.tap("已发函");
		app.tap("btn_search");
		assertEquals(FhzkdzxListActivity.class, app.current().getClass());
		JsonObject sent = app.server.requests("queryWmqyfaxxInterface").get(0);
		assertEquals("4", sent.get("fhlx").getAsString());
		assertEquals("1", sent.get("fhbs").getAsString());
		// A supplier name left empty is not sent at all, rather than sent as an empty value.
		assertFalse(sent.has("ghqymc"));
		// The screen text puts each label and each value on its own indented line. Passing
		// app.screen() as the message shows the whole screen when the check fails.
		assertTrue(app.screen(), app.screen().contains("复函类型:\n  经核查发现企业已注销\n  单证号:\n  DZ2\n  供货企业名称:\n  乙供货商\n"));
		// DZ1 belongs to the letter of type 0, so its absence shows that only the matching record
		// came back.
		assertFalse(app.screen().contains("DZ1"));
	}

	@Test
	public void declarationsNeedTheStartDateAndANumberOrEndDate() {
		app.tap("报关单查询");
		app.tap("btn_search");
		// The first search, with nothing filled, is refused for the start date before anything
		// else is checked.
		assertTrue(app.events.contains("toast: 开票日期起"));
		app.type("et_kprq", "2024-01-01");
		app.tap("btn_search");
		assertTrue(app.events.contains("toast: 报关单号码与出口日期起止必须输一个"));
		// Neither refusal sends a request.
		assertTrue(app.server.requests("queryBgdInterface").isEmpty());
		app.type("et_fphm", "BG1");
		app.tap("btn_search");
		JsonObject sent = app.server.requests("queryBgdInterface").get(0);
		assertEquals("BG1", sent.get("bgdhm").getAsString());
		// With a number given, the end date stays out of the request.
		assertFalse(sent.has("ckrqz"));
		assertTrue(app.screen(), app.screen().contains("计算机"));
	}

	@Test
	public void aFailedPageOfReplyLettersIsAskedForAgain() {
		// the server refuses the next pages: it doesn't know the method
		app.launch(FhzkdzxListActivity.class, new Intent().putExtra("titleName", "复函").putExtra("curTitles", new String[] {"dzh"})
				.putExtra("jsonData", "{\"total\": \"11\", \"resultList\": [{\"dzh\": \"DZ1\"}]}")
				.putExtra("mUrl", Constant.getUrl("ISscxService", "queryNextPageInterface")).putExtra("params", "{}"));
		// Each tap asks for the next page, and here both requests fail.
		app.tap("查看更多");
		app.tap("查看更多");
		assertEquals(2, app.server.requests("queryNextPageInterface").size());
		// The second request still asks for page 2, so a failed page leaves the page counter where
		// it was.
		assertEquals(2, app.server.requests("queryNextPageInterface").get(1).get("page").getAsInt());
	}

	@Test
	public void withheldDocumentsNeedOnlyTheTaxpayer() {
		app.tap("发函暂扣单证查询");
		app.tap("btn_search");
		JsonObject sent = app.server.requests("queryFhzkdzxxInterface").get(0);
		assertEquals("A1", sent.get("nsrsbh").getAsString());
		// Only the taxpayer number is sent.
		assertFalse(sent.has("ghfnsrsbh") || sent.has("dzh") || sent.has("fhlx"));
		assertTrue(app.screen(), app.screen().contains("企业名称:\n  甲供货商\n"));
		assertTrue(app.screen(), app.screen().contains("单证状态:\n  暂扣\n"));
	}
}
