/*
 * Lists the current taxpayer's tax-type records. onCreate sets the title from the Intent, loads
 * display titles for the NsrszInfo keys, then posts the taxpayer number. The callback flattens
 * each record of the returnObj array into contentList, counting records in objNum, and then hands
 * both lists to the adapter. initTitlesData must run before the request, because getContentData
 * reads curTitles.
 */
package com.aldetra.tax.sscx.jbdj;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.ListDataCommonAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.PropertiesUtil;
import com.aldetra.tax.sscx.entity.NsrszInfo;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 税种信息
 */
public class SzInfoActivity extends BaseActivity{
	private String[] curTitles;
	/**
	 * Holds curTitles.length values per record, record after record. Example: 5 keys and 3 records
	 * give 15 entries.
	 */
	ArrayList<String> contentList=new ArrayList<String>();
	ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Number of parsed records, which the adapter needs to split contentList into rows.
	 */
	private int objNum=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bgdj_info);
		
		initActionBar();
		// Must run before initData, which depends on curTitles.
		initTitlesData();
		initData();
	}
	
	/**
	 * 初始化titles数据
	 */
	private void initTitlesData() {
		curTitles=NsrszInfo.getTitle();
		// init loads the key-to-title properties before they are read.
		PropertiesUtil prop = new PropertiesUtil();
		prop.init();
		Properties properties=PropertiesUtil.getProperties();
		
		for (int i = 0; i < curTitles.length; i++) {
			titles.add(properties.getProperty(curTitles[i]));
		}
	}


	 /**
	 * 初始化listView
	 */
	private void initListView(){
		ListView lv_list_common=findViewById(R.id.lv_list_common);
		ListDataCommonAdapter adapter=new ListDataCommonAdapter(SzInfoActivity.this,titles,contentList,objNum);
		lv_list_common.setAdapter(adapter);
	}


	/**
	 * 从网络获取数据
	 */
	private void initData(){
		JSONObject params=new JSONObject();
		try {
			params.put("nsrsbh", Constant.mNsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		VolleyService.postObjectWithLoading(Constant.getNsrszInfo(), params, new IObjRequestListener() {
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONArray jsonArray = response.getJSONArray("returnObj");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						getContentData(jsonObject);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 // Runs after the try, so any records parsed before a failure are still shown.
				 initListView();
			}
			
			@Override
			public void onError(VolleyError error) {
				
			}
		});
		
	}
	/**
	 * 获取解析出来的数据(一条数据)
	 */
	protected void getContentData(JSONObject jsonObject) {
		// The has() check turns a missing key into "", so each record adds exactly
		// curTitles.length entries.
		objNum++;
		try {
			for (int j = 0; j < curTitles.length; j++) {
				if (jsonObject.has(curTitles[j])) {
					contentList.add(jsonObject.getString(curTitles[j]));
				} else {
					contentList.add("");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initActionBar() {
		Intent intent = getIntent();
		CommonActionBar commonActionBar=findViewById(R.id.commonActionBar);
		commonActionBar.setTitle(intent.getStringExtra("titleName"));
	}
	
}
