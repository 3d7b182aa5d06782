/*
 * Checks two queries of the 申报征收 menu for a logged-in taxpayer A1. The declaration query needs
 * both ends of the period and sends the code of the picked tax kind; the spinner's last choice
 * sends no code. The overdue query needs only its end date, sends the month picked from a pop-up
 * and leaves the year out. Each result screen is expected to show only the records that match what
 * was sent.
 */
package com.aldetra.tax.sscx.zscx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: declaration and collection queries of a logged-in taxpayer: the tax-kind choice and the overdue query's optional month. */
@RunWith(RobolectricTestRunner.class)
public class SbxxcxActivityTest {

	/**
	 * The declaration records carry codes 01 and 02, and the overdue records months 1 and 2, so
	 * each filter leaves one record.
	 */
	private static final String DATA = ("{'querySbcxInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'ksrq': '2024-01-01', 'jsrq': '2024-12-31', 'zsxm': '01', 'sssq_q': '2024-01-01', 'sssq_z': '2024-01-31', 'ynse': '390.00', 'sbfs_mc': '网上申报'},"
			+ "{'nsrsbh': 'A1', 'ksrq': '2024-01-01', 'jsrq': '2024-12-31', 'zsxm': '02', 'sssq_q': '2024-02-01', 'sssq_z': '2024-02-29', 'ynse': '150.00', 'sbfs_mc': '上门申报'}]},"
			+ "'queryYqwsbcxInterface': {'answer': 'page', 'records': ["
			+ "{'nsrsbh': 'A1', 'jzrq': '2024-12-31', 'nd': '2024', 'yf': '1', 'zsxm': '增值税', 'sbqx': '2024-02-15'},"
			+ "{'nsrsbh': 'A1', 'jzrq': '2024-12-31', 'nd': '2024', 'yf': '2', 'zsxm': '印花税', 'sbqx': '2024-03-15'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		app.launch(HomeActivity_.class);
		app.tap("申报征收");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void declarationQuerySendsTheChosenTaxKindsCode() {
		app.tap("申报信息查询");
		app.type("et_yjrqq", "2024-01-01");
		app.tap("btn_search");
		// A start date alone is refused.
		assertTrue(app.events.contains("toast: 请输入所属期止"));
		app.type("et_yjrqz", "2024-12-31");
		// Index 1 is a position in the spinner's adapter.
		app.pick("spinner", 1);
		app.tap("btn_search");
		assertEquals(BasicListInfoActivity.class, app.current().getClass());
		// 消费税 is tax item 02
		assertEquals("02", app.server.requests("querySbcxInterface").get(0).get("zsxm").getAsString());
		assertTrue(app.screen(), app.screen().contains("所属期起:\n  2024-02-01\n"));
		// The first declaration record, with code 01, must not be shown.
		assertFalse(app.screen().contains("2024-01-31"));
		// Goes back to the form, which keeps its dates for the second search.
		app.back();

		// the last choice, "没有符合条件的信息", asks without a tax kind
		app.pick("spinner", 6);
		app.tap("btn_search");
		// The second request, at index 1, has no zsxm.
		assertFalse(app.server.requests("querySbcxInterface").get(1).has("zsxm"));
		// Without a tax kind, both records come back.
		assertTrue(app.screen(), app.screen().contains("2024-01-31"));
	}

	@Test
	public void overdueDeclarationsNeedOnlyTheEndDateAndTakeThePickedMonth() {
		app.tap("逾期未申报查询");
		app.tap("btn_search");
		assertTrue(app.events.contains("toast: 请输入截止日期"));
		app.type("et_yjrqz", "2024-12-31");
		app.tap("tv_spinner");
		// find matches the exact text "2" before any text that only contains it.
		app.tap("2");
		app.tap("btn_search");
		JsonObject sent = app.server.requests("queryYqwsbcxInterface").get(0);
		assertEquals("2", sent.get("yf").getAsString());
		// The year is not sent.
		assertFalse(sent.has("nd"));
		assertTrue(app.screen(), app.screen().contains("征收项目:\n  印花税\n"));
		assertFalse(app.screen().contains("增值税"));
	}
}
