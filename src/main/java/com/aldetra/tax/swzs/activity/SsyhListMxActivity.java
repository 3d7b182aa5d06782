/*
 * Shows one entry's detail in a WebView for either kind of content, chosen by the "flag" extra:
 * ZCFG and SSYH pick different detail URLs. init sets the title and posts the "id" extra. On
 * success, returnObj is parsed into an entity whose title, document number, publish date and body
 * are written into a generated HTML page.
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
import com.aldetra.tax.swzs.entity.SsyhDealisEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_ssyh_list_mx)
public class SsyhListMxActivity extends BaseActivity{
	@ViewById
    CommonActionBar commonActionBar;
	@ViewById
	WebView webView;
	
	private String flag  ;
	String mUrl;
	
	@AfterViews
	void init() {
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");
		flag=intent.getStringExtra("flag");
		commonActionBar.setTitle(titleName+"列表明细");
		//判断请求链接
		if(flag.equals("ZCFG")){//政策法规
			mUrl=Constant.getZcfgDetailInfo();
		}else if(flag.equals("SSYH")){//优惠政策
			mUrl=Constant.getSsyhDetailInfo();
		}
		initData(intent.getStringExtra("id"));
	}
	
	private void initData(String id) {
		JSONObject params = new JSONObject();
		try {
			// A null id removes the key under org.json's put, so the request then carries no id.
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
							JSONObject jsonObject = response
									.getJSONObject("returnObj");
							// Gson maps the returnObj fields by name onto the entity's getters
							// used below.
							SsyhDealisEntity ssyhDealisEntity = gson.fromJson(jsonObject.toString(), SsyhDealisEntity.class);
							initWebView(ssyhDealisEntity);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	protected void initWebView(SsyhDealisEntity ssyhDealisEntity) {
		String wzbt = ssyhDealisEntity.getWzbt();
		String wh =ssyhDealisEntity.getWh();
		String fbrq = ssyhDealisEntity.getFbrq();
		String wznr = ssyhDealisEntity.getWznr();
		
		// wznr is inserted after the header paragraph without a wrapper, so its own HTML markup is
		// laid out directly. The three &nbsp; entities keep the number and date spaced apart on
		// one line.
		webView.loadDataWithBaseURL("about:blank", "<html><body><h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">"+wzbt+"</h1><p style=\"text-align:center;color:#808080;font-size:14px\">文号:"+wh+"&nbsp;&nbsp;&nbsp;发布时间:"+fbrq+"</p>"+wznr+"</body></html>", "text/html", "UTF-8", null);
		WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN keeps the body within the screen width, so long articles need no sideways
		// scrolling.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
}
