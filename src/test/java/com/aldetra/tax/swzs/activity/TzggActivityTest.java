/*
 * Checks the notice, announcement and helper-article lists reached from the knowledge tab. Each
 * row opens a detail screen that asks for the row's own id, and the notice list pages by load-more
 * until the total. DATA gives 12 notices and one record each for announcements and helper
 * articles. setUp opens the knowledge tab and tearDown closes the driver; scrollTo brings a list
 * row into view by forcing a fresh layout.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J34: notices, announcements and the tax helper's articles, list to detail, from the knowledge tab. */
@RunWith(RobolectricTestRunner.class)
public class TzggActivityTest {

	/**
	 * Joins n records, prefix1 to prefixN, with commas only between them, and dates each one with
	 * day 10 + i. So notice i has id ti and title 通知i号.
	 */
	private static String rows(String prefix, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= n; i++) {
			sb.append(i > 1 ? "," : "").append("{'id': '" + prefix + i + "', 'title': '通知" + i + "号', 'fbsj': '2025-03-" + (10 + i) + "'}");
		}
		return sb.toString();
	}

	private static final String DATA = ("{'querySstzListInterface': {'answer': 'page', 'records': [" + rows("t", 12) + "]},"
			+ "'querySstzDetailInterface': {'answer': 'first', 'records': ["
			+ "{'id': 't2', 'title': '通知2号', 'fbsj': '2025-03-12', 'nr': '<p>二号通知的正文</p>'}]},"
			+ "'querySsggListInterface': {'answer': 'page', 'records': [{'id': 'g1', 'title': '公告甲', 'fbsj': '2025-01-06'}]},"
			+ "'querySsggDetailInterface': {'answer': 'first', 'records': [{'id': 'g1', 'title': '公告甲', 'fbsj': '2025-01-06', 'nr': '公告甲的正文'}]},"
			+ "'queryBsxbsListInterface': {'answer': 'page', 'records': [{'id': 'b1', 'title': '如何申领发票', 'fbsj': '2025-03-21'}]},"
			+ "'queryBsxbsDetailInterface': {'answer': 'first', 'records': [{'id': 'b1', 'title': '如何申领发票', 'fbsj': '2025-03-21', 'nr': '申领发票的步骤'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void noticeListOpensTheNoticeItsRowNames() {
		app.tap("通知公告");
		app.tap("税收通知");
		// A row's screen text puts its title and publish date on separate indented lines.
		assertTrue(app.screen().contains("通知1号\n  2025-03-11"));
		app.tap("通知2号");
		assertEquals(TzggMxActivity_.class, app.current().getClass());
		assertEquals("t2", app.server.requests("querySstzDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("税收通知明细"));
		// The paragraph markup in nr does not appear in the screen text; the body follows the
		// publish time.
		assertTrue(app.screen().contains("发布时间 2025-03-12 二号通知的正文"));
	}

	@Test
	public void announcementsAndTheHelpersArticlesOpenTheirOwnDetails() {
		app.tap("通知公告");
		app.tap("税收公告");
		app.tap("公告甲");
		assertTrue(app.screen().contains("税收公告明细"));
		assertTrue(app.screen().contains("公告甲的正文"));
		// The three backs leave the detail, the announcement list and the notices page, so 纳税人学堂
		// can then be tapped from the knowledge tab.
		app.back();
		app.back();
		app.back();
		app.tap("纳税人学堂");
		app.tap("税务云盘");
		app.tap("办税小帮手");
		assertTrue(app.screen().contains("办税小帮手\n  如何申领发票"));
		app.tap("如何申领发票");
		assertTrue(app.screen().contains("办税小帮手明细"));
		assertTrue(app.screen().contains("申领发票的步骤"));
		assertEquals("b1", app.server.requests("queryBsxbsDetailInterface").get(0).get("id").getAsString());
	}

	/** Scrolls the list so that the row at the position comes into view. */
	static void scrollTo(ListView list, int position) {
		// Measuring at the list's current size with EXACTLY and laying it out at its current
		// bounds runs a layout pass right away. Rows at the new position are then children of the
		// list when the caller looks, and the list keeps its size.
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	@Test
	public void loadMoreFetchesTheNextPageAndStopsAtTheTotal() {
		app.tap("通知公告");
		app.tap("税收通知");
		ListView list = (ListView) app.find("lv_baseInfo");
		// With 12 notices at 10 per page, only 10 rows show at first; the adapter holds 2 items
		// besides the rows.
		assertEquals(10, list.getAdapter().getCount() - 2);
		app.tap("查看更多");
		assertEquals("2", app.server.requests("querySstzListInterface").get(1).get("page").getAsString());
		assertEquals(12, list.getAdapter().getCount() - 2);
		// All 12 notices of the total are now loaded, so this tap only shows a toast and sends no
		// third request.
		app.tap("查看更多");
		assertTrue(app.events.contains("toast: 无更多数据"));
		assertEquals(2, app.server.requests("querySstzListInterface").size());
	}

	@Test
	public void aFailedLoadMoreIsAskedForAgain() throws Exception {
		app.tap("通知公告");
		app.tap("税收通知");
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		app.tap("查看更多");
		// The request after the offline attempt still asks for page 2. The final 12 rows show that
		// the retry's 2 rows were appended exactly once.
		assertEquals("2", app.server.requests("querySstzListInterface").get(1).get("page").getAsString());
		assertEquals(12, ((ListView) app.find("lv_baseInfo")).getAdapter().getCount() - 2);
	}
}
