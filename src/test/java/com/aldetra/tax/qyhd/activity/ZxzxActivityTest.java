/*
 * Covers the online-question flow: submitting a question, finding it by serial in the browsed
 * list, paging through that list, and the form's checks. data(n) builds the server description
 * with n existing questions. The first test shows that a submitted question then appears in the
 * browse list as one more row. rows() and tapMore work on the ListView directly; rows() leaves out
 * header and footer views so it counts only data rows. Each test creates its own driver, and
 * tearDown closes whichever one was created last.
 */
package com.aldetra.tax.qyhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: asking a question online (enterprise tab pos 1) and finding it in the browsed list and its detail. */
@RunWith(RobolectricTestRunner.class)
public class ZxzxActivityTest {

	/**
	 * Builds records z1 to zn with serials L1 to Ln and titles 问题1 to 问题n. The comma goes only
	 * before the second and later records, so data(2) gives two records, data(0) an empty array,
	 * and none has a trailing comma.
	 */
	private static String data(int existing) {
		StringBuilder records = new StringBuilder();
		for (int i = 1; i <= existing; i++) {
			records.append(i > 1 ? "," : "").append("{'id': 'z" + i + "', 'lsh': 'L" + i + "', 'bt': '问题" + i + "', 'zxr': '张伟',"
					+ " 'zxsj': '2025-03-01 10:00:00', 'zxnr': '内容" + i + "', 'fhnr': '答复" + i + "'}");
		}
		return ("{'zxzxtwInterface': {'answer': 'add', 'into': 'queryZxzxListInterface', 'reply': 'lsh', 'make': {"
				+ "'lsh': 'serial', 'id': 'serial', 'bt': '=title', 'zxr': '=name', 'zxnr': '=content'}},"
				+ "'queryZxzxListInterface': {'answer': 'page', 'records': [" + records + "]},"
				+ "'queryZxzxDetailInterface': {'answer': 'first', 'from': 'queryZxzxListInterface'}}").replace('\'', '"');
	}

	private AppDriver app;

	@After
	public void tearDown() {
		app.close();
	}

	/** Taps "查看更多" at the list's end (the footer, below the screen's rows). */
	private void tapMore() {
		ListView list = (ListView) app.find("lv_baseInfo");
		// The footer sits at the last adapter position, so getView there builds it with no reused
		// view and clicks it even when it is off screen; settle then lets the request and the list
		// update finish.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		app.settle();
	}

	private int rows() {
		ListView list = (ListView) app.find("lv_baseInfo");
		// getCount includes the "查看更多" footer and any headers, so subtracting both leaves only
		// data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void asksAQuestionAndFindsItBySerial() {
		app = new AppDriver(data(2));
		app.launch(HomeActivity_.class);
		app.tap("home_rd_item4");
		app.tap("在线咨询");
		app.tap("ll_sswfjjxw");
		assertEquals(ZxzxActivity_.class, app.current().getClass());
		app.type("et_name", "赵六");
		app.type("et_phone", "13700000000");
		app.type("et_title", "新办企业领票");
		app.type("et_content", "第一次领发票要带什么");
		// The assertion below shows that category index 4 is sent as consultType "17".
		app.pick("spinner_consultType", 4);
		app.captcha("et_code");
		app.tap("btn_commit");
		String lsh = ((TextView) app.find("tv_lsh")).getText().toString();
		assertEquals("17", app.server.requests("zxzxtwInterface").get(0).get("consultType").getAsString());

		app.back();
		app.tap("ll_sswfjjck");
		assertEquals(ZxzxCkActivity_.class, app.current().getClass());
		// The two existing records plus the one just submitted make 3.
		assertEquals(3, rows());
		app.type("et_lsh", lsh);
		app.tap("btn_search");
		// Searching the new serial narrows the list to that single row.
		assertEquals(1, rows());
		app.tap("新办企业领票");
		assertEquals(ZxzxCklistDeailsActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("赵六"));
		assertTrue(app.screen().contains("第一次领发票要带什么"));
	}

	@Test
	public void browsingLoadsPagesUntilTheTotalAndOpensTheTappedRow() {
		app = new AppDriver(data(12));
		app.launch(ZxzxCkActivity_.class, new Intent().putExtra("flag", "ZXZX").putExtra("titleName", "在线咨询查询"));
		// Of 12 records the first page shows 10, the second tap of "查看更多" adds the other 2, and a
		// third tap sends no request since 12 is the total.
		assertEquals(10, rows());
		tapMore();
		assertEquals(12, rows());
		assertEquals("2", app.server.requests("queryZxzxListInterface").get(1).get("page").getAsString());
		tapMore();
		assertTrue(app.events.contains("toast: 无更多数据"));
		// Still two requests: the third tap is answered locally with 无更多数据.
		assertEquals(2, app.server.requests("queryZxzxListInterface").size());
		app.tap("问题2");
		assertEquals("z2", app.server.requests("queryZxzxDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("答复2"));
	}

	@Test
	public void theSearchRowIsNoResultAndASearchEmptiesTheListAtOnce() {
		app = new AppDriver(data(12));
		app.launch(ZxzxCkActivity_.class, new Intent().putExtra("flag", "ZXZX").putExtra("titleName", "在线咨询查询"));
		// Tapping the "流水号" label must neither open another screen nor ask for a detail.
		app.tap("流水号");
		assertEquals(ZxzxCkActivity_.class, app.current().getClass());
		assertTrue(app.server.requests("queryZxzxDetailInterface").isEmpty());

		app.type("et_lsh", "L2");
		ListView list = (ListView) app.find("lv_baseInfo");
		// performClick is called directly rather than through tap, so the scroll happens while the
		// search reply is still pending; the list must still hold exactly the one match
		// afterwards.
		app.find("btn_search").performClick();
		// the user swipes the list before the reply has come
		list.scrollListBy(list.getHeight());
		app.settle();
		assertEquals(1, rows());
		assertTrue(app.screen().contains("问题2"));
	}

	/** A page that fails (the server is away) is asked for again by the next tap on "查看更多". */
	private void aFailedPageIsAskedForAgain(Class<? extends Activity> screen) throws Exception {
		app = new AppDriver(data(12));
		app.launch(screen, new Intent().putExtra("flag", "ZXZX").putExtra("titleName", "在线咨询查询"));
		// The server is away only for the first tap, so that page fails and the list keeps its 10
		// rows; the next tap must still ask for page 2 and bring the list to 12.
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		assertEquals(10, rows());
		app.tap("查看更多");
		assertEquals("2", app.server.requests("queryZxzxListInterface").get(1).get("page").getAsString());
		assertEquals(12, rows());
	}

	@Test
	public void aFailedPageIsAskedForAgainInBothLists() throws Exception {
		// The same steps run on both list screens; the first driver is closed before the helper
		// creates the second.
		aFailedPageIsAskedForAgain(ZxzxCkActivity_.class);
		app.close();
		aFailedPageIsAskedForAgain(ZxzxCkListActivity_.class);
	}

	@Test
	public void aLongQuestionAndNoCategoryAreRefused() {
		app = new AppDriver(data(0));
		app.launch(ZxzxActivity_.class, new Intent().putExtra("flag", "ZXZX").putExtra("titleName", "在线咨询"));
		app.type("et_name", "赵六");
		app.type("et_phone", "13700000000");
		app.type("et_title", "长问题");
		// new char[501] holds 501 '\0' characters, each replaced by '字', one more than the 500
		// allowed by the toast's limit.
		app.type("et_content", new String(new char[501]).replace('\0', '字'));
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 输入的内容不能大于500字!"));
		// the first item only asks for a category
		app.type("et_content", "短问题");
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 请选择咨询类别!"));
		// Neither refused commit may reach the server.
		assertTrue(app.server.requests("zxzxtwInterface").isEmpty());
	}
}
