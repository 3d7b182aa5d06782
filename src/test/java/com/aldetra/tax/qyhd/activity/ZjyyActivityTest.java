/*
 * Walks the expert-appointment flow: a date, the experts of that date, that expert's time slots,
 * then a booking form that needs an SMS code. The slot records carry the remaining capacity in
 * kyyrs. The tests show that a booking with a code differing from the one sendDxMm returned is
 * refused with 短信验证码错误. fillAndGetCode is the shared step once a slot is chosen: it fills the
 * form, asks for the code and returns it from the toast, and the tests type it back or alter it on
 * purpose. Besides the full booking, the tests cover a reused list row, a full slot and a wrong
 * code.
 */
package com.aldetra.tax.qyhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldetra.tax.R;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J24: an expert appointment from the enterprise tab: date, expert, time slot, the form with the SMS code, the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ZjyyActivityTest {

	/**
	 * Only zj01 and zj03 are dated 2025-04-08, and only zj03 has a phoadd photo, which the
	 * reused-row test depends on. zj01's 09:00 slot has kyyrs '0' for the full-slot case, and its
	 * 14:00 slot has '2'.
	 */
	private static final String DATA = ("{'kyyrqInterface': {'answer': 'list', 'records': [{'date': '2025-04-08'}, {'date': '2025-04-09'}]},"
			+ "'queryKyyzjlbInterface': {'answer': 'list', 'records': ["
			+ "{'id': 'zj01', 'rq': '2025-04-08', 'zjxm': '刘建华', 'swjgmc': '货物劳务税处', 'zjlx': '增值税专家', 'zjjj': '二十年经验'},"
			+ "{'id': 'zj02', 'rq': '2025-04-09', 'zjxm': '陈晓梅', 'swjgmc': '所得税处', 'zjlx': '所得税专家', 'zjjj': '汇算辅导'},"
			+ "{'id': 'zj03', 'rq': '2025-04-08', 'zjxm': '王磊', 'swjgmc': '稽查局', 'zjlx': '稽查专家', 'zjjj': '稽查应对', 'phoadd': '/upload/zj03.png'}]},"
			+ "'queryKyysjdInterface': {'answer': 'list', 'records': ["
			+ "{'id': 'zj01', 'rq': '2025-04-08', 'yysjq': '09:00', 'yysjz': '10:00', 'kyyrs': '0'},"
			+ "{'id': 'zj01', 'rq': '2025-04-08', 'yysjq': '14:00', 'yysjz': '15:00', 'kyyrs': '2'},"
			+ "{'id': 'zj02', 'rq': '2025-04-09', 'yysjq': '16:00', 'yysjz': '17:00', 'kyyrs': '1'}]},"
			+ "'sendDxMm': {'answer': 'add', 'make': {'yzm': 'code'}, 'reply': 'yzm'},"
			+ "'yyzjInterface': {'answer': 'add', 'from': 'sendDxMm', 'refuse': '短信验证码错误', 'make': {'yybh': 'serial'}, 'reply': 'yybh'}}")
			.replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
	}

	@After
	public void tearDown() {
		app.close();
	}

	/** Fills the form and asks for the SMS code; returns the code the stand-in's message carries. */
	private String fillAndGetCode() {
		app.type("et_username", "周八");
		app.type("et_phone", "13500000000");
		app.type("et_nsrmc", "甲公司");
		app.type("et_zt", "研发费用加计扣除");
		app.type("et_nr", "咨询适用条件");
		app.tap("btn_dxyz");
		// The size check makes sure the SMS toast is the only event so far, so get(0) is that
		// toast; any earlier toast in the flow would break the returned code. Cutting the "toast:
		// " prefix from "toast: 123456" leaves "123456".
		assertEquals(1, app.events.size());
		return app.events.get(0).substring("toast: ".length());
	}

	@Test
	public void booksAnExpertWithTheSmsCode() {
		app.launch(HomeActivity_.class);
		app.tap("home_rd_item4");
		app.tap("专家预约");
		app.tap("2025-04-08");
		assertEquals(ZjyyListActivity_.class, app.current().getClass());
		// The list shows only experts of the tapped date: 刘建华 is dated 2025-04-08, 陈晓梅 2025-04-09.
		assertTrue(app.screen().contains("刘建华"));
		assertFalse(app.screen().contains("陈晓梅"));
		app.tap("btn_yy");
		assertEquals(ZjyyListMxActivity_.class, app.current().getClass());
		// 14:00 is zj01's slot with kyyrs '2', so it opens the form.
		app.tap("14:00");
		assertEquals(ZjyyTjActivity_.class, app.current().getClass());
		String code = fillAndGetCode();
		app.type("et_dxyz", code);
		app.tap("btn_commit");
		// The dialog must show eight digits followed by 0001 on the line after the window marker;
		// (?s) lets .* cross newlines.
		assertTrue(app.screen(), app.screen().matches("(?s).*-- window --\\n  \\d{8}0001\\n.*"));
		JsonObject sent = app.server.requests("yyzjInterface").get(0);
		assertEquals("2025-04-08", sent.get("yyrq").getAsString());
		assertEquals("14:00", sent.get("yysjq").getAsString());
		// The booking carries the chosen date, the slot's start and the expert's id.
		assertEquals("zj01", sent.get("yyzjid").getAsString());
		app.tap("确定");
		assertEquals(HomeActivity_.class, app.current().getClass());
	}

	@Test
	public void aRowReusedForAnExpertWithoutAPhotoShowsNoAvatar() {
		app.launch(ZjyyListActivity_.class, new Intent().putExtra("date", "2025-04-08"));
		ListView list = (ListView) app.find("zjyy_list");
		// On 2025-04-08 the list holds zj01 and then zj03, so row 1 is 王磊's. Passing it to getView
		// as the reused view for position 0 rebinds it to 刘建华.
		View row = list.getChildAt(1);
		ImageView photo = (ImageView) row.findViewById(R.id.img_phoadd);
		photo.setImageDrawable(new ColorDrawable(Color.RED)); // 王磊's avatar, as shown
		// the list binds the row to 刘建华, who has no photo
		list.getAdapter().getView(0, row, list);
		// settle runs the pending work before the check, so the assertion sees the row after every
		// queued update.
		app.settle();
		assertNull(photo.getDrawable());
	}

	@Test
	public void aFullSlotIsRefused() {
		app.launch(ZjyyListMxActivity_.class, new Intent().putExtra("rq", "2025-04-08").putExtra("id", "zj01"));
		// 16:00 is zj02's slot on another date, so it must not be listed for zj01 on 2025-04-08.
		assertFalse(app.screen().contains("16:00"));
		// 09:00 has kyyrs '0', so the tap gives a toast and the screen stays.
		app.tap("09:00");
		assertTrue(app.events.contains("toast: 可预约人数不足"));
		assertEquals(ZjyyListMxActivity_.class, app.current().getClass());
	}

	@Test
	public void aWrongSmsCodeIsRefused() {
		app.launch(ZjyyListMxActivity_.class, new Intent().putExtra("rq", "2025-04-09").putExtra("id", "zj02"));
		app.tap("16:00");
		String code = fillAndGetCode();
		// The first commit has no code typed, so it must stop at the empty-code check.
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 请输入验证码!"));
		// The typed code differs from the real one whatever that was.
		app.type("et_dxyz", code.equals("000000") ? "111111" : "000000");
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 短信验证码错误"));
		// A single window shows that no success dialog opened over the form.
		assertEquals(1, app.windows().size());
		assertEquals(ZjyyTjActivity_.class, app.current().getClass());
	}
}
