/*
 * Fetches one question entry by the id passed in the Intent and shows it as an HTML page. initData
 * posts the id to the detail endpoint and maps returnObj to RdwtEntity with Gson. initWebView
 * builds the page from the entry's title, questioner, time, question text and reply, then loads it
 * into the WebView.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.entity.RdwtEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bszn_mx)
public class RdwtListMxActivity extends BaseActivity {
	@ViewById
	CommonActionBar commonActionBar;

	@ViewById
	WebView webView;
	String mUrl;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		commonActionBar
				.setTitle(intent.getStringExtra("titleName") + "列表明细");
		// Passed by the list screens and sent as the request's only parameter.
		String id = intent.getStringExtra("id");
		initData(id);
	}

	private void initData(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getRdwtDetailInfo(),
				params, new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONObject json = response
									.getJSONObject("returnObj");
							// A missing returnObj throws JSONException, which is printed, and the
							// page stays blank.
							RdwtEntity mRdwtEntity = gson.fromJson(
									json.toString(), RdwtEntity.class);
							initWebView(mRdwtEntity);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	protected void initWebView(RdwtEntity mRdwtEntity) {
		// String.valueOf turns a null field into the text "null". These three values are
		// HTML-escaped, so characters such as < and & show as plain text.
		String bt = TextUtils.htmlEncode(String.valueOf(mRdwtEntity.getBt()));
		String zxr = TextUtils.htmlEncode(String.valueOf(mRdwtEntity.getZxr()));
		String zxsj = TextUtils.htmlEncode(String.valueOf(mRdwtEntity.getZxsj()));
		// The question and reply bodies are inserted without escaping, so any markup they contain
		// is rendered as HTML.
		String zxnr = mRdwtEntity.getZxnr();
		String fhnr = mRdwtEntity.getFhnr();
		String mHtml = "<html><body>" + "<h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">"
				+ bt
				+ "</h1>"
				+ "<p style=\"text-align:center;color:#808080;font-size:14px\"> 咨询人  "
				+ zxr
				+ "&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp咨询时间  "
				+ zxsj
				+ "</p><br/>"
				+ zxnr
				+ "</p><br/></p><br/>回复： </p><br/>"
				+ fhnr
				+ "</body></html>";
		// The page is loaded with about:blank as its base URL and decoded as UTF-8, so the Chinese
		// labels display correctly.
		webView.loadDataWithBaseURL("about:blank", mHtml, "text/html", "UTF-8",
				null);
		WebSettings webSettings = webView.getSettings();
		// Single-column layout fits the text to the screen width instead of needing horizontal
		// scrolling.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

}
