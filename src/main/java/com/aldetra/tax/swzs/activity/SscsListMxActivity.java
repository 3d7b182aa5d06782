/*
 * Shows the detail of one entry in a WebView. init sets the title and reads the "id" extra from
 * the starting intent, and initData posts that id to the detail URL. On success, the returnObj
 * object is parsed by Gson into an entity, and its csbt and csnr fields are rendered as a heading
 * and a paragraph of generated HTML.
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
import com.aldetra.tax.swzs.entity.SscsListMxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bszn_mx)
public class SscsListMxActivity extends BaseActivity{
	@ViewById
    CommonActionBar commonActionBar;
	@ViewById
	WebView webView;
	
	String mUrl;

	@AfterViews
	void init() {
		// Appends a fixed suffix to the shared title string so the detail view is told apart from
		// the list.
		commonActionBar.setTitle(getString(R.string.title_sscs)+"列表明细");
		Intent intent = getIntent();
		initData(intent.getStringExtra("id"));
	}
	
	private void initData(String id) {
    	JSONObject params = new JSONObject();
		try {
			// If the extra is absent, id is null, and org.json's put with a null value removes the
			// key, so the request carries no id.
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getSscsDetailInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONObject jsonObject = response
									.getJSONObject("returnObj");
							// The whole returnObj object maps onto one entity, unlike the list
							// screen, which reads an array.
							SscsListMxEntity sscsListMxEntity = gson.fromJson(jsonObject.toString(), SscsListMxEntity.class);
							initWebView(sscsListMxEntity);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	protected void initWebView(SscsListMxEntity sscsListMxEntity) {
		String csbt = sscsListMxEntity.getCsbt();
		String csnr =sscsListMxEntity.getCsnr();
		// csbt and csnr are concatenated straight into the markup, so any HTML tags inside them
		// are rendered rather than shown as text. about:blank serves as the base for relative
		// links.
		webView.loadDataWithBaseURL("about:blank", "<html><body><h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">"+
				csbt+"</h1><p style=\"text-align:center;color:#808080;font-size:14px\">"+
				csnr	+"</p></body></html>", "text/html", "UTF-8", null);
		WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN keeps the content within the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

}
