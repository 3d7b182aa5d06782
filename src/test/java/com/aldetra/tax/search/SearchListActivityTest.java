/*
 * Checks where every row of the home screen's lists leads: each row must open the expected screen
 * with the expected flag extra, and starred rows must open the login screen when logged out. LISTS
 * gives the taps from the home screen and one route per row. SECOND gives the rows of each
 * SecondSearchListActivity keyed by its listFlag, and open() follows them recursively when logged
 * in. Mismatches collect in wrong instead of failing at once, so one run reports every bad row,
 * and walkAll asserts the list is empty at the end.
 */
package com.aldetra.tax.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J06: every row of every list reached from the home screen (SearchListActivity, then
 * SecondSearchListActivity) opens its screen with the flag it reads, behind the login where the
 * code gates it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {

	/** Home tab, home item, then "row=screen[:flag]" for each row; "*" marks a row behind the login. */
	private static final String[][] LISTS = {
			{"办税助手", "基础登记", "登记信息=BasicInfoActivity_*", "变更登记信息=BgdjInfoActivity*",
					"纳税人资格=NsrzgInfoActivity:NsrZg*", "税费种核定=SzInfoActivity*"},
			{"办税助手", "发票凭证", "发票真伪查询=SecondSearchListActivity:FPZW", "发票领用查询=FplycxActivity_*",
					"发票开具查询=SecondSearchListActivity:FPKJ*", "发票认证查询=SecondSearchListActivity:FPRZ*",
					"稽核结果查询=SecondSearchListActivity:JCJG*", "发票预警查询=FpyjcxActivity_*",
					"发票检查查询=NsrzgInfoActivity:FpJc*"},
			{"办税助手", "申报征收", "申报信息查询=SbxxcxActivity_*", "缴款信息查询=JkxxcxActivity_*",
					"应缴信息查询=YjxxcxActivity_*", "退抵税款查询=TtskcxActivity_*", "逾期未申报查询=YqwsbcxActivity_*",
					"逾期未缴款查询=YqwjkcxActivity_*"},
			{"办税助手", "出口退税", "退税进度查询=TsjdcxActivity_*", "报关单查询=HgdcxActivity_*",
					"外贸企业复函信息查询=WmqyfaxxActivity_*", "发函暂扣单证查询=FhzkdzxActivity_*"},
			{"办税助手", "涉税文书", "文书审批状态查询=WsspztcxActivity_*", "催缴文书查询=CjwscxActivity_*"},
			{"办税助手", "其他查询", "违法违章查询=SecondSearchListActivity:WFWZ*", "纳税人信用等级查询=NsrXydjActivity_:XYDJ",
					"个体户定期定额查询=NsrXydjActivity_:GTHDQ", "车辆购置税查询=ClgzscxActivity_"},
			{"便民办税", "办税大厅", "办税厅查询=NsrzgInfoActivity:SSCX", "办税预约=BsyyActivity_",
					"常用电话=NsrzgInfoActivity:CYDH", "办税厅地图=BaiduNavActivity"},
			{"便民办税", "简单办税", "发票申领=FpslHomeActivity_:FPSL*", "二次扣款=EckkActivity_:ECKK*",
					"二级联申报=EjlsbHomeActivity_:EJLSB*"},
			{"税务知识", "通知公告", "税收通知=TzggActivity_:SSTZ", "税收公告=TzggActivity_:SSGG"},
			{"税务知识", "纳税人学堂", "学堂介绍=BsrlActivity_:XTJS", "课程公告=KcggListActivity_",
					"税务云盘=SecondSearchListActivity:SWYP", "视频讲解=SpjsListActivity_", "学员注册=XyzcActivity_:XYZC"},
			{"税务知识", "涉税专题", "政策法规=SsyhActivity_:ZCFG", "税收优惠=SsyhActivity_:SSYH",
					"新办企业=SecondSearchListActivity:XBQY", "其他专题=SecondSearchListActivity:QTZT"},
			{"企业互动", "联系我们", "局长信箱=SswfjjActivity_:JZXX", "纳税服务投诉=SswfjjActivity_:NSFWTS",
					"纳税服务需求=NsfwxqActivity_:NSFWXQZJ", "涉税违法举报=SswfjjActivity_:SSWFJJ",
					"税务干部违纪举报=SswfjjActivity_:SWGBWJJ", "企税邮箱=QsyxListActivity_:QSYX*"},
	};

	/** The rows of SecondSearchListActivity for each listFlag. */
	private static final String[][] SECOND = {
			{"FPZW", "税控发票验证=SkfpInfoYzActivity_", "网络发票验证=SkfpInfoYzActivity_", "二维码扫描验证=QrCodeActivity_:QRCODE"},
			{"FPKJ", "专用发票开具情况查询=ZyfpcxActivity_:ZYFP", "普通发票开具情况查询=ZyfpcxActivity_:PTFP"},
			{"FPRZ", "增值税专用发票认证=FprzcxActivity_:ZzsZy", "海关增值税专用缴款书认证=FprzcxActivity_:HyZzs",
					"机动车销售统一发票认证=FprzcxActivity_:JdcXs"},
			{"JCJG", "海关专用缴款书稽核结果=JhjgcxActivity_:HGZY", "辅导期纳税人稽核结果=JhjgcxActivity_:FDQ"},
			{"WFWZ", "违法违章税务文书=NsrzgInfoActivity:WFWZSW", "纳税人欠税信息=NsrzgInfoActivity:NSRQS"},
			{"XBQY", "办理问答=BsrlActivity_:BLWD", "纳税人权利=BsrlActivity_:NSRQL", "纳税人义务=BsrlActivity_:NSRYW"},
			{"QTZT", "热点问题=RdwtCxActivity_", "专题列表=ZmqCxActivity_"},
			{"SWYP", "课件下载=KjxzListActivity_", "办税小帮手=TzggActivity_:BSXBS"},
	};

	/**
	 * Only the login endpoint is described; the walk checks which screen opens, not what it loads.
	 */
	private static final String DATA = ("{'nsrLoginInterface': {'answer': 'first', 'refuse': '纳税人识别号或密码错误', 'records': ["
			+ "{'nsrsbh': 'A1', 'password': 'p1', 'nsrmc': '甲公司'}]}}").replace('\'', '"');

	private AppDriver app;
	/**
	 * Holds one message per mismatched row over the whole walk, in the order the rows were tapped.
	 */
	private final List<String> wrong = new ArrayList<String>();

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
	}

	@After
	public void tearDown() {
		app.close();
	}

	/** Opens each list from the home screen and taps each of its rows, coming back after each. */
	private void walkAll(boolean loggedIn) {
		for (String[] list : LISTS) {
			app.tap(list[0]);
			app.tap(list[1]);
			assertEquals(SearchListActivity_.class, app.current().getClass());
			assertTrue(app.screen().contains(list[1]));
			// Entries from index 2 on are routes; indexes 0 and 1 are the taps that reach the
			// list.
			for (int i = 2; i < list.length; i++) {
				open(list[i], loggedIn);
			}
			// Going back returns to the home screen before the next list's tab and item are
			// tapped.
			app.back();
		}
		assertEquals(new ArrayList<String>(), wrong);
	}

	private void open(String route, boolean loggedIn) {
		// For "纳税人资格=NsrzgInfoActivity:NsrZg*" this gives row 纳税人资格, target
		// NsrzgInfoActivity:NsrZg, screen NsrzgInfoActivity and flag NsrZg; without a colon the
		// flag is null and the screen is the whole target.
		String row = route.substring(0, route.indexOf('='));
		String target = route.substring(route.indexOf('=') + 1).replace("*", "");
		String screen = target.contains(":") ? target.substring(0, target.indexOf(':')) : target;
		String flag = target.contains(":") ? target.substring(target.indexOf(':') + 1) : null;
		Activity list = app.current();
		app.tap(row);
		Activity now = app.current();
		String seen;
		// Logged out, a starred row must land on LoginActivity_, so the expected screen is
		// replaced and only the class name is compared.
		if (route.endsWith("*") && !loggedIn) {
			seen = now.getClass().getSimpleName();
			screen = "LoginActivity_";
		} else if (now instanceof SecondSearchListActivity) {
			seen = "SecondSearchListActivity:" + now.getIntent().getStringExtra("listFlag");
			screen = target;
			for (String[] second : SECOND) {
				for (int i = 1; loggedIn && second[0].equals(flag) && i < second.length; i++) {
					open(second[i], loggedIn);
				}
			}
		} else {
			String got = now.getIntent().getStringExtra("flag");
			// A screen opened without a flag extra is expected as its bare class name, such as
			// "ClgzscxActivity_".
			seen = now.getClass().getSimpleName() + (got == null ? "" : ":" + got);
			screen = target;
		}
		if (!screen.equals(seen)) {
			wrong.add(row + " opened " + seen + " instead of " + screen);
		}
		// At most four backs bring the driver back to the exact list object recorded before the
		// tap; the assertSame names the row if that does not happen.
		for (int i = 0; i < 4 && app.current() != list; i++) {
			app.back();
		}
		assertSame(row, list, app.current());
	}

	@Test
	public void everyRowOpensItsScreenWhenLoggedIn() {
		// Login is set on the static Constant fields before the walk, so starred rows open their
		// screens.
		Constant.isLogin = true;
		Constant.mNsrsbh = "A1";
		walkAll(true);
	}

	/** Logged out, the rows behind the login open the login screen (the second lists have no gate of their own). */
	@Test
	public void rowsBehindTheLoginOpenTheLoginScreenAndTheOthersTheirScreen() {
		walkAll(false);
	}
}
