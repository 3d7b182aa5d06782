/*
 * Exercises student registration in the taxpayer school: the form's checks in order, its reset,
 * and a full registration after which the new student can log in. DATA makes the registration
 * interface add a record to the login interface's records, with item_user_name taken from the sent
 * xyxm. A later login with the same name and password therefore finds the student; the login
 * answer refuses when no record matches. setUp opens the school from the knowledge tab, and fill()
 * types every text field with valid values.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.developerbase.common.util.ImgYzmCode;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J36: taxpayer school registration, from the course list's button and from the school's row. */
@RunWith(RobolectricTestRunner.class)
public class XyzcActivityTest {

	/**
	 * The course list starts empty, and the login interface has no records until a registration
	 * adds one with a serial id.
	 */
	private static final String DATA = ("{'queryKcggInterface': {'answer': 'page', 'records': []},"
			+ "'loginNsrxxInterface': {'answer': 'first', 'refuse': '用户名或密码错误', 'records': []},"
			+ "'nsrxxzcInterface': {'answer': 'add', 'into': 'loginNsrxxInterface', 'make': {'id': 'serial', 'item_user_name': '=xyxm'}}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("纳税人学堂");
	}

	@After
	public void tearDown() {
		app.close();
	}

	/**
	 * These values pass every check the second test walks through: a username of 6 to 10 letters
	 * or digits, and a password of at least 6 with a matching confirmation.
	 */
	private void fill() {
		app.type("et_username", "wangwu88");
		app.type("et_pwd", "abc123");
		app.type("et_pwds", "abc123");
		app.type("et_nsrsbh", "91110000100000001X");
		app.type("et_frsfzh", "110101198001011234");
		app.type("et_xyxm", "王五");
		app.type("et_phone", "13800000000");
	}

	@Test
	public void registersAndTheNewStudentLogsIn() {
		app.tap("课程公告");
		app.tap("btn_registered");
		assertEquals(XyzcActivity_.class, app.current().getClass());
		fill();
		app.pick("spinner_ssswjg", 2);
		app.pick("spinner_cshy", 2);
		app.tap("radioFemale");
		// Fills et_code so the code check passes; it is the last check before the request is sent.
		app.captcha("et_code");
		app.tap("btn_commit");
		// The spinner picks and the radio choice reach the request as codes rather than labels.
		// yhlb is sent even though no field is typed for it.
		JsonObject sent = app.server.requests("nsrxxzcInterface").get(0);
		assertEquals("wangwu88", sent.get("username").getAsString());
		assertEquals("abc123", sent.get("password").getAsString());
		assertEquals("1350251", sent.get("ssswjg").getAsString());
		assertEquals("3", sent.get("cshy").getAsString());
		assertEquals("2", sent.get("xb").getAsString());
		assertEquals("2", sent.get("yhlb").getAsString());
		assertTrue(app.events.contains("toast: 成功"));
		// After success the app returns to the course list, whose login fields then log the new
		// student in.
		assertEquals(KcggListActivity_.class, app.current().getClass());
		app.type("et_username", "wangwu88");
		app.type("et_password", "abc123");
		app.captcha("et_code");
		app.tap("btn_login");
		assertTrue(app.screen().contains("学员姓名：\n  王五"));
	}

	@Test
	public void theFormRefusesBadValuesInOrderAndResetClearsIt() {
		app.tap("学员注册");
		assertEquals(XyzcActivity_.class, app.current().getClass());
		// Each step types one more field (none in the first), taps commit and expects the toast
		// for the first missing or wrong value. This fixes the order of the checks: the first
		// failing field stops the rest. Appending X to the current captcha code makes it wrong
		// whatever that code is.
		String[][] steps = {
				{"", "", "请输入用户名!"},
				{"et_username", "abc", "输入的用户名由6-10位字母或数字组合!"},
				{"et_username", "wangwu88", "请输入密码!"},
				{"et_pwd", "abc", "输入的密码不能少于6位字母或数字组合!"},
				{"et_pwd", "abc123", "请输入确认密码!"},
				{"et_pwds", "abc124", "密码输入不一致!"},
				{"et_pwds", "abc123", "请输入纳税人识别号!"},
				{"et_nsrsbh", "91110000100000001X", "请输入法人身份证号!"},
				{"et_frsfzh", "110101198001011234", "请输入学员姓名!"},
				{"et_xyxm", "王五", "请输入学员手机!"},
				{"et_phone", "13800000000", "请输入验证码!"},
				{"et_code", ImgYzmCode.getInstance().getCode() + "X", "验证码错误"}};
		for (String[] step : steps) {
			if (!step[0].isEmpty()) {
				app.type(step[0], step[1]);
			}
			app.tap("btn_commit");
			// The expected toast text is also the failure message, naming the step that broke.
			assertTrue(step[2], app.events.contains("toast: " + step[2]));
		}
		// No step reached the server, not even the last with every field filled, because its
		// captcha was wrong.
		assertTrue(app.server.requests("nsrxxzcInterface").isEmpty());
		app.tap("btn_reset");
		// A field showing its hint in parentheses is empty, so reset cleared the typed values.
		assertTrue(app.screen().contains("[edit et_username] (6-10位字母或数字)"));
		assertTrue(app.screen().contains("[edit et_phone] (请输入学员手机)"));
	}
}
