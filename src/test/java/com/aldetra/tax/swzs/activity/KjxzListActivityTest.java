/*
 * Checks the courseware download list reached from the home screen. Each row shows its course,
 * type, bureau and download count. Tapping a row asks for confirmation, and confirming hands a
 * VIEW intent for the server URL plus the record's xzdz path to another app.
 */
package com.aldetra.tax.swzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J37: courseware list; a confirmed download opens the file's address on the server. */
@RunWith(RobolectricTestRunner.class)
public class KjxzListActivityTest {

	private static final String DATA = ("{'queryKjxxlbInterface': {'answer': 'page', 'records': ["
			+ "{'id': 'kj1', 'kjmc': '增值税讲义', 'kcmc': '申报实务', 'kclx': '增值税', 'kcssj': '市局', 'xzcs': '120', 'xzdz': '/ydbsclient/download/kj1.doc'},"
			+ "{'id': 'kj2', 'kjmc': '发票手册', 'kcmc': '发票讲解', 'kclx': '征收管理', 'kcssj': '一分局', 'xzcs': '7', 'xzdz': '/ydbsclient/download/kj3.pdf'}]}"
			+ "}").replace('\'', '"');

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(HomeActivity_.class);
		app.tap("税务知识");
		app.tap("纳税人学堂");
		app.tap("税务云盘");
		app.tap("课件下载");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void aConfirmedDownloadOpensTheFilesAddress() {
		assertEquals(KjxzListActivity_.class, app.current().getClass());
		// The leading 2 is the second row's position number, followed by that row's labelled
		// fields.
		assertTrue(app.screen().contains("2\n  发票手册\n  课程名称：\n  发票讲解\n  课程类型：\n  征收管理\n  所属局：\n  一分局\n  下载次数：\n  7"));
		app.tap("发票手册");
		assertTrue(app.screen().contains("是否下载课件:发票手册"));
		app.tap("确定");
		assertTrue(app.events.contains("(opens another app: android.intent.action.VIEW "
				+ Constant.getServerUrl() + "/ydbsclient/download/kj3.pdf)"));
	}

	@Test
	public void cancellingTheDialogOpensNothing() {
		app.tap("增值税讲义");
		app.tap("取消");
		// Cancelling records no events, keeps the list open and removes the prompt.
		assertTrue(app.events.isEmpty());
		assertEquals(KjxzListActivity_.class, app.current().getClass());
		assertTrue(!app.screen().contains("是否下载课件"));
	}

	@Test
	public void theSearchScreensResultsAreTheListShown() {
		app.launch(KjxzCxActivity_.class, new Intent().putExtra("titleName", "课件下载"));
		app.type("et_nsrsbh", "发票讲解");
		app.tap("btn_search");
		assertEquals(KjxzListActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("发票手册"));
		assertFalse(app.screen().contains("增值税讲义"));
		// Two queries: one from the navigation in setUp and one from this search.
		assertEquals(2, app.server.requests("queryKjxxlbInterface").size());
	}
}
