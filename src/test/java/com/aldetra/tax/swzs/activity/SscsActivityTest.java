/*
 * Opens the tax-calculation list from the knowledge menu and checks that tapping an entry opens a
 * detail screen with its method text. The tap on the second entry must send the detail query that
 * entry's id.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J43: tax calculations (knowledge pos 4): the list of calculations opens the chosen one's method. */
@RunWith(RobolectricTestRunner.class)
public class SscsActivityTest {

	/**
	 * List records are keyed by csid and detail records by id, so each detail record repeats the
	 * csid of its list entry.
	 */
	private static final String DATA = ("{'querySscsListInterface': {'answer': 'page', 'records': ["
			+ "{'csid': 'c1', 'csbt': '个人所得税计算'}, {'csid': 'c2', 'csbt': '印花税计算'}]},"
			+ "'querySscsDetailInterface': {'answer': 'first', 'records': ["
			+ "{'id': 'c1', 'csbt': '个人所得税计算', 'csnr': '按年度累计预扣'},"
			+ "{'id': 'c2', 'csbt': '印花税计算', 'csnr': '计税依据乘以税率'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("涉税测算");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void aCalculationOpensItsMethod() {
		assertEquals(SscsActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("涉税测算\n  个人所得税计算\n  印花税计算"));
		app.tap("印花税计算");
		assertEquals(SscsListMxActivity_.class, app.current().getClass());
		// The csid of the tapped entry, c2, reaches the detail query as id.
		assertEquals("c2", app.server.requests("querySscsDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("涉税测算列表明细"));
		assertTrue(app.screen().contains("印花税计算 计税依据乘以税率"));
	}
}
