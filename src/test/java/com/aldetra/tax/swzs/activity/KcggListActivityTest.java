/*
 * Drives the taxpayer school's course-notice screen through AppDriver, using JSON whose top-level
 * keys are server interface names and whose records feed each interface. Every test starts on the
 * home screen and taps through to the course list, so one guest list query has already been sent
 * before the test body runs. Helpers log in through the form, find a course's row and action
 * button, and read the latest list query. Assertions check both the screen and the requests the
 * server recorded.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.developerbase.common.util.ImgYzmCode;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import taxserver.TaxServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J35: the taxpayer school's courses: school login with captcha, the list, book / sign up / cancel, logout. */
@RunWith(RobolectricTestRunner.class)
public class KcggListActivityTest {

	/**
	 * Builds eight more courses, k6 to k13, each starting with a comma so they append after k5.
	 * With the five in DATA that makes 13, which the paging tests see as a first page of 10 rows
	 * and a second of 3.
	 */
	private static String rows() {
		StringBuilder sb = new StringBuilder();
		for (int i = 6; i <= 13; i++) {
			sb.append(",{'id': 'k" + i + "', 'kcmc': '课程" + i + "', 'ssj': '市局', 'sksj': '2025-05-" + (10 + i) + " 09:00', 'skdd': '三楼', 'syme': '9', 'bmyy': '1'}");
		}
		return sb.toString();
	}

	/**
	 * The fields decide what each row offers: k1 with bmyy 1 shows 预约, k2 with bmyy 4 shows 取消报名,
	 * k3 has 0 seats, k4 with syme -1 is expired, and k5 is full but already signed up. The
	 * sign-up records link k2 and k5 to user 10001, which lets both be cancelled. Single quotes
	 * become double quotes at the end to give valid JSON.
	 */
	private static final String DATA = ("{'queryKcggInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'k1', 'kcmc': '申报实务', 'ssj': '市局', 'sksj': '2025-04-08 09:00', 'skdd': '三楼', 'syme': '12', 'bmyy': '1'},"
			+ "{'id': 'k2', 'kcmc': '汇算要点', 'ssj': '市局', 'sksj': '2025-04-10 14:00', 'skdd': '三楼', 'syme': '5', 'bmyy': '4'},"
			+ "{'id': 'k3', 'kcmc': '已满课程', 'ssj': '一分局', 'sksj': '2025-04-12 09:30', 'skdd': '二楼', 'syme': '0', 'bmyy': '3'},"
			+ "{'id': 'k4', 'kcmc': '过期课程', 'ssj': '一分局', 'sksj': '2025-03-01 09:30', 'skdd': '二楼', 'syme': '-1', 'bmyy': '0'},"
			+ "{'id': 'k5', 'kcmc': '满员已报课程', 'ssj': '一分局', 'sksj': '2025-04-15 09:30', 'skdd': '二楼', 'syme': '0', 'bmyy': '4'}" + rows() + "]},"
			+ "'loginNsrxxInterface': {'answer': 'first', 'refuse': '用户名或密码错误', 'records': ["
			+ "{'username': 'zhang01', 'password': 'p123456', 'id': '10001', 'item_user_name': '张三'}]},"
			+ "'yyNsrxxInterface': {'answer': 'add'},"
			+ "'qxbmNsrxxInterface': {'answer': 'remove', 'into': 'bmNsrxxInterface', 'refuse': '未找到报名记录'},"
			+ "'bmNsrxxInterface': {'answer': 'add', 'records': [{'courseid': 'k2', 'userid': '10001'}, {'courseid': 'k5', 'userid': '10001'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("纳税人学堂");
		app.tap("课程公告");
	}

	@After
	public void tearDown() {
		app.close();
	}

	private void login(String user, String pwd) {
		app.type("et_username", user);
		app.type("et_password", pwd);
		// AppDriver fills the captcha field itself, so the client-side checks pass and the login
		// request is sent.
		app.captcha("et_code");
		app.tap("btn_login");
	}

	/**
	 * Climbs from the view showing the name to the child whose parent is the ListView, which is
	 * the row. The name must be inside the list, otherwise the climb reaches a null parent and
	 * fails.
	 */
	private View row(String courseName) {
		View row = app.find(courseName);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/**
	 * Needs at least one recorded query; on an empty list get(-1) throws.
	 */
	private JsonObject lastQuery(TaxServer server) {
		java.util.List<JsonObject> all = server.requests("queryKcggInterface");
		return all.get(all.size() - 1);
	}

	private Button rowButton(String courseName) {
		return (Button) row(courseName).findViewById(R.id.btn_bmyy);
	}

	@Test
	public void logsInToTheSchoolAndBooksACourse() {
		assertEquals(KcggListActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("申报实务"));
		assertFalse(app.server.requests("queryKcggInterface").get(0).has("userid"));
		login("zhang01", "p123456");
		assertTrue(app.screen().contains("学员编号：\n  10001\n  学员姓名：\n  张三"));
		assertTrue(Constant.isNsrxtLogin);
		// Logging in reloads the list, so the second query carries the user id while the first
		// carried none.
		assertEquals("10001", app.server.requests("queryKcggInterface").get(1).get("userid").getAsString());
		assertEquals("预约", rowButton("申报实务").getText().toString());
		rowButton("申报实务").performClick();
		app.settle();
		JsonObject booked = app.server.requests("yyNsrxxInterface").get(0);
		assertEquals("k1", booked.get("courseid").getAsString());
		assertEquals("10001", booked.get("userid").getAsString());
		assertTrue(app.events.contains("toast: 成功"));
		// Three queries: arrival, the reload after login, and the reload after booking.
		assertEquals(3, app.server.requests("queryKcggInterface").size());
	}

	@Test
	public void cancelRemovesTheSignUpAndASecondCancelIsRefused() {
		login("zhang01", "p123456");
		assertEquals("取消报名", rowButton("汇算要点").getText().toString());
		rowButton("汇算要点").performClick();
		app.settle();
		assertTrue(app.events.contains("toast: 成功"));
		// The first cancel removed the k2 sign-up record, so this one finds nothing and gets the
		// interface's refusal text.
		rowButton("汇算要点").performClick();
		app.settle();
		assertTrue(app.events.contains("toast: 未找到报名记录"));
		assertEquals(2, app.server.requests("qxbmNsrxxInterface").size());
	}

	@Test
	public void fullAndExpiredCoursesAreRefusedWithoutARequest() {
		login("zhang01", "p123456");
		// k4's syme of -1 is shown as text and disables the button. k3's 0 seats gives a toast and
		// sends no sign-up request.
		assertEquals("已过期", ((TextView) row("过期课程").findViewById(R.id.tv_syme)).getText().toString());
		assertFalse(rowButton("过期课程").isEnabled());
		rowButton("已满课程").performClick();
		app.settle();
		assertTrue(app.events.contains("toast: 该课程剩余名额不足！"));
		assertTrue(app.server.requests("bmNsrxxInterface").isEmpty());
	}

	@Test
	public void emptyFieldsAWrongCaptchaAndAWrongPasswordAreRefused() {
		app.tap("btn_login");
		assertTrue(app.events.contains("toast: 请输入用户名!"));
		app.type("et_username", "zhang01");
		app.tap("btn_login");
		assertTrue(app.events.contains("toast: 请输入密码!"));
		app.type("et_password", "p123456");
		app.tap("btn_login");
		assertTrue(app.events.contains("toast: 请输入验证码!"));
		// Appending X always makes the captcha wrong. None of the four form checks reach the
		// server, so no login request exists until the wrong password.
		app.type("et_code", ImgYzmCode.getInstance().getCode() + "X");
		app.tap("btn_login");
		assertTrue(app.events.contains("toast: 验证码错误"));
		assertTrue(app.server.requests("loginNsrxxInterface").isEmpty());
		login("zhang01", "wrong");
		assertTrue(app.events.contains("toast: 用户名或密码错误"));
		assertFalse(Constant.isNsrxtLogin);
		assertTrue(app.screen().contains("btn_login"));
	}

	@Test
	public void logoutShowsTheLoginFormAndReloadsAsAGuest() {
		login("zhang01", "p123456");
		app.tap("btn_zx");
		assertFalse(Constant.isNsrxtLogin);
		// Logout clears the static login flag and user id in Constant. The reload it triggers is
		// the third query, sent as a guest from page 1.
		assertEquals("", Constant.mNsrxtUserId);
		assertTrue(app.screen().contains("[button btn_login]"));
		assertFalse(app.screen().contains("张三"));
		JsonObject last = app.server.requests("queryKcggInterface").get(2);
		assertFalse(last.has("userid"));
		assertEquals("1", last.get("page").getAsString());
	}

	@Test
	public void afterPagingLoginAndLogoutReloadFromPageOne() {
		app.tap("查看更多");
		assertEquals("2", lastQuery(app.server).get("page").getAsString());
		login("zhang01", "p123456");
		assertEquals("1", lastQuery(app.server).get("page").getAsString());
		app.tap("查看更多");
		app.tap("btn_zx");
		assertEquals("1", lastQuery(app.server).get("page").getAsString());
		// With 13 courses, a reload from page 1 holds 10 rows, which is the adapter count less 3.
		assertEquals(10, ((ListView) app.find("lv_baseInfo")).getAdapter().getCount() - 3);
	}

	@Test
	public void aFullCourseSignedUpForCanBeCancelled() {
		login("zhang01", "p123456");
		rowButton("满员已报课程").performClick();
		app.settle();
		assertEquals("k5", app.server.requests("qxbmNsrxxInterface").get(0).get("courseid").getAsString());
		assertTrue(app.events.contains("toast: 成功"));
	}

	@Test
	public void aFailedPageIsAskedForAgainAndAFailedFirstPageStillShowsTheLoginForm() throws Exception {
		// While offline, the page 2 request fails. The next tap asks for page 2 again rather than
		// page 3, after which the adapter holds all 13 courses.
		app.server.offline = true;
		app.tap("查看更多");
		app.server.offline = false;
		app.tap("查看更多");
		assertEquals("2", lastQuery(app.server).get("page").getAsString());
		assertEquals(13, ((ListView) app.find("lv_baseInfo")).getAdapter().getCount() - 3);
		app.back();
		app.server.offline = true;
		// Reopening the list offline still shows the login form even though the first page failed.
		app.tap("课程公告");
		assertTrue(app.screen().contains("[button btn_login]"));
	}

	@Test
	public void theSearchScreensCourseNameFiltersTheList() {
		// Opens the search screen directly with a title extra. A course name entered there reaches
		// the list as kcmc, and only that course is shown.
		app.launch(KcggCxActivity_.class, new Intent().putExtra("titleName", "课程公告"));
		app.type("et_nsrsbh", "汇算要点");
		app.tap("btn_search");
		assertEquals(KcggListActivity_.class, app.current().getClass());
		assertEquals("汇算要点", lastQuery(app.server).get("kcmc").getAsString());
		assertTrue(app.screen().contains("汇算要点"));
		assertFalse(app.screen().contains("申报实务"));
	}
}
