/*
 * Checks the policy-interpretation screen, which the types from initZclxInterface fill. The list
 * follows the chosen type and the typed title, load-more pages within the type, and a row opens
 * its article by id. DATA holds 14 interpretations, 12 of type 1 and 2 of type 2, so filtering by
 * type shows in the counts. setUp opens the screen from the knowledge tab and tearDown closes the
 * driver; the last test opens the result list directly by intent.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J42: policy interpretation (knowledge pos 3): policy types, search by type and title, open the article. */
@RunWith(RobolectricTestRunner.class)
public class ZcjdActivityTest {

	/**
	 * Adds j4 to j14, 11 records all of type 1, each with a leading comma so it follows j3.
	 */
	private static String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 4; i <= 14; i++) {
			sb.append(",{'id': 'j" + i + "', 'wzbt': '解读" + i + "', 'fbsj': '2024-11-01', 'zclx': '1'}");
		}
		return sb.toString();
	}

	private static final String DATA = ("{'initZclxInterface': {'answer': 'list', 'records': ["
			+ "{'zclxdm': '1', 'zclxmc': '增值税'}, {'zclxdm': '2', 'zclxmc': '企业所得税'}]},"
			+ "'queryZcjdListInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'j1', 'wzbt': '留抵退税解读', 'fbsj': '2025-03-14', 'zclx': '1'},"
			+ "{'id': 'j2', 'wzbt': '小微企业解读', 'fbsj': '2025-01-03', 'zclx': '2'},"
			+ "{'id': 'j3', 'wzbt': '研发费用解读', 'fbsj': '2024-12-27', 'zclx': '2'}" + rows() + "]},"
			+ "'queryZcjdDetailInterface': {'answer': 'first', 'records': ["
			+ "{'id': 'j3', 'wzbt': '研发费用解读', 'fbsj': '2024-12-27', 'wznr': '加计扣除比例100%'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("政策解读");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void searchesByTypeAndTitleAndOpensTheArticle() {
		assertEquals(ZcjdActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("[spinner spinner] 增值税"));
		// The first list request uses the spinner's first type before anything is tapped, so j2
		// and j3 of type 2 are not listed.
		assertEquals("1", app.server.requests("queryZcjdListInterface").get(0).get("zclx").getAsString());
		assertTrue(app.screen().contains("留抵退税解读\n  2025-03-14"));
		app.tap("文章标题");
		assertEquals(ZcjdActivity_.class, app.current().getClass());
		// Index 1 picks the second type; the search sends it with the title and restarts at page
		// 1.
		app.pick("spinner", 1);
		app.type("et_title", "研发费用解读");
		app.tap("btn_search");
		JsonObject search = app.server.requests("queryZcjdListInterface").get(1);
		assertEquals("2", search.get("zclx").getAsString());
		assertEquals("研发费用解读", search.get("wzbt").getAsString());
		assertEquals("1", search.get("page").getAsString());
		assertFalse(app.screen().contains("留抵退税解读"));
		assertFalse(app.screen().contains("小微企业解读"));
		// After the search only j3 remains, so tapping its date opens j3's article.
		app.tap("2024-12-27");
		assertEquals(ZcjdListMxActivity_.class, app.current().getClass());
		assertEquals("j3", app.server.requests("queryZcjdDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("政策解读列表明细"));
		assertTrue(app.screen().contains("发布时间 2024-12-27 加计扣除比例100%"));
	}

	@Test
	public void aFailedLoadMoreIsAskedForAgain() throws Exception {
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		app.tap("查看更多");
		assertEquals("2", app.server.requests("queryZcjdListInterface").get(1).get("page").getAsString());
		// Type 1 has 12 records: 10 on page 1 and 2 on page 2, which the retry appended. This
		// adapter holds 3 items besides the rows.
		assertEquals(12, ((ListView) app.find("lv_baseInfo")).getAdapter().getCount() - 3);
	}

	@Test
	public void theResultListOpensTheTappedArticle() {
		// Opens the result list for type 2 with an empty title; tapping j3's title must request
		// j3's detail.
		app.launch(ZcjdListActivity_.class, new Intent().putExtra("zclxdm", "2").putExtra("title", ""));
		app.tap("研发费用解读");
		assertEquals(ZcjdListMxActivity_.class, app.current().getClass());
		assertEquals("j3", app.server.requests("queryZcjdDetailInterface").get(0).get("id").getAsString());
	}
}
