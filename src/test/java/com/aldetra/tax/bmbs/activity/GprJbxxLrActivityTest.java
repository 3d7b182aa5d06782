/*
 * Checks the buyer and delivery-address entry screen, opened from the FPSL home screen for the
 * taxpayer in Constant.mNsrsbh. The screen loads the taxpayer's saved record into numbered buyer
 * slots and address slots. Save sends only filled slots and requires at least one complete buyer
 * and one address. A successful save returns to the home screen, and reopening shows the saved
 * values.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: the invoice buyers and delivery addresses, loaded for the taxpayer and saved. */
@RunWith(RobolectricTestRunner.class)
public class GprJbxxLrActivityTest {

	/**
	 * A1 has buyer slot 1 and address slot 1. B2's buyer 1 has a blank phone and B2 has no
	 * address. The save answer keys on nsrsbh, so saving replaces that taxpayer's record. 'make'
	 * wraps each sent spdz string as an object, giving the record the same shape as on load.
	 */
	private static final String DATA = ("{'queryGprjbxxInterface': {'answer': 'first', 'records': ["
			+ "{'nsrsbh': 'A1', 'nsrmc': '甲公司', 'gpxx1': {'gprxm': '王芳', 'gprdh': '139', 'gprzjlx': '10', 'gprzjhm': 'Z1'},"
			+ " 'spdz1': {'spdz': '海淀路1号'}},"
			+ "{'nsrsbh': 'B2', 'nsrmc': '乙公司', 'gpxx1': {'gprxm': '赵六', 'gprdh': '', 'gprzjlx': '10', 'gprzjhm': 'Z2'}}]},"
			+ "'saveGprjbxxInterface': {'answer': 'add', 'into': 'queryGprjbxxInterface', 'key': 'nsrsbh',"
			+ " 'make': {'spdz1': 'object:spdz', 'spdz2': 'object:spdz', 'spdz3': 'object:spdz'}}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		Constant.isLogin = true;
	}

	@After
	public void tearDown() {
		app.close();
	}

	private void open(String nsrsbh) {
		Constant.mNsrsbh = nsrsbh;
		app.launch(FpslHomeActivity_.class, new Intent().putExtra("flag", "FPSL"));
		app.tap("购票人基本信息录入");
		assertEquals(GprJbxxLrActivity_.class, app.current().getClass());
	}

	@Test
	public void theTaxpayersBuyersLoadAndTheEditsAreSaved() {
		open("A1");
		assertEquals("A1", app.server.requests("queryGprjbxxInterface").get(0).get("nsrsbh").getAsString());
		String screen = app.screen();
		assertTrue(screen.contains("甲公司"));
		assertTrue(screen.contains("[edit et_name1] 王芳"));
		// The loaded id type 10 is shown as 身份证.
		assertTrue(screen.contains("身份证"));
		assertTrue(screen.contains("[edit et_address1] 海淀路1号"));
		app.tap("tv_type_zj1");
		// Picking 护照 changes the sent gprzjlx to 20.
		app.tap("护照");
		app.type("et_address3", "朝阳路3号");
		app.tap("保存");
		JsonObject sent = app.server.requests("saveGprjbxxInterface").get(0);
		assertEquals("A1", sent.get("nsrsbh").getAsString());
		assertEquals("甲公司", sent.get("nsrmc").getAsString());
		JsonObject buyer = sent.getAsJsonObject("gpxx1");
		assertEquals("王芳", buyer.get("gprxm").getAsString());
		assertEquals("139", buyer.get("gprdh").getAsString());
		assertEquals("20", buyer.get("gprzjlx").getAsString());
		assertEquals("Z1", buyer.get("gprzjhm").getAsString());
		// Empty slots are left out of the body: no gpxx2 and no spdz2.
		assertFalse(sent.has("gpxx2"));
		// Addresses are sent as plain strings, although they are loaded as objects.
		assertEquals("海淀路1号", sent.get("spdz1").getAsString());
		assertFalse(sent.has("spdz2"));
		assertEquals("朝阳路3号", sent.get("spdz3").getAsString());
		assertTrue(app.events.contains("toast: 成功"));
		assertEquals(FpslHomeActivity_.class, app.current().getClass());
		app.tap("购票人基本信息录入");
		screen = app.screen();
		assertTrue(screen.contains("[edit et_name1] 王芳"));
		assertTrue(screen.contains("护照"));
		assertTrue(screen.contains("[edit et_address3] 朝阳路3号"));
		app.back();
		// Switching to B2 loads B2's own record, untouched by A1's save.
		open("B2");
		assertTrue(app.screen().contains("[edit et_name1] 赵六"));
	}

	@Test
	public void refusedWithoutOneCompleteBuyerAndOneAddress() {
		open("B2");
		// B2's buyer 1 lacks a phone, so it does not count as a complete buyer.
		app.tap("保存");
		assertTrue(app.events.contains("toast: 请至少填写一个完整的购票人信息"));
		app.type("et_name2", "钱七");
		app.type("et_phone2", "137");
		app.tap("tv_type_zj2");
		app.tap("军官证");
		app.type("et_zjhm2", "J2");
		app.tap("保存");
		assertTrue(app.events.contains("toast: 请至少填写一个完整的送票地址"));
		assertTrue(app.server.requests("saveGprjbxxInterface").isEmpty());
		app.type("et_address2", "西城路2号");
		app.tap("保存");
		JsonObject sent = app.server.requests("saveGprjbxxInterface").get(0);
		// The incomplete buyer 1 is dropped entirely, and 军官证 is sent as 30.
		assertFalse(sent.has("gpxx1"));
		assertEquals("钱七", sent.getAsJsonObject("gpxx2").get("gprxm").getAsString());
		assertEquals("30", sent.getAsJsonObject("gpxx2").get("gprzjlx").getAsString());
		assertEquals("西城路2号", sent.get("spdz2").getAsString());
	}
}
