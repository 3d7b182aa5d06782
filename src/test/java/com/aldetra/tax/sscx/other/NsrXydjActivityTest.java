/*
 * Checks two queries of 其他查询 that open without login: the credit rating, searched by taxpayer
 * number, and the fixed quota of individual businesses, searched by name. Each search is expected
 * to send only the field the user filled and to show only the matching record. The second test
 * also checks that its search reaches its own endpoint and leaves the credit rating endpoint
 * untouched.
 */
package com.aldetra.tax.sscx.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: credit rating and fixed quota, open to everyone, by taxpayer number or name. */
@RunWith(RobolectricTestRunner.class)
public class NsrXydjActivityTest {

	/**
	 * Each query has two records, so a search by one number or name must leave the other record
	 * off the screen.
	 */
	private static final String DATA = ("{'queryNsrxydjInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'nsrmc': '甲公司', 'xydj': 'A'}, {'nsrsbh': 'B2', 'nsrmc': '乙公司', 'xydj': 'B'}]},"
			+ "'queryGthdqdeInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'G1', 'nsrmc': '老张便利店', 'yxse': '10', 'ynse': '3.5', 'yxqq': '2024-01-01', 'yxqz': '2024-12-31'},"
			+ "{'nsrsbh': 'G2', 'nsrmc': '小李面馆', 'yxse': '8', 'ynse': '6.2', 'yxqq': '2024-01-01', 'yxqz': '2024-12-31'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("其他查询");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void creditRatingByTaxpayerNumber() {
		app.tap("纳税人信用等级查询");
		app.tap("btn_search");
		// With both fields empty, the search is refused before any request.
		assertTrue(app.events.contains("toast: 请输入纳税人识别号或者纳税人名称"));
		assertTrue(app.server.requests("queryNsrxydjInterface").isEmpty());
		app.type("et_nsrsbh", "B2");
		app.tap("btn_search");
		assertEquals(BasicListInfoActivity.class, app.current().getClass());
		JsonObject sent = app.server.requests("queryNsrxydjInterface").get(0);
		assertEquals("B2", sent.get("nsrsbh").getAsString());
		// The empty name field is left out of the request.
		assertFalse(sent.has("nsrmc"));
		assertTrue(app.screen(), app.screen().contains("纳税人识别号:\n  B2\n  纳税人名称:\n  乙公司\n  信用等级:\n  B\n"));
		// 甲公司 is A1's record, so it must not be shown.
		assertFalse(app.screen().contains("甲公司"));
	}

	@Test
	public void fixedQuotaByNameAsksItsOwnEndpoint() {
		app.tap("个体户定期定额查询");
		// On this screen the field named et_yjrqq takes the name.
		app.type("et_yjrqq", "小李面馆");
		app.tap("btn_search");
		JsonObject sent = app.server.requests("queryGthdqdeInterface").get(0);
		assertEquals("小李面馆", sent.get("nsrmc").getAsString());
		// The empty number field is left out of the request.
		assertFalse(sent.has("nsrsbh"));
		assertTrue(app.screen(), app.screen().contains("纳税人识别号:\n  G2\n"));
		assertTrue(app.screen(), app.screen().contains("应纳税额:\n  6.2\n"));
		assertTrue(app.server.requests("queryNsrxydjInterface").isEmpty());
	}
}
