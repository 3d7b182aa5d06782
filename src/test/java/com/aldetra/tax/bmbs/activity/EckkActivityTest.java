/*
 * Checks the second-deduction list for taxpayer A1, who is logged in through Constant's static
 * fields. The list must show only A1's rows. Each 撤销扣款 button sends its own row's nsrsbh and data,
 * and that row then leaves the screen. The Constant fields are static and are not reset in
 * tearDown, so they are set again before launch.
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: the taxpayer's second deductions, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class EckkActivityTest {

	/**
	 * K1 and K2 carry the cancel operation and so get buttons. K3 has an empty cz and must show
	 * none, and K9 belongs to B2 and must not appear. The 'remove' answer takes a cancelled row
	 * out of the list records, which is why the reloaded list drops it.
	 */
	private static final String DATA = ("{'nsreckkcxQueryInterface': {'answer': 'list', 'records': ["
			+ "{'nsrsbh': 'A1', 'table_name': '增值税申报表', 'cz': '撤销', 'data': 'K1', 'sssq_q': '2025-02-01', 'sssq_z': '2025-02-28',"
			+ " 'yzpzxh': 'P1', 'ynse': '3256.80', 'jkqx': '2025-03-17', 'cgbz': '扣款失败'},"
			+ "{'nsrsbh': 'A1', 'table_name': '城建税申报表', 'cz': '撤销', 'data': 'K2', 'sssq_q': '2025-02-01', 'sssq_z': '2025-02-28',"
			+ " 'yzpzxh': 'P2', 'ynse': '227.98', 'jkqx': '2025-03-17', 'cgbz': '待扣款'},"
			+ "{'nsrsbh': 'A1', 'table_name': '所得税申报表', 'cz': '', 'data': 'K3', 'yzpzxh': 'P3', 'cgbz': '扣款成功'},"
			+ "{'nsrsbh': 'B2', 'table_name': '乙的申报表', 'cz': '撤销', 'data': 'K9'}]},"
			+ "'nsrCxkkInterface': {'answer': 'remove', 'into': 'nsreckkcxQueryInterface'}}").replace('\'', '"');

	private AppDriver app;

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void theDeductionsAreListedAndEachCancelRemovesItsOwn() {
		app = new AppDriver(DATA);
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		Constant.mNsrmc = "甲公司";
		app.launch(EckkActivity_.class, new Intent().putExtra("flag", "ECKK"));
		String screen = app.screen();
		assertTrue(screen.contains("A1\n  纳税人名称:\n  甲公司\n  税款所属期:\n  2025-02-01至2025-02-28\n  应征凭证序号:\n  P1\n"
				+ "  申报表:\n  增值税申报表\n  应纳税额:\n  3256.80\n  缴款期限:\n  2025-03-17\n"));
		assertTrue(screen.contains("扣款失败\n  [button btn_sb] 撤销扣款\n"));
		assertFalse(screen.contains("乙的申报表"));
		// btn_sb resolves to the first button on screen, which is K1's. Once K1 is removed, the
		// same tap at 144 reaches K2.
		app.tap("btn_sb");
		JsonObject sent = app.server.requests("nsrCxkkInterface").get(0);
		assertEquals("A1", sent.get("nsrsbh").getAsString());
		assertEquals("K1", sent.get("data").getAsString());
		assertTrue(app.events.contains("toast: 成功"));
		assertFalse(app.screen().contains("增值税申报表"));
		assertTrue(app.screen().contains("城建税申报表"));
		app.tap("btn_sb");
		assertEquals("K2", app.server.requests("nsrCxkkInterface").get(1).get("data").getAsString());
		assertFalse(app.screen().contains("城建税申报表"));
		assertTrue(app.screen().contains("所得税申报表"));
		assertTrue(app.screen().contains("扣款成功\n"));
		// K3's status line is not followed by a button, because its cz is empty.
		assertFalse(app.screen().contains("扣款成功\n  [button"));
	}
}
