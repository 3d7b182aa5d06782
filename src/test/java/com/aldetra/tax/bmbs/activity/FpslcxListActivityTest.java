/*
 * Checks the invoice-application query, entered from the FPSL home screen: the list, one
 * application's detail, and that detail's status action. 撤销申请 offers cancellation and 确认收件
 * confirms receipt, and either one updates the status shown back in the list. Paging is also
 * checked: 查看更多 requests the next page until every record is listed, and a load that failed on the
 * network is retried.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the invoice applications listed page by page, one's detail, its cancellation and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class FpslcxListActivityTest {

	/**
	 * lczt 1 (SL1) should offer 撤销申请, lczt 3 (SL2) 确认收件, and lczt 4 (SL3) no action. SL9 belongs
	 * to B2 and must not be listed. The detail answer reads from the list records, and both update
	 * answers rewrite status fields in those same records, so the detail and the reloaded list
	 * agree.
	 */
	private static final String DATA = ("{'queryFpsllsxxInterface': {'answer': 'page', 'records': ["
			+ "{'id': '1', 'nsrsbh': 'A1', 'gprdh': 'SL1', 'slrq': '2025-03-05', 'dqzt': '已受理', 'zgswjg': '甲局', 'lczt': '1',"
			+ " 'slzt': '已受理', 'nsrmc': '甲公司', 'swjgmc': '甲局', 'scjydz': '甲路', 'gprxm': '王芳', 'yddh': '139',"
			+ " 'gprzjlx': '10', 'gprzjhm': 'Z1', 'lpdz': '乙路', 'fpsj': [{'fpzl': '04', 'fpmc': '普通发票', 'slfpfs': '25'}]},"
			+ "{'id': '2', 'nsrsbh': 'A1', 'gprdh': 'SL2', 'slrq': '2025-02-20', 'dqzt': '已寄出', 'zgswjg': '甲局', 'lczt': '3',"
			+ " 'slzt': '已寄出', 'nsrmc': '甲公司', 'swjgmc': '甲局', 'scjydz': '甲路', 'gprxm': '李强', 'yddh': '138',"
			+ " 'gprzjlx': '20', 'gprzjhm': 'E2', 'lpdz': '乙路', 'fpsj': [{'fpzl': '01', 'fpmc': '专用发票', 'slfpfs': '10'}]},"
			+ "{'id': '3', 'nsrsbh': 'A1', 'gprdh': 'SL3', 'slrq': '2025-01-15', 'dqzt': '已签收', 'zgswjg': '甲局', 'lczt': '4',"
			+ " 'slzt': '已签收', 'nsrmc': '甲公司', 'gprzjlx': '10', 'fpsj': []},"
			+ "{'id': '9', 'nsrsbh': 'B2', 'gprdh': 'SL9', 'slrq': '2025-01-01', 'dqzt': '已受理', 'zgswjg': '乙局', 'lczt': '1'}]},"
			+ "'queryFpslDetailInterface': {'answer': 'first', 'from': 'queryFpsllsxxInterface'},"
			+ "'nsrcxsqInterface': {'answer': 'update', 'into': 'queryFpsllsxxInterface', 'set': {'lczt': '5', 'dqzt': '已撤销', 'slzt': '已撤销'}},"
			+ "'nsrsjqrInterface': {'answer': 'update', 'into': 'queryFpsllsxxInterface', 'set': {'lczt': '4', 'dqzt': '已签收', 'slzt': '已签收'}}}")
			.replace('\'', '"');

	private AppDriver app;

	@After
	public void tearDown() {
		app.close();
	}

	/**
	 * Entry goes through the home screen's query item, and the assertion fails early if that tap
	 * does not open the list.
	 */
	private void open(String data) {
		app = new AppDriver(data);
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		app.launch(FpslHomeActivity_.class, new Intent().putExtra("flag", "FPSL"));
		app.tap("发票申领查询");
		assertEquals(FpslcxListActivity_.class, app.current().getClass());
	}

	@Test
	public void anApplicationIsCancelledAndItsNewStatusShown() {
		open(DATA);
		assertTrue(app.screen().contains("申领单号: SL1\n  申领日期: 2025-03-05\n  主营税务机关: 甲局\n  申领状态: 已受理"));
		assertFalse(app.screen().contains("SL9"));
		app.tap("申领单号: SL1");
		assertEquals(FpslcxMxActivity_.class, app.current().getClass());
		String screen = app.screen();
		assertTrue(screen.contains("已受理"));
		assertTrue(screen.contains("普通发票\n  25\n"));
		assertTrue(screen.contains("王芳"));
		// gprzjlx 10 is expected to be rendered as 身份证.
		assertTrue(screen.contains("身份证:"));
		app.tap("撤销申请");
		assertTrue(app.screen().contains("是否撤销申请?"));
		// The first 确定 confirms the dialog and sends the cancel with id 1. The second 确定 at 311
		// dismisses the result window.
		app.tap("确定");
		assertEquals("1", app.server.requests("nsrcxsqInterface").get(0).get("id").getAsString());
		app.tap("确定");
		assertTrue(app.screen().contains("已撤销"));
		assertFalse(app.screen().contains("撤销申请"));
		// Returning to the list must show the updated status, so the list is reloaded rather than
		// kept from before.
		app.back();
		assertTrue(app.screen().contains("申领单号: SL1\n  申领日期: 2025-03-05\n  主营税务机关: 甲局\n  申领状态: 已撤销"));
		assertFalse(app.screen().contains("申领状态: 已受理"));
	}

	@Test
	public void aSentApplicationsReceiptIsConfirmed() {
		open(DATA);
		app.tap("申领单号: SL2");
		app.tap("确认收件");
		assertEquals("2", app.server.requests("nsrsjqrInterface").get(0).get("id").getAsString());
		app.tap("确定");
		assertTrue(app.screen().contains("已签收"));
		assertFalse(app.screen().contains("确认收件"));
	}

	@Test
	public void aDeclinedCancelSendsNothingAndASignedApplicationOffersNoAction() {
		open(DATA);
		app.tap("申领单号: SL1");
		app.tap("撤销申请");
		app.tap("取消");
		assertTrue(app.server.requests("nsrcxsqInterface").isEmpty());
		assertTrue(app.screen().contains("撤销申请"));
		app.back();
		app.tap("申领单号: SL3");
		// SL3 shows no btn_status at all, because a signed application has no action.
		assertFalse(app.screen().contains("btn_status"));
	}

	/** Twelve applications of A1, N1 to N12: two pages. */
	private static String twelve() {
		StringBuilder records = new StringBuilder();
		for (int i = 1; i <= 12; i++) {
			// Records are comma-joined, with ids and numbers running from 1 to 12, all for A1.
			records.append(i > 1 ? "," : "").append("{'nsrsbh': 'A1', 'id': '" + i + "', 'gprdh': 'N" + i + "', 'dqzt': '已受理'}");
		}
		return ("{'queryFpsllsxxInterface': {'answer': 'page', 'records': [" + records + "]}}").replace('\'', '"');
	}

	@Test
	public void morePagesLoadUntilTheTotal() {
		open(twelve());
		app.find("查看更多");
		// The first page does not reach N11.
		assertFalse(app.screen().contains("N11"));
		app.tap("查看更多");
		assertEquals("2", app.server.requests("queryFpsllsxxInterface").get(1).get("page").getAsString());
		app.find("申领单号: N12");
		app.tap("查看更多");
		assertTrue(app.events.contains("toast: 无更多数据"));
		// No third request is made, because once N12 is listed the total is reached and the tap
		// only toasts.
		assertEquals(2, app.server.requests("queryFpsllsxxInterface").size());
	}

	@Test
	public void aFailedReloadAndAFailedLoadAreTriedAgain() throws Exception {
		open(twelve());
		app.tap("申领单号: N1");
		// Going back offline makes the list's reload fail, and the first 查看更多 tap then fails too.
		app.server.offline = true;
		app.back();
		app.tap("查看更多");
		assertTrue(app.events.contains("toast: 网络连接异常"));
		app.server.offline = false;
		app.tap("查看更多");
		app.tap("查看更多");
		// Request 1 is a retry of page 1 and request 2 is page 2, so the failed reload is redone
		// before paging continues.
		assertEquals("1", app.server.requests("queryFpsllsxxInterface").get(1).get("page").getAsString());
		assertEquals("2", app.server.requests("queryFpsllsxxInterface").get(2).get("page").getAsString());
		app.find("申领单号: N12");
		app.tap("查看更多");
		assertTrue(app.events.contains("toast: 无更多数据"));
	}
}
