/*
 * Loads and shows one item picked on the list screen. init maps the "flag" extra to a detail URL
 * and a title ending in 明细, then initData posts the "id" extra to that URL. On success the
 * response's returnObj is parsed into a TzggMxEntity, and initWebView renders its title, publish
 * time and content as one HTML page in the WebView.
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
import com.aldetra.tax.swzs.entity.TzggMxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TzggMxActivity
 * @Description: 税收通告、公告、税法税讲、办税指南 通用列表 明细页面
 */
@EActivity(R.layout.activity_bszn_mx)
public class TzggMxActivity extends BaseActivity {
	@ViewById CommonActionBar commonActionBar;
	@ViewById WebView webView;
	String mUrl;
	
	@AfterViews
	void init(){
		Intent intent=getIntent();
		String id=intent.getStringExtra("id");
		String flag=intent.getStringExtra("flag");
		// Same five flags as the list screen; BSXBS gets a fixed title here rather than one passed
		// in, and any other flag leaves mUrl null.
		if(flag.equals("SSTZ")){
			commonActionBar.setTitle(getString(R.string.title_sstg)+"明细");
			mUrl = Constant.getSstzDetailInfo();
		}else if(flag.equals("SSGG")){
			commonActionBar.setTitle(getString(R.string.title_ssgg)+"明细");
			// Announcements read their detail from the announcement detail URL.
			mUrl = Constant.getSsggDetailInfo();
		}else if(flag.equals("SFSD")){
			mUrl = Constant.getSfsdDetailInfo();
			commonActionBar.setTitle(getString(R.string.title_sfsd)+"明细");
		}else if(flag.equals("BSZN")){
			mUrl = Constant.getNewBsznDetailInfo();
			commonActionBar.setTitle(getString(R.string.title_bszn)+"明细");
		}else if(flag.equals("BSXBS")){
			mUrl = Constant.getBBsxbsDetailInfo();
			commonActionBar.setTitle("办税小帮手明细");
		}
		// mUrl must be chosen before this call, since initData posts to it.
		initData(id);
	}
	
	/**
	 * @Title: initData 
	 * @Description: 获取数据 
	 * @param id
	 * @return void 返回类型 
	 */
	private void initData(String id){
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,new IObjRequestListener() {
						@Override
						public void onSuccess(JSONObject response) {
								Gson gson = new Gson();
								try {
									// Only returnObj is mapped to the entity; other fields of the
									// response are not read.
									TzggMxEntity tzggMxEntity=gson.fromJson(response.getJSONObject("returnObj").toString(),TzggMxEntity.class);
									initWebView(tzggMxEntity);
								} catch (JSONException e) {
									e.printStackTrace();
								}
						}
						@Override
						public void onError(VolleyError error) {
						}
				});
		
	}
	
	protected void initWebView(TzggMxEntity tzggMxEntity){
		String title = tzggMxEntity.getTitle();
		String fbsj = tzggMxEntity.getFbsj();
		String nr = tzggMxEntity.getNr();
		// The page is built by joining strings: title and fbsj sit inside styled heading and
		// paragraph tags, while nr is inserted unchanged, so any markup it carries is rendered as
		// HTML.
		webView.loadDataWithBaseURL("about:blank",
				"<html><body><h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">"
						+ title
						+ "</h1><p style=\"text-align:center;color:#808080;font-size:14px\">发布时间  "
						+ fbsj + "</p>" + nr + "</body></html>", "text/html",
				"UTF-8", null);
		WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN asks the WebView to lay the content out in one column that fits the view
		// width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
}
