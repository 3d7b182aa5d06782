/*
 * Exercises the login screen reached from the home screen's login area. setUp runs before each
 * test, so every test starts on the login form. The login helper fills the username, password and
 * captcha in that order, then submits. The tests cover a successful login and the username it
 * stores, the badge count on return, logout and the saved-name drop-down. They also cover the
 * order of empty-field checks, captcha mismatches and the server's refusal message.
 */
package com.aldetra.tax.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.developerbase.common.util.ImgYzmCode;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J03: login with captcha from the home screen, the reminder badge, logout, and the mistakes refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * A1 owns two of the three list rows, so the badge shown after A1 logs in is expected to be 2.
	 */
	private static final String DATA = ("{'nsrLoginInterface': {'answer': 'first', 'refuse': '纳税人识别号或密码错误', 'records': ["
			+ "{'nsrsbh': 'A1', 'password': 'p1', 'nsrmc': '甲公司'}]},"
			+ "'querySytxsInterface': {'answer': 'count', 'from': 'queryTxxxListByTxlbInterface'},"
			+ "'queryTxxxListByTxlbInterface': {'answer': 'list', 'records': ["
			+ "{'nsrsbh': 'A1', 'txnr': '一'}, {'nsrsbh': 'A1', 'txnr': '二'}, {'nsrsbh': 'B2', 'txnr': '三'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("ll_home_login");
	}

	@After
	public void tearDown() {
		app.close();
	}

	/**
	 * app.captcha is used wherever a login must get past the captcha check, unlike the deliberate
	 * mismatches below.
	 */
	private void login(String user, String pwd) {
		app.type("et_username", user);
		app.type("et_pwd", pwd);
		app.captcha("et_code");
		app.tap("btn_login");
	}

	@Test
	public void logsInShowsTheTaxpayerAndTheBadgeThenLogsOut() {
		login("A1", "p1");
		assertTrue(app.screen().contains("纳税人识别号: A1"));
		assertTrue(app.screen().contains("纳税人名称: 甲公司"));
		// The username is kept in the "login_user" preferences under the key "username", and it is
		// read back later for the drop-down.
		assertEquals("A1", app.current().getSharedPreferences("login_user", Context.MODE_PRIVATE).getString("username", ""));
		app.back();
		assertEquals(HomeActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("注销"));
		assertEquals("2", ((android.widget.TextView) app.find("tv_message_num")).getText().toString());
		app.tap("ll_home_login");
		app.tap("注销");
		assertFalse(Constant.isLogin);
		// After logout the login form is shown again.
		assertTrue(app.screen().contains("et_username"));
		// The drop-down arrow opens a pop-up window listing saved usernames, which still holds A1
		// after logout.
		app.tap("▼");
		assertTrue(app.screen().contains("-- window --\n  A1"));
	}

	@Test
	public void emptyFieldsAreRefusedInOrder() {
		// Each tap adds one more field, so each toast shows the next check in the order username,
		// password, captcha.
		app.tap("btn_login");
		assertTrue(app.events.contains("toast: 请输入用户名"));
		app.type("et_username", "A1");
		app.tap("btn_login");
		assertTrue(app.events.contains("toast: 请输入密码"));
		app.type("et_pwd", "p1");
		app.tap("btn_login");
		assertTrue(app.events.contains("toast: 请输入验证码"));
		assertTrue(app.server.requests("nsrLoginInterface").isEmpty());
	}

	@Test
	public void aWrongCaptchaIsRefusedAndRedrawn() {
		app.type("et_username", "A1");
		app.type("et_pwd", "p1");
		// Appending "X" guarantees the typed code differs from the current one.
		app.type("et_code", ImgYzmCode.getInstance().getCode() + "X");
		app.tap("btn_login");
		assertTrue(app.events.contains("toast: 验证码错误"));
		assertTrue(app.server.requests("nsrLoginInterface").isEmpty());
		// The test expects the comparison to ignore letter case, so a lower-cased correct code is
		// accepted and exactly one request is sent.
		app.type("et_code", ImgYzmCode.getInstance().getCode().toLowerCase());
		app.tap("btn_login");
		assertEquals(1, app.server.requests("nsrLoginInterface").size());
	}

	@Test
	public void aRefusedLoginShowsTheServersMessage() {
		// The wrong password is still sent as typed. The refusal text from DATA's 'refuse' entry
		// comes back as a toast, and the login flag stays false.
		login("A1", "wrong");
		assertTrue(app.events.contains("toast: 纳税人识别号或密码错误"));
		assertFalse(Constant.isLogin);
		assertEquals("wrong", app.server.requests("nsrLoginInterface").get(0).get("password").getAsString());
	}
}
