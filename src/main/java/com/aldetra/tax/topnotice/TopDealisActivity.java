/*
 * Shows one detail item. On start it reads an "id" extra from the intent and posts it as JSON to
 * the endpoint given by Constant.getSsggDetailInfo. On success it takes title, nr and fbsj from
 * returnObj and renders them as an HTML page in the WebView. Failures are silent: a missing key or
 * a JSON error is only printed, and a network error does nothing, so the page stays blank.
 */
package com.aldetra.tax.topnotice;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: <头条详情页面>
 * 
 */
@EActivity(R.layout.activity_top_dealis)
public class TopDealisActivity extends BaseActivity {
	@ViewById
	WebView webView;

	/**
	 * Runs after webView is bound, so initWebView can use it. If the intent has no "id" extra, the
	 * null is passed on and put drops the key from the request.
	 */
	@AfterViews
	void init() {
		String id = getIntent().getStringExtra("id");
		initData(id);
	}

	private void initData(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getSsggDetailInfo(),
				params, new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						// A response without returnObj is ignored. getString throws if title, nr
						// or fbsj is missing, and the catch then skips rendering.
						if (response.has("returnObj")) {
							try {
								JSONObject jsonObject = response
										.getJSONObject("returnObj");
								String title = jsonObject.getString("title");
								String nr = jsonObject.getString("nr");
								String fbsj = jsonObject.getString("fbsj");
								initWebView(title, nr, fbsj);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(VolleyError error) {

					}
				});

	}

	protected void initWebView(String title, String nr, String fbsj) {
		// title and fbsj are joined into the markup as they are, and nr is added as raw HTML, so
		// any tags they hold are rendered.
		webView.loadDataWithBaseURL(
				"about:blank",
				"<html><body><h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">"
						+ title
						+ "</h1>"
						+ "<p style=\"text-align:center;color:#808080;font-size:14px\">"
						+ "发布时间：  " + fbsj + "</p>" + nr + "</body></html>",
				"text/html", "UTF-8", null);
		// Single-column layout fits the content to the screen width.
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
}
