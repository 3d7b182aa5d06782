/*
 * Drives the favourites grid opened from the home screen's favourites entry. Its items are
 * expected to open the same screens with the same extras as the home menu. Edit mode turns item
 * taps into no-ops and exposes per-item delete icons. The choice screen changes the saved set only
 * when "完成" is tapped. Removals and additions persist across reopening the screen.
 */
package com.aldetra.tax.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldetra.tax.login.LoginActivity_;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.search.SearchListActivity_;
import com.aldetra.tax.sscx.other.SearchAllActivity_;
import com.aldetra.tax.support.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J05: the favourites grid (seeded in SQLite table_menu) opens its items as the home screen does
 * (a tap on an item's icon), edit mode removes an item (unchooses it), and the choice screen toggles and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLoveActivityTest {

	private AppDriver app;

	@Before
	public void setUp() {
		// An empty JSON object is enough, since none of these screens call the server.
		app = new AppDriver("{}");
		app.launch(HomeActivity_.class);
		app.tap("收藏");
	}

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void itemsOpenLikeHomeAndEditModeUnchooses() {
		assertEquals(MyLoveActivity_.class, app.current().getClass());
		// The seeded grid shows five items in this order, each label followed by its icon.
		assertTrue(app.screen().contains("办税大厅\n  [image img_mylove_item]\n  12366热线\n  [image img_mylove_item]\n  微信\n"
				+ "  [image img_mylove_item]\n  微博\n  [image img_mylove_item]\n  全文搜索\n"));
		// "id@label" targets the icon view in the cell carrying that label.
		app.tap("img_mylove_item@办税大厅");
		assertEquals(SearchListActivity_.class, app.current().getClass());
		// This is the home circle menu's routing: tab 2, position 0.
		assertEquals(2, app.current().getIntent().getIntExtra("tabIndex", 0));
		assertEquals(0, app.current().getIntent().getIntExtra("itemPos", -1));
		app.back();
		app.tap("img_mylove_item@全文搜索");
		assertEquals(SearchAllActivity_.class, app.current().getClass());
		app.back();
		app.tap("img_mylove_item@12366热线");
		assertTrue(app.events.contains("(opens another app: android.intent.action.DIAL tel:12366)"));
		// In edit mode a tap on an item's icon must not navigate; only the delete icon acts.
		app.tap("编辑");
		app.tap("img_mylove_item@办税大厅");
		assertEquals(MyLoveActivity_.class, app.current().getClass());
		app.tap("img_mylove_del@微博");
		assertFalse(app.screen().contains("微博"));
		app.tap("完成");
		assertTrue(app.screen().contains("编辑"));
		// Reopening the favourites screen shows the removal was saved, not just hidden.
		app.back();
		app.tap("收藏");
		assertTrue(app.screen().contains("微信"));
		assertFalse(app.screen().contains("微博"));
		// the removed item is still offered on the choice screen and can be chosen again
		app.tap("img_add_quick");
		// The re-chosen item is appended after the last remaining item.
		app.tap("微博");
		app.tap("完成");
		assertTrue(app.screen().contains("微信\n  [image img_mylove_item]\n  微博\n"));
	}

	@Test
	public void choicesToggleAndAreSavedOnlyByDone() {
		app.tap("img_add_quick");
		// The hall item is already chosen, so tapping it toggles it off while the other two are
		// toggled on.
		app.tap("基础登记");
		app.tap("办税大厅");
		app.tap("税务提醒");
		app.tap("完成");
		assertEquals(MyLoveActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("基础登记\n  [image img_mylove_item]\n  税务提醒\n"));
		assertFalse(app.screen().contains("办税大厅"));
		app.tap("img_mylove_item@基础登记");
		assertEquals(SearchListActivity_.class, app.current().getClass());
		assertEquals(1, app.current().getIntent().getIntExtra("tabIndex", 0));
		app.back();
		app.tap("img_mylove_item@税务提醒");
		// The reminder item needs a login, so it is expected to open the login screen.
		assertEquals(LoginActivity_.class, app.current().getClass());
		app.back();
		app.tap("img_add_quick");
		// Leaving with back instead of "完成" discards the toggle.
		app.tap("发票凭证");
		app.back();
		assertFalse(app.screen().contains("发票凭证"));
	}
}
