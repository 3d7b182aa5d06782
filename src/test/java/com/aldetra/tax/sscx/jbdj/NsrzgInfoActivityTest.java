/*
 * Checks two uses of NsrzgInfoActivity. The arrears list of a logged-in taxpayer pages up to the
 * server's total, while the hall and phone lists open without login and without paging. data()
 * gives A1 twelve arrears records and B2 one, so A1's list needs a second page and must never show
 * B2's record. The hall and phone test reads the first request's members and the rows the screen
 * prints.
 */
package com.aldetra.tax.sscx.jbdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: the lists of NsrzgInfoActivity: the taxpayer's paged lists (arrears here) and the unpaged halls and phones. */
@RunWith(RobolectricTestRunner.class)
public class NsrzgInfoActivityTest {

	private static String data() {
		// i runs from 1 to 12 and se is i followed by "00.00", so record 12 has se 1200.00.
		StringBuilder arrears = new StringBuilder("{'nsrsbh': 'B2', 'zsxm': '别人的税', 'se': '1.00'}");
		for (int i = 1; i <= 12; i++) {
			arrears.append(", {'nsrsbh': 'A1', 'zsxm': '税种").append(i).append("', 'jkqx': '2024-01-15', 'yzfsrq': '2024-01-18',"
					+ " 'ssqq': '2024-01-01', 'ssqz': '2024-01-31', 'qssx': '欠税', 'se': '").append(i).append("00.00'}");
		}
		return ("{'queryNsrqsxxInterface': {'answer': 'page', 'records': [" + arrears + "]},"
				+ "'queryBstcxInterface': {'answer': 'list', 'records': ["
				+ "{'ticketPoolId': '1', 'areaName': '海淀办税厅', 'currentCount': '5'}, {'ticketPoolId': '2', 'areaName': '朝阳办税厅', 'currentCount': '0'}]},"
				+ "'queryCydhInterface': {'answer': 'list', 'records': ["
				+ "{'dwmc': '海淀区税务局', 'nsfwrx': '12366', 'zxdh': '010-1', 'tsdh': '010-2'}]}}").replace('\'', '"');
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
	public void arrearsListPagesUpToTheTotal() {
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		app.tap("其他查询");
		app.tap("违法违章查询");
		app.tap("纳税人欠税信息");
		assertEquals(NsrzgInfoActivity.class, app.current().getClass());
		assertEquals("A1", app.server.requests("queryNsrqsxxInterface").get(0).get("nsrsbh").getAsString());
		// The first request asks for page 1.
		assertEquals(1, app.server.requests("queryNsrqsxxInterface").get(0).get("page").getAsInt());
		assertTrue(app.screen(), app.screen().contains("征收项目:\n  税种1\n  缴款期限:\n  2024-01-15\n"));

		app.tap("查看更多");
		assertEquals(2, app.server.requests("queryNsrqsxxInterface").get(1).get("page").getAsInt());
		// The row of record 12 lies below the rows shown. find scrolls the list until that row is
		// attached, since screen() prints only attached rows.
		app.find("1200.00");
		assertTrue(app.screen(), app.screen().contains("税额:\n  1200.00\n"));

		app.tap("查看更多");
		// Two pages use up the twelve records, so the third tap only shows this toast.
		assertTrue(app.events.contains("toast: 无更多数据"));
		// No third request is sent.
		assertEquals(2, app.server.requests("queryNsrqsxxInterface").size());
	}

	@Test
	public void hallsAndPhonesOpenWithoutLoginAndUnpaged() {
		app.tap("便民办税");
		app.tap("办税大厅");
		app.tap("办税厅查询");
		assertEquals(NsrzgInfoActivity.class, app.current().getClass());
		// The hall query sends an empty object.
		assertEquals(0, app.server.requests("queryBstcxInterface").get(0).size());
		assertTrue(app.screen(), app.screen().contains("办税服务厅:\n  海淀办税厅\n  当前可预约数量:\n  5\n  办税服务厅:\n  朝阳办税厅\n"));
		// An unpaged list offers no 查看更多.
		assertFalse(app.screen().contains("查看更多"));
		app.back();
		app.tap("常用电话");
		assertTrue(app.screen(), app.screen().contains("单位名称:\n  海淀区税务局\n  纳税服务热线:\n  12366\n  咨询电话:\n  010-1\n  投诉电话:\n  010-2\n"));
	}
}
