/*
 * Checks the two-level declaration screen. On launch it validates the logged-in taxpayer, then
 * shows the period and four amounts. 申报 sends the period bounds, and confirming the result window
 * finishes the activity. A taxpayer with no matching validation record gets the 'refuse' message,
 * and so does one whose record was removed by applying. That covers B2 and an A1 who has already
 * declared.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** J16: the two-level declaration: the eligibility check with its amounts, then the application. */
@RunWith(RobolectricTestRunner.class)
public class EjlsbHomeActivityTest {

	/**
	 * The 'remove' answer deletes A1's validation record once the apply succeeds. Reopening is
	 * therefore refused, which is how "applied once" is proven.
	 */
	private static final String DATA = ("{'validateConditionInterface': {'answer': 'first', 'refuse': '您本期已申报或不符合条件', 'records': ["
			+ "{'nsrsbh': 'A1', 'sssq_q': '2025-02-01', 'sssq_z': '2025-02-28', 'ysfw_bqyjse': '1200.00', 'yshw_bqyjse': '860.50',"
			+ " 'ysfw_bqybtse': '300.00', 'yshw_bqybtse': '-120.00'}]},"
			+ "'doApplyInterface': {'answer': 'remove', 'into': 'validateConditionInterface'}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		Constant.mNsrmc = "甲公司";
	}

	@After
	public void tearDown() {
		app.close();
	}

	private void open() {
		app.launch(EjlsbHomeActivity_.class, new Intent().putExtra("flag", "EJLSB"));
	}

	@Test
	public void theAmountsAreShownAndTheDeclarationIsAppliedOnce() {
		open();
		// The validation request takes nsrsbh from Constant.mNsrsbh as it was set in setUp.
		assertEquals("A1", app.server.requests("validateConditionInterface").get(0).get("nsrsbh").getAsString());
		String screen = app.screen();
		assertTrue(screen.contains("2025-02-01至2025-02-28"));
		assertTrue(screen.contains("甲公司"));
		assertTrue(screen.contains("应税服务本期应缴税额:\n  1200.00\n  应税货物本期应缴税额:\n  860.50\n"
				+ "  应税服务本期应补(退)税额:\n  300.00\n  应税货物本期应补(退)税额:\n  -120.00\n"));
		app.tap("申报");
		assertEquals(1, app.server.requests("doApplyInterface").size());
		JsonObject sent = app.server.requests("doApplyInterface").get(0);
		assertEquals("A1", sent.get("nsrsbh").getAsString());
		// The apply body uses the keys sssqq and sssqz, not the record's sssq_q and sssq_z.
		assertEquals("2025-02-01", sent.get("sssqq").getAsString());
		assertEquals("2025-02-28", sent.get("sssqz").getAsString());
		assertTrue(app.screen().contains("-- window --\n  成功\n"));
		app.tap("确定");
		// A null current activity means the screen finished after the window was confirmed.
		assertNull(app.current());
		open();
		assertTrue(app.screen().contains("-- window --\n  您本期已申报或不符合条件\n"));
	}

	@Test
	public void anIneligibleTaxpayerCannotApplyAndTheScreenCloses() {
		// This overrides setUp's A1 before launch, so no validation record matches.
		Constant.mNsrsbh = "B2";
		open();
		assertTrue(app.screen().contains("-- window --\n  您本期已申报或不符合条件\n"));
		assertTrue(app.server.requests("doApplyInterface").isEmpty());
		app.tap("确定");
		assertNull(app.current());
	}

	@Test
	public void anApplicationThatFailedOnTheNetworkCanBeSentAgain() throws Exception {
		open();
		// The server is offline only for the first tap. The count of one at 239 shows that the
		// failed attempt is not recorded and that 申报 stays usable after a network error.
		app.server.offline = true;
		app.tap("申报");
		app.server.offline = false;
		assertTrue(app.events.contains("toast: 网络连接异常"));
		app.tap("申报");
		assertEquals(1, app.server.requests("doApplyInterface").size());
		assertTrue(app.screen().contains("-- window --\n  成功\n"));
	}
}
