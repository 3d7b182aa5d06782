/*
 * Loads one topic by the id passed in the intent and shows it in a WebView, titled with the
 * caller's titleName plus a detail suffix. The detail request's returnObj is mapped to an entity,
 * and its title zt and HTML body nr are wrapped into a small HTML page.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.entity.ZmqMxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题列表明细
 */
@EActivity(R.layout.activity_bszn_mx)
public class ZmqListMxActivity extends BaseActivity {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	WebView webView;
	
	String mUrl;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		// If the titleName extra is missing, the concatenation shows the text null before the
		// suffix.
		commonActionBar.setTitle(intent.getStringExtra("titleName") + "明细");


		// A missing id extra is null, and the request is then sent without an id key.
		initData(intent.getStringExtra("id"));
	}

	private void initData(String id) {

		JSONObject params = new JSONObject();

		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getZmqDetailInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				try {

					ZmqMxEntity zmqEntity = gson.fromJson(response.getJSONObject("returnObj").toString(),
							ZmqMxEntity.class);

					initWebView(zmqEntity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failure is ignored, so nothing is loaded into the WebView.
			@Override
			public void onError(VolleyError error) {
			}
		});
	}
	
	protected void initWebView(ZmqMxEntity zmqEntity) {
		String zt = zmqEntity.getZt();
		String nr = zmqEntity.getNr();

		// nr is inserted as raw HTML after the centered title; the empty paragraph and the line
		// break only add spacing.
		String data = "<html><body><h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">"
				+ zt
				+ "</h1><p style=\"text-align:center;color:#808080;font-size:14px\"></p><br/>"
				+ nr + "</body></html>";
		// Loading with an explicit UTF-8 encoding keeps Chinese text in the topic intact.
		webView.loadDataWithBaseURL("about:blank", data, "text/html", "UTF-8", null);

		WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN lays the content out to fit the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
}
