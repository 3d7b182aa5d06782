/*
 * Shows the detail of one online consultation. The annotation processor calls init after the views
 * are bound. init first reads the title name and record id from the launching Intent, then posts
 * the id to the detail endpoint with a loading indicator. On success, the "returnObj" object is
 * parsed with Gson into the detail entity, and its five fields fill the text views. The error
 * callback has an empty body, so a failed request leaves the views as inflated.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.entity.ZxzxDealisEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网上办税 —— 在线咨询 —— 咨询查看的列表详情
 */
@EActivity(R.layout.activity_zxzx_cklist_deails)
public class ZxzxCklistDeailsActivity extends BaseActivity {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	TextView tv_bt;
	@ViewById
	TextView tv_zxr;
	@ViewById
	TextView tv_zxsj;
	@ViewById
	TextView tv_zxnr;

	// 答复内容
	@ViewById
	TextView tv_hfnr;
	
	private String id;
	@AfterViews
	void init() {
		// initIntent must run first because initData sends the id field it sets.
		initIntent();
		initData();
	}
	private void initData() {
		JSONObject params = new JSONObject();
		try {
			// If the Intent has no "id" extra, id is null and org.json's put removes the key, so
			// the request goes out without an id.
			params.put("id",id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getZxzxDetailInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				
				try {
					// getJSONObject throws JSONException when "returnObj" is missing or is not an
					// object; the catch below then leaves every view unfilled.
					JSONObject jsonObject = response.getJSONObject("returnObj");
				
				
				ZxzxDealisEntity zxzxDealisEntity = gson.fromJson(jsonObject
						.toString(), ZxzxDealisEntity.class);
					tv_bt.setText(zxzxDealisEntity.getBt());
					tv_zxr.setText(zxzxDealisEntity.getZxr());
					tv_zxsj.setText(zxzxDealisEntity.getZxsj());
					tv_zxnr.setText(zxzxDealisEntity.getZxnr());
					// The reply text comes from the entity's fhnr field, which holds the "fhnr"
					// key.
					tv_hfnr.setText(zxzxDealisEntity.getFhnr());
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(VolleyError error) {
			}
		});			
		
	}
	
	
	private void initIntent() {
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");
		
		id =intent.getStringExtra("id");
		// String concatenation turns a missing titleName into "null详情".
		commonActionBar.setTitle(titleName+"详情");

	}
}
