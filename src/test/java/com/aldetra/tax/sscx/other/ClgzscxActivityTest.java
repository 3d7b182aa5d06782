/*
 * Checks the vehicle purchase tax query, opened from 其他查询 without login. An empty VIN is refused,
 * a known VIN opens the detail screen with the record's fields, and an unknown VIN shows the
 * refusal text and stays on the form.
 */
package com.aldetra.tax.sscx.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33: vehicle purchase tax by VIN, open to everyone. */
@RunWith(RobolectricTestRunner.class)
public class ClgzscxActivityTest {

	/**
	 * The 'refuse' text is the toast that the unknown-VIN test expects.
	 */
	private static final String DATA = ("{'queryClgzsnsqkInterface': {'answer': 'first', 'refuse': '未查询到该车辆的购置税缴纳信息', 'records': ["
			+ "{'vin': 'VIN1', 'nsrmc': '张伟', 'wszmhm': 'WS01', 'dzrq': '2024-08-02', 'nse': '15929.20', 'clxh': 'FV7151', 'znj': '0.00'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("其他查询");
		app.tap("车辆购置税查询");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void aVinShowsItsPurchaseTax() {
		app.tap("btn_search");
		// Empty input is refused before any request is sent.
		assertTrue(app.events.contains("toast: 请输入vin"));
		// The VIN goes into the field named et_nsrsbh.
		app.type("et_nsrsbh", "VIN1");
		app.tap("btn_search");
		assertEquals(ClgzscxMxActivity_.class, app.current().getClass());
		assertEquals("VIN1", app.server.requests("queryClgzsnsqkInterface").get(0).get("vin").getAsString());
		assertTrue(app.screen(), app.screen().contains("车辆识别代号:\n  VIN1\n  纳税人名称:\n  张伟\n  完税证明号码:\n  WS01\n"));
		assertTrue(app.screen(), app.screen().contains("车辆型号:\n  FV7151\n"));
	}

	@Test
	public void anUnknownVinShowsTheRefusalAndStays() {
		app.type("et_nsrsbh", "VIN9");
		// VIN9 matches no record.
		app.tap("btn_search");
		assertTrue(app.events.contains("toast: 未查询到该车辆的购置税缴纳信息"));
		// The form stays open after the refusal.
		assertEquals(ClgzscxActivity_.class, app.current().getClass());
	}
}
