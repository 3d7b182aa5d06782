/*
 * Walks the tax-reminder flow against the stub server built from DATA. The first test starts
 * without a login, so the reminder entry leads to the login screen first. It then returns home to
 * read the badge total, opens the category list and drills into one category. The second test sets
 * the static Constant login fields directly, using a taxpayer with no reminder rows. Each test
 * creates its own AppDriver, and tearDown closes it.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.login.LoginActivity_;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J04: tax reminders from the service tab (behind the login) or the badge: categories, then one category's texts. */
@RunWith(RobolectricTestRunner.class)
public class SstxMsgActivityTest {

	/**
	 * Single quotes are swapped for double quotes to make valid JSON. The count for the badge is
	 * taken from the detail list. A1 owns three of its rows (two of type 01, one of type 02), so
	 * the home badge is expected to read 3. The B2 rows must never show, because the assertions
	 * only accept A1's data.
	 */
	private static final String DATA = ("{'nsrLoginInterface': {'answer': 'first', 'refuse': '纳税人识别号或密码错误', 'records': ["
			+ "{'nsrsbh': 'A1', 'password': 'p1', 'nsrmc': '甲公司'}]},"
			+ "'querySytxsInterface': {'answer': 'count', 'from': 'queryTxxxListByTxlbInterface'},"
			+ "'queryTxslbInterface': {'answer': 'list', 'records': ["
			+ "{'nsrsbh': 'A1', 'type': '01', 'sslx': '申报提醒', 'sl': '2'}, {'nsrsbh': 'A1', 'type': '03', 'sslx': '发票提醒', 'sl': '0'},"
			+ "{'nsrsbh': 'B2', 'type': '01', 'sslx': '乙的提醒', 'sl': '1'}]},"
			+ "'queryTxxxListByTxlbInterface': {'answer': 'list', 'records': ["
			+ "{'nsrsbh': 'A1', 'type': '01', 'txnr': '增值税尚未申报'}, {'nsrsbh': 'A1', 'type': '01', 'txnr': '所得税预缴将到期'},"
			+ "{'nsrsbh': 'A1', 'type': '02', 'txnr': '别类的提醒'}, {'nsrsbh': 'B2', 'type': '01', 'txnr': '乙的提醒内容'}]}}").replace('\'', '"');

	private AppDriver app;

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void logsInAtTheGateThenListsCategoriesAndOpensOne() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("便民办税");
		app.tap("税务提醒");
		// The user is not logged in yet, so the first tap on the reminder entry is expected to
		// land on the login screen rather than the list.
		assertEquals(LoginActivity_.class, app.current().getClass());
		app.type("et_username", "A1");
		app.type("et_pwd", "p1");
		app.captcha("et_code");
		app.tap("btn_login");
		// Going back returns to the home screen, where the badge line is read.
		app.back();
		assertTrue(app.screen().contains("提醒\n  3\n"));
		app.tap("税务提醒");
		assertEquals(SstxMsgActivity_.class, app.current().getClass());
		// The category request must carry the logged-in taxpayer's id, which is why B2's category
		// is absent.
		assertEquals("A1", app.server.requests("queryTxslbInterface").get(0).get("nsrsbh").getAsString());
		assertTrue(app.screen().contains("提醒类别:  申报提醒\n  提醒条数:  2\n  提醒类别:  发票提醒\n  提醒条数:  0\n"));
		assertFalse(app.screen().contains("乙的提醒"));
		app.tap("提醒类别:  申报提醒");
		assertEquals(SstxMsgMxActivity_.class, app.current().getClass());
		assertEquals("01", app.server.requests("queryTxxxListByTxlbInterface").get(0).get("type").getAsString());
		assertTrue(app.screen().contains("增值税尚未申报\n  所得税预缴将到期\n"));
		assertFalse(app.screen().contains("别类的提醒"));
		app.back();
		// The invoice category counts 0 reminders, so tapping it is expected to stay on the
		// category list instead of opening the detail screen.
		app.tap("提醒类别:  发票提醒");
		assertEquals(SstxMsgActivity_.class, app.current().getClass());
		app.back();
		// The badge area on the home screen is a second way into the same category list.
		app.tap("rl_message");
		assertEquals(SstxMsgActivity_.class, app.current().getClass());
	}

	@Test
	public void withNoRemindersCountedNothingOpens() {
		app = new AppDriver(DATA);
		// Login is faked through the static fields. C3 has no rows, so its count is 0.
		Constant.isLogin = true;
		Constant.mNsrsbh = "C3";
		app.launch(HomeActivity_.class);
		app.tap("便民办税");
		app.tap("税务提醒");
		// With a zero count the entry only toasts, the badge opens nothing, and no category
		// request is sent.
		assertTrue(app.events.contains("toast: 当前无提醒消息"));
		app.tap("rl_message");
		assertEquals(HomeActivity_.class, app.current().getClass());
		assertTrue(app.server.requests("queryTxslbInterface").isEmpty());
	}
}
