/*
 * Tests the hot-question screen, which lists each question with its serial, asker and time. The
 * list can be searched by serial, title or asker, and a question opens in a detail screen showing
 * the question and the bureau's reply. Searches and paging are checked through the list queries
 * the server recorded.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J40: hot questions searched by serial, title or asker, and opened with the bureau's reply. */
@RunWith(RobolectricTestRunner.class)
public class RdwtCxActivityTest {

	/**
	 * Adds eleven questions, w1 to w11, whose serials run from 2025000311 to 2025000321. With w0
	 * that makes 12, enough to fill a second page, after which a third tap finds nothing more.
	 */
	private static String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 11; i++) {
			sb.append(",{'id': 'w" + i + "', 'lsh': '20250003" + (10 + i) + "', 'bt': '问题" + i + "', 'zxr': '赵先生', 'zxsj': '2025-02-01'}");
		}
		return sb.toString();
	}

	private static final String DATA = ("{'queryRdwtListInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'w0', 'lsh': '2025000309', 'bt': '发票丢失如何处理？', 'zxr': '李女士', 'zxsj': '2025-03-21'}" + rows() + "]},"
			+ "'queryRdwtDetailInterface': {'answer': 'first', 'records': ["
			+ "{'id': 'w0', 'bt': '发票丢失如何处理？', 'zxr': '李女士', 'zxsj': '2025-03-21', 'zxnr': '丢了专用发票', 'fhnr': '请登报声明作废'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("涉税专题");
		app.tap("其他专题");
		app.tap("热点问题");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void searchesByAskerAndOpensTheQuestionWithItsReply() {
		assertEquals(RdwtCxActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("发票丢失如何处理？\n  流水号：\n  2025000309\n  咨询人：\n  李女士\n  咨询时间：\n  2025-03-21"));
		app.tap("流水号:");
		assertEquals(RdwtCxActivity_.class, app.current().getClass());
		// The asker field is et_yjrqz, and the search sends the second query with zxr set, which
		// leaves 问题1 and the other added questions off the screen.
		app.type("et_yjrqz", "李女士");
		app.tap("btn_search");
		JsonObject search = app.server.requests("queryRdwtListInterface").get(1);
		assertEquals("李女士", search.get("zxr").getAsString());
		assertFalse(app.screen().contains("问题1"));
		app.tap("2025000309");
		assertEquals(RdwtListMxActivity_.class, app.current().getClass());
		assertEquals("w0", app.server.requests("queryRdwtDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("热点问题列表明细"));
		assertTrue(app.screen().contains("丢了专用发票 回复： 请登报声明作废"));
	}

	@Test
	public void aNewSearchStartsAgainAtPageOne() {
		ListView list = (ListView) app.find("lv_baseInfo");
		app.tap("查看更多");
		assertEquals("2", app.server.requests("queryRdwtListInterface").get(1).get("page").getAsString());
		app.tap("查看更多");
		assertTrue(app.events.contains("toast: 无更多数据"));
		// Scrolls the list back to position 0 with a helper from TzggActivityTest. After paging, a
		// serial search still restarts at page 1 and leaves a single row.
		TzggActivityTest.scrollTo(list, 0);
		app.type("et_nsrsbh", "2025000309");
		app.tap("btn_search");
		assertEquals("1", app.server.requests("queryRdwtListInterface").get(2).get("page").getAsString());
		assertEquals(1, list.getAdapter().getCount() - 3);
	}
}
