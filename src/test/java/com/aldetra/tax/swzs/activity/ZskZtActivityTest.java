/*
 * Checks the 12366 knowledge base list. Its 11 entries fill a first page of 10 and a second page
 * of 1; load-more fetches page 2, and tapping the entry it brought opens that entry's answer by
 * id. setUp reaches the list from the knowledge tab and tearDown closes the driver.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J44: the 12366 knowledge base (knowledge pos 5): paged entries, a row opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class ZskZtActivityTest {

	/**
	 * Joins k1 to k11 with commas only between records. k11 lands on page 2, so opening it shows
	 * that rows from a loaded page can be tapped.
	 */
	private static String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 11; i++) {
			sb.append(i > 1 ? "," : "").append("{'id': 'k" + i + "', 'bt': '条目" + i + "', 'rq': '2025-01-" + (10 + i) + "'}");
		}
		return sb.toString();
	}

	private static final String DATA = ("{'queryZskListInterface': {'answer': 'page', 'records': [" + rows() + "]},"
			+ "'queryZskDetailInterface': {'answer': 'first', 'records': ["
			+ "{'id': 'k11', 'bt': '条目11', 'rq': '2025-01-21', 'nr': '第十一条的答复'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("12366知识库");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void theNextPagesEntryOpensItsAnswer() {
		assertEquals(ZskZtActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("12366知识库\n  条目1\n  2025-01-11"));
		app.tap("查看更多");
		assertEquals("2", app.server.requests("queryZskListInterface").get(1).get("page").getAsString());
		app.tap("条目11");
		assertEquals(ZskListMxActivity_.class, app.current().getClass());
		assertEquals("k11", app.server.requests("queryZskDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("12366知识库列表明细"));
		// The detail text runs title, publish time and answer in that order.
		assertTrue(app.screen().contains("条目11 发布时间 2025-01-21 第十一条的答复"));
	}
}
