/*
 * Checks the full-text search reached from the home "更多" pop-up. setUp gives the list query one
 * record for 社保 and twelve for 发票, so a search for 发票 pages through two pages; the detail query
 * answers for a chosen id. The tests check trimming and refusal of the search text, paging up to
 * the total, the retry of a failed page, and the detail page's web content.
 */
package com.aldetra.tax.sscx.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J07: full-text search from the home "more" pop-up: paged results up to the total, then one result's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

	private AppDriver app;
	private String data;

	@Before
	public void setUp() {
		StringBuilder records = new StringBuilder("{'ssnr': '社保', 'id': 'S1', 'title': '社保费公告', 'fbrq': '2024-05-01', 'content': '社保'}");
		// Record i has id Fi, title 发票公告i and day 10+i. For example, record 11 has id F11 and day
		// 21.
		for (int i = 1; i <= 12; i++) {
			records.append(", {'ssnr': '发票', 'id': 'F" + i + "', 'title': '发票公告" + i + "', 'fbrq': '2024-01-" + (10 + i)
					+ "', 'content': '<p>第" + i + "号发票公告正文</p>'}");
		}
		data = ("{'queryQjcxlbInterface': {'answer': 'page', 'records': [" + records + "]},"
				+ "'queryQjcxDetailInterface': {'answer': 'first', 'from': 'queryQjcxlbInterface'}}").replace('\'', '"');
		app = new AppDriver(data);
		app.launch(HomeActivity_.class);
		app.tap("更多");
		app.tap("全文搜索");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void pagesResultsUpToTheTotalAndOpensOne() {
		// The text is typed with spaces around it, and the request carries it trimmed.
		app.type("et_nsrsbh", " 发票 ");
		app.tap("btn_search");
		assertEquals(SearchAllListActivity_.class, app.current().getClass());
		assertEquals("发票", app.server.requests("queryQjcxlbInterface").get(0).get("ssnr").getAsString());
		// In this list the label and value share one text view, so they print on one line.
		assertTrue(app.screen().contains("标题:  发票公告1\n  时间:  2024-01-11\n"));
		assertFalse(app.screen().contains("社保费公告"));
		app.tap("查看更多");
		assertEquals(2, app.server.requests("queryQjcxlbInterface").get(1).get("page").getAsInt());
		// find scrolls the list down to the last record.
		app.find("标题:  发票公告12");
		app.tap("查看更多");
		assertTrue(app.events.contains("toast: 无更多数据"));
		// The third tap sends no request.
		assertEquals(2, app.server.requests("queryQjcxlbInterface").size());
		// Opens the detail page of record 11.
		app.tap("标题:  发票公告11");
		assertEquals(SearchAllMxActivity_.class, app.current().getClass());
		assertEquals("F11", app.server.requests("queryQjcxDetailInterface").get(0).get("id").getAsString());
		// print shows the web view's last loaded HTML with its tags stripped and its spaces
		// collapsed.
		assertTrue(app.screen().contains("[web 发票公告11 发布时间 2024-01-21 第11号发票公告正文]"));
	}

	@Test
	public void aFailedPageIsAskedForAgain() throws Exception {
		app.type("et_nsrsbh", "发票");
		app.tap("btn_search");
		// Only the first 查看更多 meets the offline server.
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		app.tap("查看更多");
		// The retry asks for page 2 again.
		assertEquals(2, app.server.requests("queryQjcxlbInterface").get(1).get("page").getAsInt());
		app.find("标题:  发票公告12");
	}

	@Test
	public void aBlankSearchIsRefused() {
		// Text made only of spaces counts as blank.
		app.type("et_nsrsbh", "  ");
		app.tap("btn_search");
		assertTrue(app.events.contains("toast: 请输入搜索的内容"));
		assertEquals(SearchAllActivity_.class, app.current().getClass());
		assertTrue(app.server.requests("queryQjcxlbInterface").isEmpty());
	}
}
