/*
 * Checks the 基础登记 screens: the registration detail, its changes, the taxpayer qualifications and
 * the assessed tax kinds. data() gives taxpayer A1 a value for every field BasicInfo lists, so
 * each row's value names its own field; B2 gets only one field. setUp opens home logged out. Each
 * test sets the login statics itself, while the logged-out test keeps the reset state, so the tap
 * on a menu row decides between the screen and the login.
 */
package com.aldetra.tax.sscx.jbdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.login.LoginActivity_;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.sscx.entity.BasicInfo;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the registration screens (basic info, changes, qualifications, tax kinds) behind the login, labelled from the title file. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest {

	/**
	 * Builds the record from BasicInfo.getTitle(). For example, the key nsrmc becomes "nsrmc":
	 * "nsrmc值" once the quotes are replaced.
	 */
	private static String data() {
		// 登记信息: every field the screen lists, valued "<field>值"
		StringBuilder basic = new StringBuilder("{'nsrsbh': 'A1'");
		for (String key : BasicInfo.getTitle()) {
			// nsrsbh is already the record's first member and keeps its real value A1.
			if (!key.equals("nsrsbh")) {
				basic.append(", '").append(key).append("': '").append(key).append("值'");
			}
		}
		basic.append("}");
		return ("{'queryNsrdjxxInterface': {'answer': 'first', 'refuse': '未查询到纳税人登记信息', 'records': [" + basic
				+ ", {'nsrsbh': 'B2', 'fddbrmc': '王五'}]},"
				+ "'queryNsrbgxxInterface': {'answer': 'list', 'records': ["
				+ "{'nsrsbh': 'A1', 'bgxm_mc': '注册地址', 'bgqnr': '旧址', 'bghnr': '新址', 'bgrq': '2020-01-02'},"
				+ "{'nsrsbh': 'B2', 'bgxm_mc': '法定代表人', 'bgqnr': '乙', 'bghnr': '丙', 'bgrq': '2021-01-02'}]},"
				+ "'queryNsrzgrdxxInterface': {'answer': 'list', 'records': ["
				+ "{'nsrsbh': 'A1', 'nsrzglx_mc': '增值税一般纳税人', 'rdrq': '2016-01-01', 'yxqq': '2016-01-01', 'yxqz': '9999-12-31'}]},"
				+ "'queryNsrszxxInterface': {'answer': 'list', 'records': ["
				+ "{'nsrsbh': 'A1', 'zsxm': '增值税', 'zspm': '软件产品', 'sl': '13%', 'sbqx': '次月15日内', 'yxqq': '2016-01-01', 'yxqz': '9999-12-31'},"
				+ "{'nsrsbh': 'A1', 'zsxm': '企业所得税', 'zspm': '应纳税所得额', 'sl': '25%', 'sbqx': '季后15日内', 'yxqq': '2015-04-01', 'yxqz': '9999-12-31'}]}}")
				.replace('\'', '"');
	}

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(data());
		app.launch(HomeActivity_.class);
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void showsTheLoggedInTaxpayersRegistrationScreens() {
		Constant.isLogin = true;
		// Set after home is already open, so what counts is the login state when the menu row is
		// tapped.
		Constant.mNsrsbh = "A1";
		app.tap("基础登记");
		app.tap("登记信息");
		assertEquals(BasicInfoActivity_.class, app.current().getClass());
		// The taxpayer number is sent from the login state.
		assertEquals("A1", app.server.requests("queryNsrdjxxInterface").get(0).get("nsrsbh").getAsString());
		assertTrue(app.screen(), app.screen().contains("纳税人识别号:\n  A1\n  纳税人名称:\n  nsrmc值\n  法定代表人:\n  fddbrmc值\n"));
		// one label:value row for each field, the last one in its place too
		ListView rows = (ListView) app.find("lv_baseInfo");
		// The list has one adapter row per title, whatever the record holds.
		assertEquals(BasicInfo.getTitle().length, rows.getAdapter().getCount());
		// find scrolls the list until the hzswdjrq row is attached, and the tap then settles the
		// screen for reading.
		app.tap("hzswdjrq值");
		assertTrue(app.screen(), app.screen().contains("汇总纳税信息:\n  hzswdjrq值\n"));
		// Goes back to the menu for the next entry.
		app.back();

		app.tap("变更登记信息");
		assertTrue(app.screen(), app.screen().contains("变更项目:\n  注册地址\n  变更前内容:\n  旧址\n  变更后内容:\n  新址\n  变更日期:\n  2020-01-02\n"));
		// 法定代表人 appears only in B2's change record, so its absence shows the list is A1's own.
		assertFalse(app.screen().contains("法定代表人"));
		app.back();

		app.tap("纳税人资格");
		// The qualification list is shown by NsrzgInfoActivity.
		assertEquals(NsrzgInfoActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("纳税人资格类型:\n  增值税一般纳税人\n  认定日期:\n  2016-01-01\n"));
		app.back();

		app.tap("税费种核定");
		assertTrue(app.screen(), app.screen().contains("征收项目:\n  增值税\n  征收品目:\n  软件产品\n  税率:\n  13%\n"));
		// Both of A1's tax kinds appear.
		assertTrue(app.screen(), app.screen().contains("征收项目:\n  企业所得税\n"));
	}

	@Test
	public void aFieldTheServerLeavesOutStaysEmptyInItsOwnRow() {
		Constant.isLogin = true;
		Constant.mNsrsbh = "B2";
		app.tap("基础登记");
		app.tap("登记信息");
		// B2 has no nsrmc. AppDriver prints no line for an empty text, so the name label is
		// followed straight by the next label.
		assertTrue(app.screen(), app.screen().contains("纳税人识别号:\n  B2\n  纳税人名称:\n  法定代表人:\n  王五\n"));
	}

	@Test
	public void loggedOutTheRowsOpenTheLoginInstead() {
		app.tap("基础登记");
		app.tap("登记信息");
		assertEquals(LoginActivity_.class, app.current().getClass());
		// When logged out, no request is sent.
		assertTrue(app.server.requests("queryNsrdjxxInterface").isEmpty());
	}
}
