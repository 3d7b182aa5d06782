/*
 * Checks the tax-guide screen under Robolectric by launching BsznActivity_ on canned server
 * answers. Each test then drives type picks, title text and the query button through AppDriver,
 * and reads back the rendered screen text and the request bodies the fake server recorded. setUp
 * builds a fresh driver for each test and tearDown closes it. The third test closes that driver
 * and builds its own with the type list emptied.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the tax guide, by type and title, and a guide's page. */
@RunWith(RobolectricTestRunner.class)
public class BsznActivityTest {

	/**
	 * The trailing replace turns single quotes into double quotes so the JSON needs no escapes.
	 * Any later search inside DATA must therefore use double quotes. Guide 1 is type 01, guides 2
	 * and 3 are type 02, and the detail answer carries guide 3.
	 */
	private static final String DATA = ("{'queryInitznlxInterface': {'answer': 'list', 'records': ["
			+ "{'znlxdm': '01', 'znlxmc': '登记'}, {'znlxdm': '02', 'znlxmc': '发票'}]},"
			+ "'queryBsznlbInterface': {'answer': 'list', 'records': ["
			+ "{'id': '1', 'znlxdm': '01', 'znbt': '设立登记指南', 'title': '设立登记指南', 'fbrq': '2025-01-01'},"
			+ "{'id': '2', 'znlxdm': '02', 'znbt': '领购指南', 'title': '领购指南', 'fbrq': '2025-02-02'},"
			+ "{'id': '3', 'znlxdm': '02', 'znbt': '验旧指南', 'title': '验旧指南', 'fbrq': '2025-02-03'}]},"
			+ "'queryDetailxxInterface': {'answer': 'first', 'records': ["
			+ "{'id': '3', 'znbt': '验旧指南', 'fbrq': '2025-02-03', 'znnr': '<p>抄报后验旧</p>'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(BsznActivity_.class, new Intent().putExtra("titleName", "办税指南"));
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void aTypesGuidesAreListedAndOneOpensItsPage() {
		assertTrue(app.screen().contains("[spinner spinner] 登记"));
		assertTrue(app.screen().contains("设立登记指南"));
		// Picking index 1 selects type 02, but the list still shows guide 1 afterwards, so the
		// filter applies only once 查询 is tapped.
		app.pick("spinner", 1);
		assertTrue(app.screen().contains("设立登记指南"));
		app.tap("查询");
		assertFalse(app.screen().contains("设立登记指南"));
		assertTrue(app.screen().contains("领购指南"));
		// Guide 3's row is tapped through its publish date; the detail request's id of 3 ties that
		// tap to the row.
		app.tap("2025-02-03");
		assertEquals(BsznResultMxActivity_.class, app.current().getClass());
		assertEquals("3", app.server.requests("queryDetailxxInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("[web 验旧指南 发布时间 2025-02-03 抄报后验旧]"));
	}

	@Test
	public void aTitleNarrowsTheSearchAndABlankOneIsNotSent() {
		app.pick("spinner", 1);
		app.type("et_lxdm", "验旧指南");
		app.tap("查询");
		List<JsonObject> sent = app.server.requests("queryBsznlbInterface");
		// The launch request carries no znbt because the title box was blank. The second request
		// carries both type 02 and the typed title.
		assertFalse(sent.get(0).has("znbt"));
		assertEquals("02", sent.get(1).get("znlxdm").getAsString());
		assertEquals("验旧指南", sent.get(1).get("znbt").getAsString());
		assertTrue(app.screen().contains("2025-02-03"));
		assertFalse(app.screen().contains("2025-02-02"));
	}

	@Test
	public void withNoTypesTheGuidesAreStillListedAndSearched() {
		app.close();
		// The search text must match DATA after quote conversion exactly, spaces after colons
		// included. If DATA's spacing changes, the replace silently does nothing and the types
		// stay present.
		app = new AppDriver(DATA.replace("[{\"znlxdm\": \"01\", \"znlxmc\": \"登记\"}, {\"znlxdm\": \"02\", \"znlxmc\": \"发票\"}]", "[]"));
		app.launch(BsznActivity_.class, new Intent().putExtra("titleName", "办税指南"));
		// The screen text is passed as the failure message, so a failure shows what was actually
		// rendered.
		assertTrue(app.screen(), app.screen().contains("设立登记指南"));
		app.type("et_lxdm", "验旧指南");
		app.tap("查询");
		assertTrue(app.screen().contains("2025-02-03"));
		assertFalse(app.screen().contains("2025-01-01"));
	}
}
