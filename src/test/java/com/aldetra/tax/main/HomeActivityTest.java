/*
 * Checks the home screen: the default tab and the service tab's circle menu routing, and the
 * notice strip fed by the top-notice list. It also checks the "more" pop-up's app check, cache
 * clearing and hotline dialing, and the reminder badge across login and logout. setUp launches the
 * home activity and keeps the returned instance, so tests can read its resources, preferences and
 * views directly. The cache test seeds state through SharedPreferences and FlvVideoDao to observe
 * what clearing removes or keeps.
 */
package com.aldetra.tax.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ViewFlipper;

import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.activity.BsznActivity_;
import com.aldetra.tax.dao.FlvVideoDao;
import com.aldetra.tax.search.SearchListActivity_;
import com.aldetra.tax.support.AppDriver;
import com.aldetra.tax.topnotice.TopDealisActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01: the home screen's tabs and circle menu, the notice strip, and the "more" pop-up. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Six notices are served but the strip is expected to hold five. The detail entry answers with
	 * the record whose id matches the request. The count entry has one A1 record, so A1's badge is
	 * expected to be 1.
	 */
	private static final String DATA = ("{'queryTzggTop5ListInterface': {'answer': 'list', 'records': ["
			+ "{'id': '1', 'title': '公告一'}, {'id': '2', 'title': '公告二'}, {'id': '3', 'title': '公告三'},"
			+ "{'id': '4', 'title': '公告四'}, {'id': '5', 'title': '公告五'}, {'id': '6', 'title': '公告六'}]},"
			+ "'querySsggDetailInterface': {'answer': 'first', 'records': ["
			+ "{'id': '1', 'title': '公告一', 'fbsj': '2025-01-01', 'nr': '一号公告的正文'},"
			+ "{'id': '2', 'title': '公告二', 'fbsj': '2025-01-02', 'nr': '二号公告的正文'}]},"
			+ "'nsrLoginInterface': {'answer': 'first', 'records': [{'nsrsbh': 'A1', 'password': 'p1', 'nsrmc': '甲公司'}]},"
			+ "'querySytxsInterface': {'answer': 'count', 'records': [{'nsrsbh': 'A1'}]}}").replace('\'', '"');

	private AppDriver app;
	private HomeActivity home;

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		home = app.launch(HomeActivity_.class);
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void tabsSwitchTheCircleMenuAndItemsOpenTheirScreens() {
		// The menu titles come from the app's string arrays. The default tab is expected to show
		// the first assistant title.
		String[] service = home.getResources().getStringArray(R.array.home_service);
		assertTrue(app.screen().contains(home.getResources().getStringArray(R.array.home_assistant)[0]));
		app.tap("便民办税");
		for (String title : service) {
			assertTrue(title, app.screen().contains(title));
		}
		// The second service item opens the guide screen and passes its own title as "titleName".
		app.tap(service[1]);
		assertEquals(BsznActivity_.class, app.current().getClass());
		assertEquals(service[1], app.current().getIntent().getStringExtra("titleName"));
		app.back();
		app.tap(service[0]);
		assertEquals(SearchListActivity_.class, app.current().getClass());
		// The first service item opens the search list with the service tab index and position 0.
		assertEquals(HomeActivity.tabService, app.current().getIntent().getIntExtra("tabIndex", 0));
		assertEquals(0, app.current().getIntent().getIntExtra("itemPos", -1));
	}

	@Test
	public void noticeStripShowsTheTopFiveAndOpensTheNotice() {
		ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.flipper_scrollTitle);
		// Five children confirm the list was cut to the top five of the six served.
		assertEquals(5, flipper.getChildCount());
		// Flipping once brings the second notice into view so it can be tapped.
		flipper.showNext();
		app.tap("公告二");
		assertEquals(TopDealisActivity_.class, app.current().getClass());
		// The detail request carries the tapped notice's id, and the screen shows that record's
		// body.
		assertEquals("2", app.server.requests("querySsggDetailInterface").get(0).get("id").getAsString());
		assertTrue(app.screen().contains("二号公告的正文"));
	}

	@Test
	public void morePopUpWarnsOfMissingAppsAndClearsTheCache() {
		app.tap("更多");
		app.tap("微信");
		// The test environment has no WeChat installed, so a warning dialog is shown instead.
		assertTrue(app.screen().contains("您未安装微信，请先下载微信客户端"));
		app.tap("确定");
		// Two saved usernames are seeded so the test can see whether clearing touches them.
		home.getSharedPreferences("login_user", Context.MODE_PRIVATE).edit().putString("username", "A1,B2").commit();
		FlvVideoDao dao = new FlvVideoDao(home);
		// A video left in the Downing state blocks clearing. The warning toast shows and the saved
		// usernames stay as they were.
		dao.insert("7", "/v.flv", FlvVideoDao.Downing, "/sd/v.flv");
		app.tap("更多");
		app.tap("清除缓存");
		assertTrue(app.events.contains("toast: 当前有未下载完成的视频，无法清除缓存!"));
		assertEquals("A1,B2", home.getSharedPreferences("login_user", Context.MODE_PRIVATE).getString("username", null));
		// Once the video is FinishDown, clearing succeeds. It resets the saved usernames to "" and
		// deletes the video row.
		dao.update("7", FlvVideoDao.FinishDown);
		app.tap("更多");
		app.tap("清除缓存");
		assertTrue(app.events.contains("toast: 缓存清除成功!"));
		assertEquals("", home.getSharedPreferences("login_user", Context.MODE_PRIVATE).getString("username", null));
		assertEquals(null, dao.findById("7"));
	}

	@Test
	public void theReminderBadgeGoesWithTheTaxpayerOnLogout() {
		app.tap("ll_home_login");
		app.type("et_username", "A1");
		app.type("et_pwd", "p1");
		app.captcha("et_code");
		app.tap("btn_login");
		app.back();
		// The badge reads 1 from A1's single count record.
		assertTrue(app.screen().contains("提醒\n  1\n"));
		app.tap("ll_home_login");
		app.tap("注销");
		// After logout and back, the home screen shows the login label and no badge.
		app.back();
		assertTrue(app.screen().contains("登录"));
		assertFalse(app.screen().contains("提醒\n  1\n"));
	}

	@Test
	public void dialsTheHotline() {
		app.tap("更多");
		app.tap("拨打12366");
		// The hotline entry hands a DIAL intent for tel:12366 to another app rather than calling
		// directly.
		assertTrue(app.events.contains("(opens another app: android.intent.action.DIAL tel:12366)"));
	}
}
