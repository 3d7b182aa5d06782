/*
 * Tests that BsrlActivity's WebView loads each page from the server set up for the test, on that
 * server's port. Each test also fetches the page to check its title. One test reaches the calendar
 * through the home menus; the other launches the activity directly with each flag and title extra
 * and checks which flags keep the common action bar visible.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.aldetra.tax.R;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: the web pages (BSRL, SKJSQ, XTJS, BLWD, NSRQL, NSRYW) load from the server of the app's setting. */
@RunWith(RobolectricTestRunner.class)
public class BsrlActivityTest {

	private AppDriver app;

	@Before
	public void setUp() {
		app = new AppDriver("{}");
	}

	@After
	public void tearDown() {
		app.close();
	}

	private String loaded() {
		// The WebView shadow records the last URL passed to loadUrl, which is compared with the
		// expected address.
		return shadowOf((WebView) app.current().findViewById(R.id.webView)).getLastLoadedUrl();
	}

	/** The page the stand-in serves at that address. */
	private static String fetch(String address) throws Exception {
		// The page is fetched over HTTP to prove the server really serves it. The address is the
		// assertion message when the status is not 200.
		HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
		assertEquals(address, 200, c.getResponseCode());
		// try-with-resources closes the stream. readAllBytes needs Java 9 or later.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void theCalendarFromTheHomeScreenLoadsFromTheServer() throws Exception {
		app.launch(HomeActivity_.class);
		app.tap("便民办税");
		app.tap("办税日历");
		assertEquals(BsrlActivity_.class, app.current().getClass());
		assertTrue(app.screen().contains("办税日历"));
		// The expected URL is built from the loopback host and the port of this test's server.
		String page = "http://127.0.0.1:" + app.server.getPort() + "/gswz/jsp/calendar/calendar1.jsp";
		assertEquals(page, loaded());
		assertTrue(fetch(page).contains("<title>办税日历</title>"));
	}

	@Test
	public void eachFlagLoadsItsPageAndOnlyTheTwoToolsKeepTheBar() throws Exception {
		// Each row holds the flag extra, the expected path, and the title used both as the extra
		// and as the page's title tag.
		String[][] pages = { { "SKJSQ", "/ydbsclient/html/skjsq.html", "税款计算器" },
				{ "XTJS", "/ydbsclient/html/xtjs.html", "系统介绍" },
				{ "BLWD", "/ydbsclient/html/bswd.html", "办税问答" },
				{ "NSRQL", "/ydbsclient/html/xbqy_nsrql.html", "纳税人权利" },
				{ "NSRYW", "/ydbsclient/html/xbqy_nsryw.html", "纳税人义务" } };
		for (String[] p : pages) {
			// The activity is launched directly with the flag and title extras, bypassing the
			// menus.
			app.launch(BsrlActivity_.class, new Intent().putExtra("flag", p[0]).putExtra("titleName", p[2]));
			String page = "http://127.0.0.1:" + app.server.getPort() + p[1];
			assertEquals(page, loaded());
			assertTrue(p[0], fetch(page).contains("<title>" + p[2] + "</title>"));
			// The bar counts as shown only when VISIBLE; INVISIBLE and GONE both count as hidden.
			boolean bar = app.current().findViewById(R.id.commonActionBar).getVisibility() == View.VISIBLE;
			// The bar must be visible when the flag is SKJSQ and hidden for every other flag in
			// the table.
			assertEquals(p[0], "SKJSQ".equals(p[0]), bar);
			// Going back closes this page before the next flag is launched.
			app.back();
		}
	}
}
