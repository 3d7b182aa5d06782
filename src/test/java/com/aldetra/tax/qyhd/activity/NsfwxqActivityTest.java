/*
 * Exercises the service-needs screens: a list of published needs with detail pages, and a form to
 * submit a new need. The form's three type spinners cascade, each refilled from the type records
 * whose parentid is the choice above it. The first test submits a need and then finds it in the
 * same list by its title. The second test checks the required name and phone.
 */
package com.aldetra.tax.qyhd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: the published service needs with their detail, and a need submitted through the cascading type choices. */
@RunWith(RobolectricTestRunner.class)
public class NsfwxqActivityTest {

	/**
	 * The type records form a tree: 01 has child 0101; 02 has children 0201 and 0202; 0201 has
	 * 020101 and 0202 has 020201. A new need is added to the list entry with its title taken from
	 * "bt" and its content from "context".
	 */
	private static final String DATA = ("{'queryXqzjListInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'x1', 'title': '延时服务需求', 'zjsj': '2025-03-01', 'content': '<p>申报期延时服务</p>'},"
			+ "{'id': 'x2', 'title': '培训课程需求', 'zjsj': '2025-02-01', 'content': '<p>希望开设的课程</p>'}]},"
			+ "'queryXqzjDetailInterface': {'answer': 'first', 'from': 'queryXqzjListInterface'},"
			+ "'queryXqzjLxInterface': {'answer': 'list', 'exact': true, 'records': ["
			+ "{'parentid': '', 'id': '01', 'name': '办税服务'}, {'parentid': '', 'id': '02', 'name': '纳税咨询'},"
			+ "{'parentid': '01', 'type_id': '0101', 'type_name': '办税服务厅'},"
			+ "{'parentid': '02', 'type_id': '0201', 'type_name': '12366热线'}, {'parentid': '02', 'type_id': '0202', 'type_name': '政策辅导'},"
			+ "{'parentid': '0201', 'type_id': '020101', 'type_name': '接通率'}, {'parentid': '0202', 'type_id': '020201', 'type_name': '新政策解读'}]},"
			+ "'nsfwxqzjInterface': {'answer': 'add', 'into': 'queryXqzjListInterface', 'make': {'id': 'serial', 'title': '=bt', 'content': '=context'}}}")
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

	/**
	 * Returns the text of the spinner's selected option.
	 */
	private String selected(String spinner) {
		return String.valueOf(((Spinner) app.find(spinner)).getSelectedItem());
	}

	@Test
	public void showsTheNeedsAndAddsOneChosenThroughTheTypes() {
		SswfjjXwActivityTest.openContactRow(app, "纳税服务需求");
		app.tap("ll_zjlbck");
		assertTrue(app.screen().contains("延时服务需求"));
		app.tap("培训课程需求");
		assertEquals(NsfwxqZjlbckMxActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("希望开设的课程"));
		app.back();
		// Two backs return from the detail page past the list to the needs menu.
		app.back();

		app.tap("ll_zjtxym");
		// Two top-level types exist. The first, 01, is selected by default, so the second spinner
		// shows its only child.
		assertEquals(2, ((Spinner) app.find("spinner_demandType")).getCount());
		assertEquals("办税服务厅", selected("spinner_demandType1"));
		// Choosing 02 refills the second spinner with its two children. 0201 is selected first, so
		// the third spinner shows 0201's child.
		app.pick("spinner_demandType", 1);
		assertEquals(2, ((Spinner) app.find("spinner_demandType1")).getCount());
		assertEquals("接通率", selected("spinner_demandType2"));
		// Switching to 0202 refills the third spinner with 020201.
		app.pick("spinner_demandType1", 1);
		assertEquals("新政策解读", selected("spinner_demandType2"));
		app.type("et_name", "孙七");
		app.type("et_phone", "13600000000");
		app.type("et_bt", "周六办税");
		app.type("et_context", "希望周六开放办税厅");
		// Organisation position 3 is expected to send the id 001002002.
		app.pick("spinner_demandOrgId", 3);
		app.captcha("et_code");
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 上传成功"));
		assertEquals(NsfwxqActivity_.class, app.current().getClass());
		// The request carries the chosen ids from all three levels: 02, 0202 and 020201.
		JsonObject sent = app.server.requests("nsfwxqzjInterface").get(0);
		assertEquals("001002002", sent.get("demandOrgId").getAsString());
		assertEquals("02", sent.get("demandType").getAsString());
		assertEquals("0202", sent.get("demandType1").getAsString());
		assertEquals("020201", sent.get("demandType2").getAsString());

		// The submitted need now appears in the list under its title and opens with its content.
		app.tap("ll_zjlbck");
		app.tap("周六办税");
		assertTrue(app.screen().contains("希望周六开放办税厅"));
	}

	@Test
	public void nameAndPhoneAreRequired() {
		// Launched with an empty intent, the form still checks the name before the phone and sends
		// nothing.
		app.launch(NsfwxqZjtxymActivity_.class, new Intent());
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 请输入姓名!"));
		app.type("et_name", "孙七");
		app.tap("btn_commit");
		assertTrue(app.events.contains("toast: 请输入联系方式!"));
		assertTrue(app.server.requests("nsfwxqzjInterface").isEmpty());
	}
}
