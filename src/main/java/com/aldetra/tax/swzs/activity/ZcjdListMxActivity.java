/*
 * Loads one policy interpretation by the id passed in the intent and shows it in a WebView. The
 * detail request's returnObj is mapped to an entity, and its title, publish time and HTML body are
 * wrapped into a small HTML page.
 */
package com.aldetra.tax.swzs.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.entity.ZcjdListMxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政策解读列表明细
 */
@EActivity(R.layout.activity_bszn_mx)
public class ZcjdListMxActivity extends BaseActivity {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	WebView webView;
	
	String mUrl;

	@AfterViews
	void init() {
		commonActionBar.setTitle(getString(R.string.title_zcjd) + "列表明细");


		// A missing id extra is null, and the request is then sent without an id key.
		initData(getIntent().getStringExtra("id"));
	}

	private void initData(String id) {

		JSONObject params = new JSONObject();

		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getZcjdDetailInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				try {

					ZcjdListMxEntity zcjdListMxEntity = gson.fromJson(response.getJSONObject("returnObj").toString(),
							ZcjdListMxEntity.class);

					initWebView(zcjdListMxEntity);
					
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
	
	protected void initWebView(ZcjdListMxEntity zcjdListMxEntity) {
		String wzbt = zcjdListMxEntity.getWzbt();
		String fbsj = zcjdListMxEntity.getFbsj();
		String wznr = zcjdListMxEntity.getWznr();

		// wznr is inserted as raw HTML after a centered title and a grey line that shows the
		// publish time.
		String data = "<html><body><h1 style=\"text-align:center;color:#88ffffff;font-size:18px\">"
				+ wzbt
				+ "</h1><p style=\"text-align:center;color:#808080;font-size:14px\">发布时间  "
				+ fbsj + "</p>" + wznr + "</body></html>";
		// Loading with an explicit UTF-8 encoding keeps the Chinese label and the content text
		// intact.
		webView.loadDataWithBaseURL("about:blank", data, "text/html", "UTF-8", null);

		WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN lays the content out to fit the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

}
