/*
 * Checks both invoice-application forms opened from the FPSL home screen: ordinary
 * (FpslsqActivity_) and tax-control (SkFpslsqActivity_). The forms need the taxpayer's buyer info,
 * invoice types, buyers and delivery addresses. The tax-control form also needs a validation pass.
 * A submitted application must then appear in the query list. restartWith rebuilds the driver on
 * an edited DATA to remove types or addresses.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.support.AppDriver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: invoice applications, ordinary (FpslsqActivity) and tax-control (SkFpslsqActivity). */
@RunWith(RobolectricTestRunner.class)
public class FpslsqActivityTest {

	/**
	 * The list assertions expect an added application to get a serial id and gprdh, a date as
	 * slrq, and zgswjg copied from the sent swjgmc. Its status fields are set to 待受理.
	 */
	private static final String MAKE = "'make': {'id': 'serial', 'gprdh': 'serial', 'slrq': 'date', 'zgswjg': '=swjgmc'},"
			+ " 'set': {'lczt': '1', 'dqzt': '待受理', 'slzt': '待受理'}";
	/**
	 * Buyer info exists only for A1 and C3, so B2 is sent to enter it. Tax-control validation
	 * passes only A1, so C3 is refused with the 'refuse' text.
	 */
	private static final String DATA = ("{'queryGprjbxxCountInterface': {'answer': 'count', 'from': 'queryGprjbxxInterface'},"
			+ "'queryGprjbxxInterface': {'answer': 'first', 'records': [{'nsrsbh': 'A1'}, {'nsrsbh': 'C3'}]},"
			+ "'queryNsrjbxxInterface': {'answer': 'first', 'records': ["
			+ "{'nsrsbh': 'A1', 'nsrmc': '甲公司', 'zgswjg': '甲税务局', 'scjydz': '甲路1号'},"
			+ "{'nsrsbh': 'C3', 'nsrmc': '丙公司', 'zgswjg': '丙税务局', 'scjydz': '丙路3号'}]},"
			+ "'queryGprxxInterface': {'answer': 'list', 'records': ["
			+ "{'nsrsbh': 'A1', 'gprxm': '王芳', 'gprdh': '139', 'gprzjlx': '10', 'gprzjhm': 'Z1'},"
			+ "{'nsrsbh': 'A1', 'gprxm': '李强', 'gprdh': '138', 'gprzjlx': '20', 'gprzjhm': 'E2'},"
			+ "{'nsrsbh': 'C3', 'gprxm': '孙八', 'gprdh': '136', 'gprzjlx': '10', 'gprzjhm': 'Z3'}]},"
			+ "'querySpdzInterface': {'answer': 'list', 'records': ["
			+ "{'nsrsbh': 'A1', 'spdz': '甲路1号'}, {'nsrsbh': 'A1', 'spdz': '乙路2号'}, {'nsrsbh': 'C3', 'spdz': '丙路3号'}]},"
			+ "'queryFpzlInterface': {'answer': 'list', 'records': ["
			+ "{'fpzldm': '04', 'fpzlmc': '普通发票二联'}, {'fpzldm': '11', 'fpzlmc': '普通发票卷票'}]},"
			+ "'querySkfpzlInterface': {'answer': 'list', 'records': [{'fpzldm': '01', 'fpzlmc': '专用发票三联'}]},"
			+ "'validateSkfpInterface': {'answer': 'first', 'refuse': '您暂无税控发票申领资格', 'records': [{'nsrsbh': 'A1'}]},"
			+ "'saveSlsqInterface': {'answer': 'add', 'into': 'queryFpsllsxxInterface', " + MAKE + "},"
			+ "'saveSkfpSlsqInterface': {'answer': 'add', 'into': 'queryFpsllsxxInterface', " + MAKE + "},"
			+ "'queryFpsllsxxInterface': {'answer': 'page', 'records': []},"
			+ "'queryFpslDetailInterface': {'answer': 'first', 'from': 'queryFpsllsxxInterface'}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		Constant.isLogin = true;
	}

	@After
	public void tearDown() {
		app.close();
	}

	private void open(String nsrsbh, String entry) {
		// The taxpayer must be set before launch, because the home screen and forms read it from
		// Constant.
		Constant.mNsrsbh = nsrsbh;
		app.launch(FpslHomeActivity_.class, new Intent().putExtra("flag", "FPSL"));
		app.tap(entry);
	}

	/** Starts again on DATA with a piece of it replaced. */
	private void restartWith(String piece, String by) {
		app.close();
		// Both the piece and its replacement are quote-converted, because DATA holds double quotes
		// after its own replace.
		app = new AppDriver(DATA.replace(piece.replace('\'', '"'), by.replace('\'', '"')));
		Constant.isLogin = true;
	}

	@Test
	public void anOrdinaryApplicationIsSentAndListedInTheQuery() {
		open("A1", "普通发票申领申请");
		assertEquals(FpslsqActivity_.class, app.current().getClass());
		String screen = app.screen();
		assertTrue(screen.contains("甲税务局"));
		// Opening the form adds one row of the first type with a default of 1 copy.
		assertTrue(screen.contains("普通发票二联\n  [edit et_sfsl] 1\n"));
		assertTrue(screen.contains("王芳"));
		app.type("et_sfsl", "8");
		// Adding a second row, then marking and deleting one, leaves a single row. That row is
		// switched to the roll type with 15 copies, which is the one fpsj row asserted below.
		app.tap("btn_add_fpxx");
		app.tap("cb_isDel");
		app.tap("btn_del_fpxx");
		app.tap("普通发票二联");
		app.tap("普通发票卷票");
		app.type("et_sfsl", "15");
		// Choosing the second buyer also changes the phone and id type that are sent (138 and 20).
		app.tap("tv_jbrxm");
		app.tap("李强");
		app.tap("tv_lpdz");
		app.tap("乙路2号");
		app.tap("提交申请");
		JsonObject sent = app.server.requests("saveSlsqInterface").get(0);
		JsonArray fpsj = sent.getAsJsonArray("fpsj");
		assertEquals(1, fpsj.size());
		assertEquals("11", fpsj.get(0).getAsJsonObject().get("fpzl").getAsString());
		assertEquals("普通发票卷票", fpsj.get(0).getAsJsonObject().get("fpmc").getAsString());
		assertEquals("15", fpsj.get(0).getAsJsonObject().get("slfpfs").getAsString());
		assertEquals("A1", sent.get("nsrsbh").getAsString());
		assertEquals("甲公司", sent.get("nsrmc").getAsString());
		assertEquals("甲税务局", sent.get("swjgmc").getAsString());
		assertEquals("李强", sent.get("gprxm").getAsString());
		assertEquals("138", sent.get("yddh").getAsString());
		assertEquals("20", sent.get("gprzjlx").getAsString());
		assertEquals("乙路2号", sent.get("lpdz").getAsString());
		assertTrue(app.screen().contains("-- window --\n  成功\n"));
		app.tap("确定");
		assertEquals(FpslHomeActivity_.class, app.current().getClass());
		app.tap("发票申领查询");
		// The new application is listed with the tax office copied from swjgmc and the pending
		// status.
		assertTrue(app.screen().contains("主营税务机关: 甲税务局\n  申领状态: 待受理"));
		app.tap("待受理");
		assertTrue(app.screen().contains("普通发票卷票\n  15\n"));
	}

	@Test
	public void theRowCountIsSentAndNoRowsAreRefused() {
		open("A1", "普通发票申领申请");
		app.type("et_sfsl", "8");
		app.tap("btn_add_fpxx");
		app.tap("提交申请");
		JsonArray fpsj = app.server.requests("saveSlsqInterface").get(0).getAsJsonArray("fpsj");
		// Rows are sent in screen order: the typed 8 first, then the added row's default 1.
		assertEquals("8", fpsj.get(0).getAsJsonObject().get("slfpfs").getAsString());
		assertEquals("1", fpsj.get(1).getAsJsonObject().get("slfpfs").getAsString());
		app.tap("确定");
		// The form is reopened and its only row deleted. The submit is then refused locally, so
		// the save count stays at one.
		app.tap("普通发票申领申请");
		app.tap("cb_isDel");
		app.tap("btn_del_fpxx");
		app.tap("提交申请");
		assertTrue(app.events.contains("toast: 无发票信息"));
		assertEquals(1, app.server.requests("saveSlsqInterface").size());
	}

	@Test
	public void withoutBuyerInfoTheApplicationSendsTheUserToEnterIt() {
		open("B2", "普通发票申领申请");
		assertTrue(app.screen().contains("请先填写购票人基本信息!"));
		// Without buyer info the form stops before querying invoice types.
		assertTrue(app.server.requests("queryFpzlInterface").isEmpty());
		app.tap("确定");
		assertEquals(GprJbxxLrActivity_.class, app.current().getClass());
		app.back();
		assertEquals(FpslHomeActivity_.class, app.current().getClass());
	}

	@Test
	public void aTaxControlApplicationOffersTheTaxControlTypes() {
		open("A1", "税控发票申领申请");
		assertEquals(SkFpslsqActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("专用发票三联\n  [edit et_sfsl] 1\n"));
		app.tap("提交申请");
		JsonObject sent = app.server.requests("saveSkfpSlsqInterface").get(0);
		assertEquals("01", sent.getAsJsonArray("fpsj").get(0).getAsJsonObject().get("fpzl").getAsString());
		assertEquals("1", sent.getAsJsonArray("fpsj").get(0).getAsJsonObject().get("slfpfs").getAsString());
		assertEquals("王芳", sent.get("gprxm").getAsString());
		assertEquals("甲路1号", sent.get("lpdz").getAsString());
		assertTrue(app.screen().contains("-- window --\n  成功\n"));
	}

	@Test
	public void aTaxControlApplicationIsRefusedWithoutTheRight() {
		open("C3", "税控发票申领申请");
		assertTrue(app.screen().contains("-- window --\n  您暂无税控发票申领资格\n"));
		assertTrue(app.server.requests("querySkfpzlInterface").isEmpty());
		app.tap("确定");
		assertEquals(FpslHomeActivity_.class, app.current().getClass());
	}

	@Test
	public void withoutInvoiceTypesTheFormsOpenAndAddNoRow() {
		// Every invoice-type record, in both type lists, gains nsrsbh Z9. The tests then expect
		// neither list to offer A1 any type, so no row is added.
		restartWith("{'fpzldm'", "{'nsrsbh': 'Z9', 'fpzldm'");
		open("A1", "普通发票申领申请");
		assertTrue(app.screen().contains("王芳"));
		app.tap("btn_add_fpxx");
		assertFalse(app.screen().contains("et_sfsl"));
		app.back();
		app.tap("税控发票申领申请");
		assertTrue(app.screen().contains("王芳"));
		app.tap("btn_add_fpxx");
		app.tap("提交申请");
		assertTrue(app.events.contains("toast: 无发票信息"));
	}

	@Test
	public void withOnlyABlankAddressNoApplicationIsSent() {
		// Cutting this piece leaves A1 a single address record whose spdz is empty.
		restartWith("甲路1号'}, {'nsrsbh': 'A1', 'spdz': '乙路2号", "");
		open("A1", "普通发票申领申请");
		assertTrue(app.screen().contains("普通发票二联"));
		app.tap("提交申请");
		assertTrue(app.events.contains("toast: 无领票地址"));
		app.back();
		app.tap("税控发票申领申请");
		assertTrue(app.screen().contains("专用发票三联"));
		app.tap("提交申请");
		assertTrue(app.events.contains("toast: 无领票地址"));
		// Neither save interface was called by either form.
		assertTrue(app.server.requests("saveSlsqInterface").isEmpty());
		assertTrue(app.server.requests("saveSkfpSlsqInterface").isEmpty());
	}
}
