/*
 * Calls VolleyService.postObjectWithLoading directly against AppDriver's scripted interfaces and
 * records which callback fired. A matching login record comes back as returnObj with returnCode 2.
 * No match turns the interface's refuse message into both the error and a toast, and list requests
 * are filtered by the values sent. post() settles the driver after each call so the callbacks have
 * run before the asserts. The last test cancels by tag before settling, so neither callback runs.
 */
package com.android.developerbase.net.VolleyAndUIL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.VolleyError;
import com.google.gson.JsonPrimitive;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.login.LoginActivity_;
import com.aldetra.tax.support.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** VolleyService against the server stand-in: success, refusal, the request values as filters, cancelling by tag. */
@RunWith(RobolectricTestRunner.class)
public class VolleyServiceTest {

	/**
	 * Written with escaped double quotes rather than replaced apostrophes. Two of the three
	 * tax-type records belong to A1.
	 */
	private static final String DATA = "{\"nsrLoginInterface\": {\"answer\": \"first\", \"refuse\": \"纳税人识别号或密码错误\", \"records\": ["
			+ "{\"nsrsbh\": \"A1\", \"password\": \"p1\", \"nsrmc\": \"甲公司\"},"
			+ "{\"nsrsbh\": \"B2\", \"password\": \"p2\", \"nsrmc\": \"乙公司\"}]},"
			+ "\"queryTxslbInterface\": {\"answer\": \"list\", \"records\": ["
			+ "{\"nsrsbh\": \"A1\", \"sslx\": \"增值税\"}, {\"nsrsbh\": \"B2\", \"sslx\": \"企业所得税\"}, {\"nsrsbh\": \"A1\", \"sslx\": \"印花税\"}]}}";

	private AppDriver app;
	private JSONObject success;
	private VolleyError error;

	/**
	 * Each callback stores its argument so a test can read the outcome after settle(); both fields
	 * stay null when nothing answered.
	 */
	private final IObjRequestListener listener = new IObjRequestListener() {
		@Override
		public void onSuccess(JSONObject response) {
			success = response;
		}

		@Override
		public void onError(VolleyError volleyError) {
			error = volleyError;
		}
	};

	@Before
	public void setUp() {
		app = new AppDriver(DATA);
		app.launch(LoginActivity_.class);
	}

	@After
	public void tearDown() {
		app.close();
	}

	private void post(String url, String json) throws Exception {
		VolleyService.postObjectWithLoading(url, new JSONObject(json), listener);
		app.settle();
	}

	@Test
	public void returnCode2ReachesOnSuccessWithReturnObj() throws Exception {
		post(Constant.getNsrLoginInfo(), "{\"nsrsbh\": \"B2\", \"password\": \"p2\"}");
		assertNull(error);
		// B2 with p2 matches the second record, whose fields come back under returnObj.
		assertEquals(2, success.getInt("returnCode"));
		assertEquals("乙公司", success.getJSONObject("returnObj").getString("nsrmc"));
	}

	@Test
	public void refusalShowsItsMessageAndReachesOnError() throws Exception {
		post(Constant.getNsrLoginInfo(), "{\"nsrsbh\": \"B2\", \"password\": \"wrong\"}");
		assertNull(success);
		// No record has B2 with this password, so the refuse text becomes the VolleyError message
		// and the latest toast.
		assertEquals("纳税人识别号或密码错误", error.getMessage());
		assertEquals("纳税人识别号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theRequestValuesAreWhatTheServerFiltersOn() throws Exception {
		post(Constant.getTxslbInterInfo(), "{\"nsrsbh\": \"A1\"}");
		// A1 matches 2 of the 3 records; the empty request below filters on nothing and gets all
		// 3.
		assertEquals(2, success.getJSONArray("returnObj").length());
		assertEquals("A1", app.server.requests("queryTxslbInterface").get(0).get("nsrsbh").getAsString());
		post(Constant.getTxslbInterInfo(), "{}");
		assertEquals(3, success.getJSONArray("returnObj").length());
		// a typed value with quotes and a backslash reaches the server as typed
		JSONObject typed = new JSONObject().put("nsrsbh", "甲 \"东区\" C:\\税");
		VolleyService.postObjectWithLoading(Constant.getTxslbInterInfo(), typed, listener);
		app.settle();
		// Index 2 is the third request. Comparing JsonPrimitives checks the parsed value, so the
		// quotes and backslash arrived as typed, not escaped twice.
		assertEquals(new JsonPrimitive("甲 \"东区\" C:\\税"), app.server.requests("queryTxslbInterface").get(2).get("nsrsbh"));
	}

	@Test
	public void cancelAllWithTheTagStopsTheCallbacks() throws Exception {
		VolleyService.postObjectWithLoading(Constant.getNsrLoginInfo(), new JSONObject("{\"nsrsbh\": \"A1\", \"password\": \"p1\"}"), listener);
		VolleyService.cancelAll(1); // the tag of the loading requests
		app.settle();
		// Both fields still null shows that the cancelled request delivered neither success nor
		// error.
		assertNull(success);
		assertNull(error);
	}
}
