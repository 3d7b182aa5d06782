/*
 * Tests the hall appointment flow from the hall list to the fifth step's confirmation, and
 * cancelling with phone and code, against scripted server data. DATA maps each interface name to a
 * reply: lists for halls, items, dates and slots; an add for saving whose reply carries a code;
 * and a remove on the saved records that answers with the refusal text when nothing matches. The
 * tests tap labels and ids through AppDriver, then inspect the JSON bodies the server recorded for
 * each interface and the toasts in app.events.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J08: a hall appointment in five steps, and J09: cancelling one with the phone and the code. */
@RunWith(RobolectricTestRunner.class)
public class BsyyActivityTest {

	/**
	 * Written with single quotes and converted to double quotes at the end, so the JSON fits in
	 * Java strings without escaping. The first hall has five waiting and items 11 and 12; the
	 * second has items 21 and 22; the third has none. Slots are keyed by areaId and ticketTitemId:
	 * A1/11 has S1 and S2 on the second date, A2/21 has S3 on the first date, and A1/12 has S4 and
	 * A2/22 has S5 on the second date. The seeded saved record matches the cancel tests' phone and
	 * code.
	 */
	private static final String DATA = ("{'queryBstcxInterface': {'answer': 'list', 'records': ["
			+ "{'ticketPoolId': '1', 'areaId': 'A1', 'areaName': '甲厅', 'currentCount': '5'},"
			+ "{'ticketPoolId': '2', 'areaId': 'A2', 'areaName': '乙厅', 'currentCount': '0'},"
			+ "{'ticketPoolId': '3', 'areaId': 'A3', 'areaName': '丙厅', 'currentCount': '0'}]},"
			+ "'queryBlywcxInterface': {'answer': 'list', 'records': ["
			+ "{'ticketPoolId': '1', 'ticketTitemId': '11', 'titemName': '甲厅申报', 'description': '说明', 'reserveCount': '1'},"
			+ "{'ticketPoolId': '1', 'ticketTitemId': '12', 'titemName': '登记', 'description': '说明', 'reserveCount': '1'},"
			+ "{'ticketPoolId': '2', 'ticketTitemId': '21', 'titemName': '乙厅发票', 'description': '说明', 'reserveCount': '2'},"
			+ "{'ticketPoolId': '2', 'ticketTitemId': '22', 'titemName': '登记', 'description': '说明', 'reserveCount': '1'}]},"
			+ "'queryBlrqInterface': {'answer': 'list', 'records': ["
			+ "{'date': '2025-03-17', 'week': '星期一'}, {'date': '2025-03-18', 'week': '星期二'}]},"
			+ "'queryBlsjInterface': {'answer': 'list', 'records': ["
			+ "{'areaId': 'A1', 'ticketTitemId': '11', 'reserveBeginDate': '2025-03-18', 'scheduleId': 'S1', 'startTime': '09:00', 'endTime': '10:00'},"
			+ "{'areaId': 'A1', 'ticketTitemId': '11', 'reserveBeginDate': '2025-03-18', 'scheduleId': 'S2', 'startTime': '14:00', 'endTime': '15:00'},"
			+ "{'areaId': 'A2', 'ticketTitemId': '21', 'reserveBeginDate': '2025-03-17', 'scheduleId': 'S3', 'startTime': '10:00', 'endTime': '11:00'},"
			+ "{'areaId': 'A1', 'ticketTitemId': '12', 'reserveBeginDate': '2025-03-18', 'scheduleId': 'S4', 'startTime': '11:00', 'endTime': '12:00'},"
			+ "{'areaId': 'A2', 'ticketTitemId': '22', 'reserveBeginDate': '2025-03-18', 'scheduleId': 'S5', 'startTime': '16:00', 'endTime': '17:00'}]},"
			+ "'saveReserveInterface': {'answer': 'add', 'make': {'reservePwd': 'code'},"
			+ " 'reply': {'result': 'success', 'pwd': '$reservePwd'}, 'records': ["
			+ "{'reservePerson': '张三', 'phone': '13800000000', 'identityNo': 'N1', 'scheduleId': 'S9', 'reservePwd': '123456'}]},"
			+ "'cancelReserveInterface': {'answer': 'remove', 'into': 'saveReserveInterface', 'reply': {'result': 'success'},"
			+ " 'refuse': '未找到该预约'}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		// Each test gets a fresh driver, so recorded requests are empty and the saved records hold
		// only the seed.
		app = new AppDriver(DATA);
	}

	@After
	public void tearDown() {
		app.close();
	}

	/** From the home screen to step two with the first hall. */
	private void toStepTwo() {
		app.launch(HomeActivity_.class);
		app.tap("便民办税");
		app.tap("办税大厅");
		app.tap("办税预约");
		app.tap("服务厅预约");
		// The first hall's row shows its queue count of 5, taken from currentCount.
		assertTrue(app.screen().contains("甲厅\n  （现场有5人排队)"));
		app.tap("甲厅");
	}

	/** From the home screen to step five with the first hall, its item, the 18th and the 09:00 slot. */
	private void toStepFive() {
		toStepTwo();
		app.tap("甲厅申报");
		// The item, the date and the slot are each chosen on their own step; choosing the slot
		// opens step five.
		app.tap("2025-03-18(星期二)");
		app.tap("09:00~10:00");
		assertEquals(BsyyStepFiveActivity_.class, app.current().getClass());
	}

	private void fill(String name, String phone, String nsrsbh) {
		app.type("et_name", name);
		app.type("et_phone", phone);
		app.type("et_nsrsbh", nsrsbh);
	}

	@Test
	public void fiveStepsReserveTheChosenSlotAndShowTheCode() {
		toStepFive();
		assertTrue(app.screen().contains("甲厅\n"));
		assertTrue(app.screen().contains("甲厅申报\n"));
		assertTrue(app.screen().contains("09:00~10:00\n"));
		// The slot is picked again on step five, and the saved request must carry S2 rather than
		// the first choice, S1.
		app.tap("btn_blsj");
		app.tap("14:00~15:00");
		fill("李四", "13900000000", "91110000100000001X");
		app.tap("确定预约");
		JsonObject sent = app.server.requests("saveReserveInterface").get(0);
		assertEquals("李四", sent.get("reservePerson").getAsString());
		assertEquals("13900000000", sent.get("phone").getAsString());
		assertEquals("91110000100000001X", sent.get("identityNo").getAsString());
		assertEquals("S2", sent.get("scheduleId").getAsString());
		// (?s) lets .* span lines; the code must be exactly six digits followed by a line break.
		assertTrue(app.screen(), app.screen().matches("(?s).*您已预约成功，预约码:\\d{6}\n.*"));
		app.tap("确定");
		// Confirming the success dialog returns to the appointment entry screen.
		assertEquals(BsyyActivity_.class, app.current().getClass());
	}

	@Test
	public void anotherHallListsItsOwnItemsAndSlots() {
		app.launch(HomeActivity_.class);
		app.tap("便民办税");
		app.tap("办税大厅");
		app.tap("办税预约");
		app.tap("服务厅预约");
		app.tap("甲厅");
		// btn_fwt reopens the hall picker from step two.
		app.tap("btn_fwt");
		app.tap("乙厅");
		assertTrue(app.screen().contains("乙厅发票"));
		assertTrue(!app.screen().contains("甲厅申报"));
		app.tap("乙厅发票");
		app.tap("2025-03-17(星期一)");
		// The first slot query must carry the new hall's area id and the id of its own item, not
		// the first hall's.
		assertEquals("A2", app.server.requests("queryBlsjInterface").get(0).get("areaId").getAsString());
		assertEquals("21", app.server.requests("queryBlsjInterface").get(0).get("ticketTitemId").getAsString());
		assertTrue(app.screen().contains("10:00~11:00"));
	}

	private void hall(String name) {
		app.tap("btn_fwt");
		app.tap(name);
	}

	private String lastSlotQuery() {
		List<JsonObject> sent = app.server.requests("queryBlsjInterface");
		// Renders the latest slot query as "areaId ticketTitemId", for example "A2 22".
		return sent.get(sent.size() - 1).get("areaId").getAsString() + " " + sent.get(sent.size() - 1).get("ticketTitemId").getAsString();
	}

	@Test
	public void aHallChangeCarriesTheItemShownWithItsOwnIdToItsSlotsAndTheNextStep() {
		// Changing hall with an item chosen shows the new hall's item. Its slots are queried with
		// that hall's ids, and a slot of the other hall never survives the change; the final save
		// must use S3.
		toStepTwo();
		app.tap("甲厅申报");
		hall("乙厅");
		app.tap("2025-03-17(星期一)");
		assertTrue(app.screen(), app.screen().contains("乙厅发票\n"));
		assertTrue(app.screen().contains("10:00~11:00"));
		hall("甲厅");
		assertTrue(app.screen().contains("甲厅申报\n"));
		assertEquals("A1 11", lastSlotQuery());
		assertFalse(app.screen().contains("10:00~11:00"));
		hall("乙厅");
		app.tap("10:00~11:00");
		assertTrue(app.screen().contains("乙厅发票\n"));
		fill("李四", "13900000000", "N2");
		app.tap("确定预约");
		assertEquals("S3", app.server.requests("saveReserveInterface").get(0).get("scheduleId").getAsString());
	}

	@Test
	public void anItemTheNewHallAlsoOffersStaysWithOneQueryForItsSlots() {
		toStepTwo();
		// This item name exists in both halls, with id 12 in the first and 22 in the second.
		app.tap("登记");
		app.tap("2025-03-18(星期二)");
		app.tap("11:00~12:00");
		int queries = app.server.requests("queryBlsjInterface").size();
		hall("乙厅");
		// The change must send exactly one more slot query, for A2 and item 22, keeping the item
		// and offering S5.
		assertEquals(queries + 1, app.server.requests("queryBlsjInterface").size());
		assertEquals("A2 22", lastSlotQuery());
		assertTrue(app.screen(), app.screen().contains("登记\n"));
		assertTrue(app.screen().contains("16:00~17:00\n"));
		fill("李四", "13900000000", "N2");
		app.tap("确定预约");
		assertEquals("S5", app.server.requests("saveReserveInterface").get(0).get("scheduleId").getAsString());
	}

	@Test
	public void aHallWithNoItemsOrADateWithNoSlotsLeavesNothingChosen() {
		// A hall with no items clears the chosen item, and a date without slots for the chosen
		// item clears the slot. With nothing chosen, saving is refused and no request is sent.
		toStepTwo();
		app.tap("甲厅申报");
		hall("丙厅");
		assertFalse(app.screen().contains("甲厅申报"));
		hall("甲厅");
		app.tap("2025-03-18(星期二)");
		assertTrue(app.screen(), app.screen().contains("甲厅申报\n"));
		hall("丙厅");
		assertFalse(app.screen().contains("甲厅申报"));
		assertFalse(app.screen().contains("09:00~10:00"));
		hall("甲厅");
		app.tap("09:00~10:00");
		app.tap("btn_blrq");
		app.tap("2025-03-17(星期一)");
		// The first date has no slot for A1/11, so the earlier slot must disappear.
		assertFalse(app.screen().contains("09:00~10:00"));
		hall("丙厅");
		fill("李四", "13900000000", "N2");
		app.tap("确定预约");
		assertTrue(app.events.contains("toast: 未选择预约时间"));
		assertTrue(app.server.requests("saveReserveInterface").isEmpty());
	}

	@Test
	public void aHallWhoseItemsFailToLoadLeavesNoSlotOfTheOldHall() {
		toStepFive();
		// With the server stopped, loading the new hall's items fails; the old hall's slot must
		// not stay chosen.
		app.server.stop();
		hall("乙厅");
		fill("李四", "13900000000", "N2");
		app.tap("确定预约");
		assertTrue(app.events.contains("toast: 未选择预约时间"));
	}

	@Test
	public void emptyFieldsAreRefusedInOrderBeforeAnythingIsSent() {
		toStepFive();
		// Fields are checked in order: name, then phone, then id number, each with its own toast,
		// and nothing is sent until all are filled.
		app.tap("确定预约");
		assertTrue(app.events.contains("toast: 请输入姓名"));
		app.type("et_name", "李四");
		app.tap("确定预约");
		assertTrue(app.events.contains("toast: 请输入手机号码"));
		app.type("et_phone", "13900000000");
		app.tap("确定预约");
		assertTrue(app.events.contains("toast: 请输入纳税人识别号"));
		assertTrue(app.server.requests("saveReserveInterface").isEmpty());
	}

	@Test
	public void aResultOtherThanSuccessIsShownAndTheStepStays() {
		app.close();
		// The reply's result text is replaced; any result other than success is shown as a toast
		// and step five stays open.
		app = new AppDriver(DATA.replace("\"result\": \"success\", \"pwd\"", "\"result\": \"该时段已约满\", \"pwd\""));
		toStepFive();
		fill("李四", "13900000000", "N2");
		app.tap("确定预约");
		assertTrue(app.events.contains("toast: 该时段已约满"));
		assertEquals(BsyyStepFiveActivity_.class, app.current().getClass());
	}

	private void openCancel() {
		app.launch(BsyyActivity_.class, new Intent().putExtra("titleName", "办税预约"));
		app.tap("取消预约");
		assertEquals(QxyyActivity_.class, app.current().getClass());
		// The cancel screen uses et_nsrsbh for the phone and et_yjrqq for the code.
		assertTrue(app.screen().contains("[edit et_nsrsbh] (请输入用户手机号)\n  预约短信码:\n  [edit et_yjrqq] (请输入预约短信码)\n"));
	}

	@Test
	public void theCodeCancelsTheAppointmentOnce() {
		openCancel();
		app.type("et_nsrsbh", "13800000000");
		app.type("et_yjrqq", "123456");
		// The first cancel removes the seeded record and returns to the entry screen.
		app.tap("确定");
		assertTrue(app.events.contains("toast: 取消预约成功"));
		assertEquals(BsyyActivity_.class, app.current().getClass());
		app.tap("取消预约");
		app.type("et_nsrsbh", "13800000000");
		app.type("et_yjrqq", "123456");
		app.tap("确定");
		// The same code a second time finds no record, so the refusal text is shown and the cancel
		// screen stays.
		assertTrue(app.events.contains("toast: 未找到该预约"));
		assertEquals(QxyyActivity_.class, app.current().getClass());
	}

	@Test
	public void aWrongCodeIsRefusedAndEmptyFieldsAreNotSent() {
		openCancel();
		app.tap("确定");
		assertTrue(app.events.contains("toast: 请输入用户手机号码"));
		app.type("et_nsrsbh", "13800000000");
		app.tap("确定");
		assertTrue(app.events.contains("toast: 请输入预约短信码"));
		// No cancel request is sent while either field is empty.
		assertTrue(app.server.requests("cancelReserveInterface").isEmpty());
		app.type("et_yjrqq", "654321");
		app.tap("确定");
		// A wrong code reaches the server and is refused; the right code then still cancels.
		assertTrue(app.events.contains("toast: 未找到该预约"));
		app.type("et_yjrqq", "123456");
		app.tap("确定");
		assertTrue(app.events.contains("toast: 取消预约成功"));
	}
}
