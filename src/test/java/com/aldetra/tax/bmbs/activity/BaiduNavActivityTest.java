/*
 * Robolectric tests for BaiduNavActivity, opened from the home screen through AppDriver menu taps.
 * Each test chooses a hall from the spinner list, presses route planning, and reads the drawn
 * route back from the map's route overlay by reflection. The GPS provider is switched on or off
 * through the LocationManager shadow before the map opens. The tests cover the route's end points
 * and distance, the refusal before a hall is chosen, routing to each of the 17 listed halls,
 * stopping a location client left running across pause and resume, and opening location settings
 * when GPS is off.
 */
package com.aldetra.tax.bmbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.widget.ListView;

import com.aldetra.tax.R;
import com.aldetra.tax.main.HomeActivity_;
import com.aldetra.tax.support.AppDriver;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17: a driving route from where the user is to the chosen hall, on the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaiduNavActivityTest {

	private AppDriver app;

	@Before
	public void setUp() {
		// Empty server data: these flows read no server records.
		app = new AppDriver("{}");
	}

	@After
	public void tearDown() {
		app.close();
	}

	private void gps(boolean on) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Called before open() so the activity sees the provider state when it starts, as the last
		// test relies on.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	private BaiduNavActivity open() {
		// Three menu taps lead to the map. The cast fails if navigation landed on another
		// activity.
		app.launch(HomeActivity_.class);
		app.tap("便民办税");
		app.tap("办税大厅");
		app.tap("办税厅地图");
		return (BaiduNavActivity) app.current();
	}

	/** The route the map was given to draw. */
	private static DrivingRouteLine route(BaiduNavActivity map) throws Exception {
		// No overlay means no route was ever drawn; the tests read null as "no route was planned".
		if (map.routeOverlay == null) {
			return null;
		}
		// The overlay keeps the route in a private field, so it is read by reflection.
		Field f = DrivingRouteOverlay.class.getDeclaredField("mRouteLine");
		f.setAccessible(true);
		return (DrivingRouteLine) f.get(map.routeOverlay);
	}

	@Test
	public void aRouteIsPlannedFromTheFixToTheChosenHall() throws Exception {
		gps(true);
		BaiduNavActivity map = open();
		app.tap("tv_map_yyt");
		app.tap("厦门市思明区国家税务局镇海大厦办税服务厅");
		// The chosen hall's name must appear just above the route button in the driver's indented
		// screen text.
		assertTrue(app.screen().contains("  厦门市思明区国家税务局镇海大厦办税服务厅\n  [button btn_map_search] 路线规划"));
		app.tap("路线规划");
		DrivingRouteLine line = route(map);
		// The start must equal the device fix and the end the hall, each within 1e-6 degrees.
		assertEquals(24.479834, line.getStarting().getLocation().latitude, 1e-6);
		assertEquals(118.089425, line.getStarting().getLocation().longitude, 1e-6);
		assertEquals(24.458395, line.getTerminal().getLocation().latitude, 1e-6);
		assertEquals(118.092967, line.getTerminal().getLocation().longitude, 1e-6);
		// Only a range is checked, so small changes in the computed route do not break the test.
		assertTrue(line.getDistance() > 2000 && line.getDistance() < 3000);
		// Planning must raise no toast or other event.
		assertTrue(app.events.isEmpty());
	}

	@Test
	public void noRouteIsSoughtBeforeAHallIsChosen() throws Exception {
		gps(true);
		BaiduNavActivity map = open();
		app.tap("路线规划");
		assertTrue(app.events.contains("toast: 请选择先营业厅"));
		assertNull(route(map));
	}

	@Test
	public void everyHallInTheListCanBeRoutedTo() throws Exception {
		gps(true);
		BaiduNavActivity map = open();
		app.tap("tv_map_yyt");
		ListView halls = (ListView) map.yytInflate.findViewById(R.id.lv_spinner);
		int count = halls.getCount();
		assertEquals(17, count);
		for (int i = 0; i < count; i++) {
			// The spinner closes after each pick, so it is reopened for every hall after the
			// first, which was opened before the loop.
			if (i > 0) {
				app.tap("tv_map_yyt");
			}
			// The row is clicked on the ListView itself, so halls below the visible rows are
			// reached without scrolling.
			halls.performItemClick(null, i, i); // the row the user scrolled to
			app.settle();
			app.tap("路线规划");
			assertTrue(app.screen().contains(halls.getAdapter().getItem(i).toString().trim()));
			// The route must end exactly at the node the activity recorded as chosen.
			assertEquals(map.chosedNode, route(map).getTerminal().getLocation());
		}
	}

	@Test
	public void aSearchGoingOnWhenTheMapIsLeftStopsItsLocatingOnceTheRouteComes() throws Exception {
		gps(true);
		BaiduNavActivity map = open();
		app.tap("tv_map_yyt");
		app.tap("厦门市思明区国家税务局镇海大厦办税服务厅");
		Field f = BaiduNavActivity.class.getDeclaredField("mLocClient");
		f.setAccessible(true);
		// The client is captured before the search so it can be checked after the route arrives.
		LocationClient searching = (LocationClient) f.get(map);
		// The search starts here, and its fix is delivered only by settle, after the pause and
		// resume below.
		map.findViewById(R.id.btn_map_search).performClick(); // its fix comes after the map is left and shown again
		map.onPause();
		map.onResume();
		app.settle();
		assertEquals(24.458395, route(map).getTerminal().getLocation().latitude, 1e-6);
		// Once the route has come, the client that was searching must have been stopped.
		assertFalse(searching.isStarted());
	}

	@Test
	public void withTheGpsOffTheLocationSettingsOpen() throws Exception {
		gps(false);
		BaiduNavActivity map = open();
		// The event list is the failure message, which shows what happened instead of the settings
		// screen.
		assertTrue(app.events.toString(), app.events.contains("(opens another app: android.settings.LOCATION_SOURCE_SETTINGS null)"));
		assertNull(route(map));
	}
}
