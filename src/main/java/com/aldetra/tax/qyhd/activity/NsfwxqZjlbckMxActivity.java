/*
 * Detail screen: it reads the "id" extra from the list screen and posts it to
 * Constant.getXqzjDetailInfo(). It maps "returnObj" with Gson to NsfwxqZjlbckMxEntity and renders
 * it in a WebView. The page is built as a centered title heading, a grey line holding the publish
 * time, and then the content.
 */
package com.aldetra.tax.qyhd.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.entity.NsfwxqZjlbckMxEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_nsfwxq_zjlbck_mx)
public class NsfwxqZjlbckMxActivity extends BaseActivity {
	@ViewById
	WebView webView;

	String mUrl;

	@AfterViews
	void init() {
		String id = getIntent().getStringExtra("id");
		mUrl = Constant.getXqzjDetailInfo();
		initData(id);
	}

	private void initData(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							NsfwxqZjlbckMxEntity nsfwxqZjlbckMxEntity = gson
									.fromJson(response.getJSONObject("returnObj").toString(), NsfwxqZjlbckMxEntity.class);
							initWebView(nsfwxqZjlbckMxEntity);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	protected void initWebView(NsfwxqZjlbckMxEntity nsfwxqZjlbckMxEntity) {
		String title = nsfwxqZjlbckMxEntity.getTitle();
		String zjsj = nsfwxqZjlbckMxEntity.getZjsj();
		String content = nsfwxqZjlbckMxEntity.getContent();
		// Title, time and content are inserted as they are, so any markup they carry is rendered
		// by the WebView. Relative links resolve against about:blank, and the trailing null gives
		// no history URL.
		webView.loadDataWithBaseURL(
				"about:blank",  
				"<html><body><h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">"+ title
				+ "</h1><p style=\"text-align:center;color:#808080;font-size:14px\">发布时间  " + zjsj
				+ "</p>" + content
				+ "</body></html>",  
                "text/html",  
                "UTF-8",  
                null);  

		WebSettings webSettings = webView.getSettings();//获取webview的settings

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//使用单列显示模式，这样普通的网页会放大以适应窗口宽度，不出现页面错位
	}
}
