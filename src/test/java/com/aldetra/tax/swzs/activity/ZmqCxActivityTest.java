/*
 * Checks the topic list, whose sp_wjlx spinner the types from queryZmqlxInterface fill. The list
 * request carries the chosen type's code, and tapping a topic opens its content by id. The first
 * type is selected when the screen opens, so only topic z1 shows until the second type is
 * searched. setUp reaches the list through the knowledge tab's topic pages, and tearDown closes
 * the driver.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J41: topics: the types from the server fill the spinner, the list follows the chosen type, a row opens the topic. */
@RunWith(RobolectricTestRunner.class)
public class ZmqCxActivityTest {

	private static final String DATA = ("{'queryZmqlxInterface': {'answer': 'list', 'records': ["
			+ "{'lxdm': '01', 'lxmc': '减税降费'}, {'lxdm': '02', 'lxmc': '个税改革'}]},"
			+ "'queryZmqListInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'z1', 'zt': '留抵退税', 'lxdm': '01'}, {'id': 'z2', 'zt': '年度汇算', 'lxdm': '02'}]},"
			+ "'queryZmqDetailInterface': {'answer': 'first', 'records': [{'id': 'z2', 'zt': '年度汇算', 'nr': '汇算的专题内容'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("涉税专题");
		app.tap("其他专题");
		app.tap("专题列表");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void theChosenTypesTopicsOpenTheirContent() {
		assertEquals(ZmqCxActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("[spinner sp_wjlx] 减税降费"));
		// lxdm is compared as the string from the type record, so the leading zero must survive
		// into the request.
		assertEquals("01", app.server.requests("queryZmqListInterface").get(0).get("lxdm").getAsString());
		assertTrue(app.screen().contains("留抵退税"));
		assertFalse(app.screen().contains("年度汇算"));
		app.tap("专题类型");
		assertEquals(ZmqCxActivity_.class, app.current().getClass());
		// Index 1 picks the second type, so the search asks for code 02 and the list swaps to z2.
		app.pick("sp_wjlx", 1);
		app.tap("btn_search");
		assertEquals("02", app.server.requests("queryZmqListInterface").get(1).get("lxdm").getAsString());
		assertFalse(app.screen().contains("留抵退税"));
		app.tap("年度汇算");
		assertEquals(ZmqListMxActivity_.class, app.current().getClass());
		assertEquals("z2", app.server.requests("queryZmqDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("专题列表明细"));
		assertTrue(app.screen().contains("汇算的专题内容"));
	}
}
