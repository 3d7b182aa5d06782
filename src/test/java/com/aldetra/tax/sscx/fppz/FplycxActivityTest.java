/*
 * Covers invoice queries for the logged-in taxpayer A1. These include the collection form that
 * opens the paged BasicListInfoActivity, result screens launched directly with prepared extras,
 * the authentication and audit queries, and issued invoices with their detail list. data()
 * describes the endpoints, with eleven collection records so that a second page is needed. setUp
 * logs in through Constant and opens the 发票凭证 list, so each test starts from there. firstPage
 * builds the extras a query screen hands its result list, so a result list can be started without
 * a form.
 */
package com.aldetra.tax.sscx.fppz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.ZyfpcxEntity;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28: the invoice queries of a logged-in taxpayer: forms that open the paged result list, the audit result, issued invoices and their details. */
@RunWith(RobolectricTestRunner.class)
public class FplycxActivityTest {

	/**
	 * Builds records F1 to F11 with lyrq 2024-01-11 to 2024-01-21 (10 + i); F11 is looked for only
	 * after the second page has loaded.
	 */
	private static String data() {
		StringBuilder taken = new StringBuilder();
		for (int i = 1; i <= 11; i++) {
			taken.append(i == 1 ? "" : ", ").append("{'nsrsbh': 'A1', 'fplyrqq': '2024-01-01', 'fplyrqz': '2024-12-31', 'lyrq': '2024-01-")
					.append(10 + i).append("', 'fpdm': 'F").append(i).append("', 'fpzl': '普通发票', 'fpqh': '1', 'fpzh': '50', 'fs': '50'}");
		}
		return ("{'queryFplycxInterface': {'answer': 'page', 'records': [" + taken + "]},"
				+ "'queryHyzzszyfprzInterface': {'answer': 'page', 'records': ["
				+ "{'nsrsbh': 'A1', 'rzrqq': '2024-01-01', 'rzrqz': '2024-12-31', 'fp_dm': 'HG01', 'fphm': '0051', 'xhfsbh': '北京海关', 'kprq': '2024-01-06', 'je': '800.00', 'se': '104.00', 'rzrq': '2024-01-16'}]},"
				+ "'queryHgzyjksjhInterface': {'answer': 'first', 'refuse': '未查询到稽核结果', 'records': ["
				+ "{'nsrsbh': 'A1', 'jhny': '2024-06', 'nsrmc': '甲公司', 'cxjg': '比对相符'}]},"
				+ "'queryFdqnsrjhjgcxInterface': {'answer': 'first', 'refuse': '未查询到稽核结果', 'records': ["
				+ "{'nsrsbh': 'A1', 'nssbq': '2024-07', 'nsrmc': '甲公司', 'cxjg': '尚未比对'}]},"
				+ "'queryPtfpkjqkHzInterface': {'answer': 'list', 'records': ["
				+ "{'nsrsbh': 'A1', 'kprqq': '2024-01-01', 'kprqz': '2024-12-31', 'fpdm': 'P1', 'fpmc': '普通发票', 'kpzje': '100.00', 'kpzse': '3.00'},"
				+ "{'nsrsbh': 'A1', 'kprqq': '2024-01-01', 'kprqz': '2024-12-31', 'fpdm': 'P2', 'fpmc': '电子普通发票', 'kpzje': '200.00', 'kpzse': '6.00'}]},"
				+ "'queryPtfpkjqkMxInterface': {'answer': 'page', 'records': ["
				+ "{'nsrsbh': 'A1', 'kprqq': '2024-01-01', 'kprqz': '2024-12-31', 'fpdm': 'P1', 'fphm': '0001', 'kprq': '2024-01-11', 'je': '100.00', 'se': '3.00'},"
				+ "{'nsrsbh': 'A1', 'kprqq': '2024-01-01', 'kprqz': '2024-12-31', 'fpdm': 'P2', 'fphm': '0002', 'kprq': '2024-02-11', 'je': '200.00', 'se': '6.00'}]}}")
				.replace('\'', '"');
	}

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(data());
		// The login state is set before the home screen is launched, so the login-gated rows open
		// their forms.
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		app.launch(HomeActivity_.class);
		app.tap("发票凭证");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void collectionQueryOpensTheResultListAndPagesToTheTotal() {
		app.tap("发票领用查询");
		app.tap("btn_search");
		// The start date is checked before the end date, and neither empty form sends a request.
		assertTrue(app.events.contains("toast: 请输入发票领用开始日期"));
		app.type("et_yjrqq", "2024-01-01");
		app.tap("btn_search");
		assertTrue(app.events.contains("toast: 请输入发票领用结束日期"));
		app.type("et_yjrqz", "2024-12-31");
		app.tap("btn_search");
		assertEquals(BasicListInfoActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("发票领用查询结果\n  领用日期:\n  2024-01-11\n  发票代码:\n  F1\n"));

		app.tap("查看更多");
		JsonObject second = app.server.requests("queryFplycxInterface").get(1);
		// The second request asks for page 2 and still carries the end date typed on the form, so
		// paging keeps the query's parameters.
		assertEquals(2, second.get("page").getAsInt());
		assertEquals("2024-12-31", second.get("fplyrqz").getAsString());
		app.find("F11");
		app.tap("查看更多");
		assertTrue(app.events.contains("toast: 无更多数据"));
		// No third request is sent: all 11 records are loaded.
		assertEquals(2, app.server.requests("queryFplycxInterface").size());
	}

	/** The extras a query screen opens its result list with: the first page and where the next ones come from. */
	private static Intent firstPage(String jsonData, String... more) {
		// More is empty or holds exactly two values: more[0] becomes the next-page address and
		// more[1] its parameters, so callers pass both or neither.
		Intent intent = new Intent().putExtra("titleName", "查询").putExtra("flag", "PTFP").putExtra("curTitles", ZyfpcxEntity.getTitle())
				.putExtra("jsonData", jsonData.replace('\'', '"'));
		return more.length == 0 ? intent : intent.putExtra("mUrl", more[0]).putExtra("params", more[1]);
	}

	@Test
	public void resultListsAskForAFailedPageAgain() {
		// the server refuses the next pages: it doesn't know the method
		String refused = Constant.getUrl("ISscxService", "queryNextPageInterface");
		app.launch(BasicListInfoActivity.class, firstPage("{'total': '11', 'resultList': [{'fpdm': 'F1'}]}", refused, "{}"));
		app.tap("查看更多");
		app.tap("查看更多");
		app.back();
		app.launch(FpkjResultActivity_.class, firstPage("{'total': '11', 'returnObj': [{'fpdm': 'P1'}]}", refused, "{}"));
		app.tap("查看更多");
		app.tap("查看更多");
		// Two taps on each of the two screens, each again asking for page 2 because none
		// succeeded, give four requests.
		assertEquals(4, app.server.requests("queryNextPageInterface").size());
		for (JsonObject sent : app.server.requests("queryNextPageInterface")) {
			assertEquals(2, sent.get("page").getAsInt());
		}
	}

	@Test
	public void aResultListWithoutANextPageAddressOrRowsStaysOpen() {
		app.launch(BasicListInfoActivity.class, firstPage("{'total': '11', 'resultList': [{'fpdm': 'F1'}]}"));
		// Without mUrl the tap on "查看更多" must leave the screen open.
		app.tap("查看更多");
		assertEquals(BasicListInfoActivity.class, app.current().getClass());
		// a reply with neither resultList nor returnObj shows no rows
		app.launch(BasicListInfoActivity.class, firstPage("{'total': '0'}"));
		assertEquals(BasicListInfoActivity.class, app.current().getClass());
	}

	@Test
	public void authenticationQueryUsesItsOwnEndpointAndColumns() {
		app.tap("发票认证查询");
		app.tap("海关增值税专用缴款书认证");
		app.type("et_yjrqq", "2024-01-01");
		app.type("et_yjrqz", "2024-12-31");
		app.tap("btn_search");
		assertEquals("2024-01-01", app.server.requests("queryHyzzszyfprzInterface").get(0).get("rzrqq").getAsString());
		assertTrue(app.screen(), app.screen().contains("发票代码:\n  HG01\n  发票号码:\n  0051\n  销货方纳税人识别号:\n  北京海关\n"));
	}

	@Test
	public void auditResultsAskByTheKeyOfTheirKind() {
		app.tap("稽核结果查询");
		app.tap("海关专用缴款书稽核结果");
		app.tap("btn_search");
		// An empty month is refused before any request is made.
		assertTrue(app.events.contains("toast: 请填写稽核年月"));
		app.type("et_jhyf", "2024-06");
		app.tap("btn_search");
		assertEquals(HhjgcxMxActivity_.class, app.current().getClass());
		// The audit result shows the company name beside the cxjg text.
		assertTrue(app.screen(), app.screen().contains("甲公司:\n  \t\t\t比对相符\n"));
		app.back();
		app.back();

		app.tap("辅导期纳税人稽核结果");
		app.type("et_jhyf", "2024-07");
		app.tap("btn_search");
		assertEquals("2024-07", app.server.requests("queryFdqnsrjhjgcxInterface").get(0).get("nssbq").getAsString());
		// The tutoring-period audit sends its period as nssbq and not under jhny, the key the
		// customs audit uses.
		assertFalse(app.server.requests("queryFdqnsrjhjgcxInterface").get(0).has("jhny"));
		assertTrue(app.screen(), app.screen().contains("尚未比对"));
	}

	@Test
	public void issuedInvoicesOpenTheDetailsOfTheTappedCode() {
		app.tap("发票开具查询");
		app.tap("普通发票开具情况查询");
		app.type("et_kprq", "2024-01-01");
		app.type("et_nsrsbh", "2024-12-31");
		app.tap("btn_search");
		assertEquals(FpkjResultActivity_.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("发票代码:\n  P2\n  发票名称:\n  电子普通发票\n"));
		// Tapping code P2 asks for its details with that code and the start date of the query
		// range.
		app.tap("P2");
		JsonObject sent = app.server.requests("queryPtfpkjqkMxInterface").get(0);
		assertEquals("P2", sent.get("fpdm").getAsString());
		assertEquals("2024-01-01", sent.get("kprqq").getAsString());
		assertEquals(BasicListInfoActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("发票号码:\n  0002\n  开票日期:\n  2024-02-11\n"));
		// 0001 belongs to P1, so its absence shows the detail list holds only the tapped code's
		// invoices.
		assertFalse(app.screen().contains("0001"));
	}
}
