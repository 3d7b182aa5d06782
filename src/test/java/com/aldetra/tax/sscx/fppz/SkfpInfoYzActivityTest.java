/*
 * Checks invoice authenticity queries reached without login. The tax-control form sends five
 * fields and shows the verdict in a dialog. The QR screen fills the same fields from a scanned
 * code, then opens a detail screen. DATA describes two endpoints, one per kind, each holding one
 * invoice and a refusal message. setUp opens the 发票真伪查询 list from the home screen, so each test
 * starts there.
 */
package com.aldetra.tax.sscx.fppz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: invoice authenticity without login, by the five-field form and by a scanned QR code. */
@RunWith(RobolectricTestRunner.class)
public class SkfpInfoYzActivityTest {

	private static final String DATA = ("{'querySkfpxxInterface': {'answer': 'first', 'refuse': '未查询到该发票信息', 'records': ["
			+ "{'fpdm': '0110', 'fphm': '1234', 'kprq': '2024-03-15', 'kpfnsrsbh': 'S1', 'kpje': '1130.00', 'sfxfts': '该税控发票为真票'}]},"
			+ "'queryWlfpxxInterface': {'answer': 'first', 'refuse': '未查询到该发票信息', 'records': ["
			+ "{'fpdm': '0220', 'fphm': '5678', 'kprq': '2024-05-20', 'kpfnsrsbh': 'S2', 'kpje': '88.00', 'sfxfts': '该发票已作废'}]}}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("发票凭证");
		app.tap("发票真伪查询");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void theFormShowsTheBureausVerdict() {
		app.tap("税控发票验证");
		app.type("et_fpdm", "0110");
		app.type("et_fphm", "1234");
		app.type("et_kprq", "2024-03-15");
		app.type("et_nsrsbh", "S1");
		app.type("et_kpje", "1130.00");
		app.tap("btn_search");
		// The verdict is the record's sfxfts text, shown in a window.
		assertTrue(app.screen(), app.screen().contains("-- window --\n  该税控发票为真票\n"));
		JsonObject sent = app.server.requests("querySkfpxxInterface").get(0);
		assertEquals("S1", sent.get("kpfnsrsbh").getAsString());
		assertEquals("1130.00", sent.get("kpje").getAsString());
	}

	@Test
	public void emptyFieldsAreRefusedInOrder() {
		app.tap("税控发票验证");
		String[][] fields = { { "et_fpdm", "请输入发票代码" }, { "et_fphm", "请输入发票号码" }, { "et_kprq", "请输入开票日期" },
				{ "et_nsrsbh", "请输入开票方纳税人识别号" }, { "et_kpje", "请输入开票金额" } };
		// Each search with the current field empty must give that field's toast, and typing "1"
		// lets the next search reach the next field, so the array order is the order the form
		// checks in. The loop ends before a search with every field filled, so no request is sent.
		for (String[] field : fields) {
			app.tap("btn_search");
			assertTrue(app.events.toString(), app.events.contains("toast: " + field[1]));
			app.type(field[0], "1");
		}
		assertTrue(app.server.requests("querySkfpxxInterface").isEmpty());
	}

	@Test
	public void aCodeThatIsNoInvoicesIsRefused() {
		app.tap("二维码扫描验证");
		// A code with a plain date in its third part and a code with only four parts are both
		// refused, and each leaves the QR screen open.
		for (String code : new String[] {"01|04|2024-05-20|88.00|0220|5678|S2", "01|04|20240520093000|88.00"}) {
			app.tap("img_qrcode");
			app.type("输入二维码内容", code);
			app.tap("确定");
			assertEquals(QrCodeActivity_.class, app.current().getClass());
			assertTrue(app.events.contains("toast: 不是发票二维码"));
		}
		app.tap("btn_search");
		assertTrue(app.events.contains("toast: 请选扫描"));
	}

	@Test
	public void aScannedCodeFillsTheFieldsAndOpensTheResult() {
		app.tap("二维码扫描验证");
		// Searching before any scan is refused.
		app.tap("btn_search");
		assertTrue(app.events.contains("toast: 请选扫描"));
		app.tap("img_qrcode");
		assertEquals(CaptureActivity.class, app.current().getClass());
		// With a 14-digit timestamp as its third part the code is accepted; the screen shows date
		// 2024-05-20, code 0220, number 5678 and amount 88.00 taken from its parts.
		app.type("输入二维码内容", "01|04|20240520093000|88.00|0220|5678|S2");
		app.tap("确定");
		assertEquals(QrCodeActivity_.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("发票代码:\n  0220\n  发票号码:\n  5678\n  开票日期:\n  2024-05-20\n  开票金额:\n  88.00\n"));
		app.tap("btn_search");
		assertEquals(QrCodeMxActivity_.class, app.current().getClass());
		// S2, the code's last part, is sent as kpfnsrsbh to the network-invoice endpoint.
		assertEquals("S2", app.server.requests("queryWlfpxxInterface").get(0).get("kpfnsrsbh").getAsString());
		assertTrue(app.screen(), app.screen().contains("该发票已作废"));
	}
}
