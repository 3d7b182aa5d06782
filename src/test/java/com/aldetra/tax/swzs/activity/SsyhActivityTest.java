/*
 * Drives the tax-topic screens of the knowledge tab through AppDriver with scripted JSON answers,
 * checking what each list request sends and what the screen then shows. DATA maps each interface
 * name to its records. setUp opens the home screen and the topic page before every test, and
 * tearDown closes the driver. The policy test covers the file-type spinner, and the preference
 * test covers title search without a file type. Two tests check that a failed load-more is asked
 * for again with the same page number: one from the topic screen, one from a result list opened
 * directly by intent.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39: policies (with the file-type filter) and tax preferences, searched, listed and opened. */
@RunWith(RobolectricTestRunner.class)
public class SsyhActivityTest {

	/**
	 * Builds 23 extra preference records, y3 to y25, each with a leading comma so it follows y2.
	 * With y1 and y2 the preference list has 25 records, enough to fill pages 1 and 2 and part of
	 * page 3 in the paging test.
	 */
	private static String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 3; i <= 25; i++) {
			sb.append(",{'id': 'y" + i + "', 'wzbt': '优惠" + i + "', 'fbrq': '2024-12-01'}");
		}
		return sb.toString();
	}

	/**
	 * Single quotes keep the literal readable and are turned into double quotes at the end, so no
	 * value here may contain an apostrophe. The policy records carry wjlx, so a request filtering
	 * on type 1 gets only f1 and f2, and type 2 gets only f3, as the first test asserts.
	 */
	private static final String DATA = ("{'queryZcfgListInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'f1', 'wzbt': '总局甲公告', 'fbrq': '2025-03-28', 'wjlx': '1'},"
			+ "{'id': 'f2', 'wzbt': '总局乙公告', 'fbrq': '2025-03-21', 'wjlx': '1'},"
			+ "{'id': 'f3', 'wzbt': '地方丙公告', 'fbrq': '2025-01-03', 'wjlx': '2'}]},"
			+ "'queryZcfgDetailInterface': {'answer': 'first', 'records': ["
			+ "{'id': 'f3', 'wh': '市局公告2025年第1号', 'wzbt': '地方丙公告', 'fbrq': '2025-01-03', 'wznr': '丙公告的正文'}]},"
			+ "'querySsyhListInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'y1', 'wzbt': '小微企业优惠', 'fbrq': '2025-03-28'}, {'id': 'y2', 'wzbt': '租赁住房优惠', 'fbrq': '2025-01-10'}" + rows() + "]},"
			+ "'querySsyhDetailInterface': {'answer': 'first', 'records': ["
			+ "{'id': 'y2', 'wh': '财税〔2025〕12号', 'wzbt': '租赁住房优惠', 'fbrq': '2025-01-10', 'wznr': '租赁住房免征房产税'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("涉税专题");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void policiesFilterByFileTypeAndOpenTheFile() {
		app.tap("政策法规");
		// The first list request goes out when the policy screen opens and already carries file
		// type 1, which is why the local notice is absent before any search.
		assertEquals("1", app.server.requests("queryZcfgListInterface").get(0).get("wjlx").getAsString());
		assertTrue(app.screen().contains("总局甲公告"));
		assertFalse(app.screen().contains("地方丙公告"));
		// Index 1 of sp_wjlx selects file type 2; the search restarts paging, so it asks for page
		// 1 again.
		app.pick("sp_wjlx", 1);
		app.tap("btn_search");
		JsonObject search = app.server.requests("queryZcfgListInterface").get(1);
		assertEquals("2", search.get("wjlx").getAsString());
		assertEquals("1", search.get("page").getAsString());
		assertFalse(app.screen().contains("总局甲公告"));
		app.tap("地方丙公告");
		assertEquals(SsyhListMxActivity_.class, app.current().getClass());
		assertEquals("f3", app.server.requests("queryZcfgDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("政策法规列表明细"));
		assertTrue(app.screen().contains("文号:市局公告2025年第1号"));
		assertTrue(app.screen().contains("丙公告的正文"));
	}

	@Test
	public void preferencesSearchByTitleWithoutAFileType() {
		app.tap("税收优惠");
		// The screen text names no sp_wjlx, so the preferences screen has no file-type spinner,
		// and the search request below must not carry wjlx either.
		assertFalse(app.screen().contains("sp_wjlx"));
		app.tap("文章标题");
		assertEquals(SsyhActivity_.class, app.current().getClass());
		app.type("et_wzbt", "租赁住房优惠");
		app.tap("btn_search");
		// Index 1 is the search; index 0 is the list request sent when the screen opened.
		JsonObject search = app.server.requests("querySsyhListInterface").get(1);
		assertEquals("租赁住房优惠", search.get("wzbt").getAsString());
		assertFalse(search.has("wjlx"));
		assertFalse(app.screen().contains("小微企业优惠"));
		// Taps the row by its publish date, which after the title search matches only the
		// remaining row.
		app.tap("2025-01-10");
		assertTrue(app.screen().contains("税收优惠列表明细"));
		assertTrue(app.screen().contains("租赁住房免征房产税"));
	}

	@Test
	public void aFailedThirdPageIsAskedForAgainWithoutRepeatingTheSecond() throws Exception {
		app.tap("税收优惠");
		// Loads page 2; the next tap, with the server offline, fails while asking for page 3.
		app.tap("查看更多");
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		app.tap("查看更多");
		// If the failure had advanced the page counter this would be 4, and if it had fallen back
		// it would repeat page 2. The 25 rows are 10 + 10 + 5, and this adapter holds 3 items
		// besides the rows.
		assertEquals("3", app.server.requests("querySsyhListInterface").get(2).get("page").getAsString());
		assertEquals(25, ((ListView) app.find("lv_baseInfo")).getAdapter().getCount() - 3);
	}

	@Test
	public void theResultListAsksForAFailedPageAgain() throws Exception {
		// Opens the result list directly with one row already in jsonData and a total of 25, so
		// the first load-more asks for page 2.
		app.launch(SsyhListActivity_.class, new Intent().putExtra("titleName", "税收优惠").putExtra("flag", "SSYH")
				.putExtra("jsonData", "{'total': '25', 'resultList': [{'id': 'y1', 'wzbt': '小微企业优惠', 'fbrq': '2025-03-28'}]}")
				.putExtra("mUrl", Constant.getSsyhListInfo()).putExtra("params", "{}"));
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		app.tap("查看更多");
		// Page 2 is retried after the failure. The 11 rows are 1 from jsonData plus 10 from page
		// 2; this list's adapter holds 2 items besides the rows.
		assertEquals("2", app.server.requests("querySsyhListInterface").get(0).get("page").getAsString());
		assertEquals(11, ((ListView) app.find("lv_baseInfo")).getAdapter().getCount() - 2);
	}
}
