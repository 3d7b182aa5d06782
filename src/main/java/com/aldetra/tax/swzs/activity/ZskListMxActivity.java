/*
 * Shows one knowledge-base entry in a web view. When the views are ready, init reads the "id"
 * extra from the launching intent and initData posts it to the detail endpoint. A successful
 * reply's "returnObj" is mapped by Gson onto a ZskListMxEntity, and initWebView renders its title,
 * date and body as one HTML page. Nothing is drawn until that request succeeds, because the page
 * is built only from inside the success callback.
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
import com.aldetra.tax.swzs.entity.ZskListMxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bszn_mx)
public class ZskListMxActivity extends BaseActivity {
	
	@ViewById CommonActionBar commonActionBar;
	@ViewById WebView webView;
	String mUrl;

	@AfterViews
	void init(){
		// The page title is the knowledge-base title resource with a fixed detail suffix appended.
		commonActionBar.setTitle(getString(R.string.title_zsk12366) + "列表明细");
		// If the intent carries no "id" extra this is null, and Android's JSONObject.put with a
		// null value removes the key, so the request is sent without an id.
		initData(getIntent().getStringExtra("id"));
	}

	// 初始化 数据(加载框)
	private void initData(String id) {
		
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The request completes later on a callback, and initWebView is reached only through
		// onSuccess.
		VolleyService.postObjectWithLoading(Constant.getZskDetailInfo(), jsonObj, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				try {
					// getJSONObject throws JSONException when "returnObj" is absent or not an
					// object; that is caught below and only logged, so the web view keeps its
					// previous content.
					ZskListMxEntity zskListMxEntity = gson.fromJson(
							response.getJSONObject("returnObj").toString(),
							ZskListMxEntity.class);
					initWebView(zskListMxEntity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
			}
		});

	}

	// 初始化webView
	protected void initWebView(ZskListMxEntity zskListMxEntity) {
		String bt = zskListMxEntity.getBt();
		String rq = zskListMxEntity.getRq();
		String nr = zskListMxEntity.getNr();

		// The three fields are joined into the markup by plain string concatenation: the title and
		// date are inserted as text, and nr is inserted as raw HTML for the body. A null field
		// appears as the literal text "null".
		webView.loadDataWithBaseURL("about:blank","<html><body><h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">" + bt + "</h1><p style=\"text-align:center;color:#808080;font-size:14px\">发布时间  "+ rq +"</p>" + nr + "</body></html>",
						"text/html", "UTF-8", null);

		WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN asks the WebView to fit the content to the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

}
