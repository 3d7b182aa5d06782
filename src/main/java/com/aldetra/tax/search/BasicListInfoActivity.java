/*
 * Shows search results handed over in the intent as a JSON string, one row per result object and
 * one column per key in the "curTitles" extra. onCreate calls init to read the extras, then
 * initTitlesData to turn each key into a display label from PropertiesUtil, then initContentData
 * to parse the rows and build the adapter. When both a URL and request params are supplied,
 * pulling up calls onLoadMore, which posts the params with the next page number. The response goes
 * back through initContentData, which appends its rows to the same lists and refreshes the
 * existing adapter.
 */
package com.aldetra.tax.search;

import android.content.Intent;
import android.os.Bundle;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.ListDataCommonAdapter;
import com.aldetra.tax.config.PropertiesUtil;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicListInfoActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private ListDataCommonAdapter adapter;
	private XListView lv_baseInfo;
	/**
	 * Each key is both the property name for its label and the JSON field for its value, and the
	 * array order sets the column order.
	 */
	private String[] curTitles;
	String titleName;
	private String jsonData;
	private String mUrl;
	private String params;
	/**
	 * One flat list for all rows: with 3 keys, row 1 column 2 sits at index 1*3+2 = 5.
	 */
	ArrayList<String> contentList = new ArrayList<String>();
	ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Counts rows parsed across every page loaded so far.
	 */
	private int objNum = 0;
	/**
	 * total is set only when a response has both "resultList" and "total"; otherwise it stays 0
	 * and onLoadMore stops at once.
	 */
	int total,page = 1;
	private boolean isScroll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_xlistview);
		init();
		initTitlesData();
		initContentData();
	}

	private void initTitlesData() {
		PropertiesUtil prop = new PropertiesUtil();
		prop.init();
		Properties properties = PropertiesUtil.getProperties();
		for (int i = 0; i < curTitles.length; i++) {
			// Properties.getProperty returns null for a key with no entry, so that column gets a
			// null label.
			titles.add(properties.getProperty(curTitles[i]));
		}
	}

	private void initListView() {
		// The adapter is built once; later pages reuse it, because contentList grows in place.
		if (adapter == null) {
			lv_baseInfo = findViewById(R.id.lv_baseInfo);
			adapter = new ListDataCommonAdapter(this, titles,
					contentList, objNum);
			if (isScroll) {// 可以上拉加载
				lv_baseInfo.setPullLoadEnable(true);
				lv_baseInfo.setPullRefreshEnable(false);
				lv_baseInfo.setXListViewListener(this);
			}
			lv_baseInfo.setAdapter(adapter);
		} else {
			adapter.setObjNum(objNum);
			adapter.notifyDataSetChanged();
			lv_baseInfo.stopLoadMore();
		}
	}

	private void initContentData() {
		try {
			JSONObject dataObject = new JSONObject(jsonData);
			JSONArray jsonArray = new JSONArray();
			if (dataObject.has("resultList")) {
				if (dataObject.has("total")) {
					total = Integer.valueOf(dataObject
							.getString("total"));
				}
				jsonArray = dataObject .getJSONArray("resultList");
			} else if (dataObject.has("returnObj")) {
				jsonArray = dataObject.getJSONArray("returnObj");
			}
			// If neither key exists, jsonArray stays empty and no row is added.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				getContentData(jsonObject);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		initListView();
	}

	protected void getContentData(JSONObject jsonObject) {
		// Missing fields become "" so every row adds exactly curTitles.length entries and the flat
		// indexing stays aligned.
		objNum++;
		try {
			for (int i = 0; i < curTitles.length; i++) {
				if (jsonObject.has(curTitles[i])) {
					contentList.add(jsonObject.getString(curTitles[i]));
				} else {
					contentList.add("");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化基础数据
	 */
	private void init() {
		// 获取上个页面带过来的数据
		Intent intent = getIntent();
		curTitles = intent.getStringArrayExtra("curTitles");
		titleName = intent.getStringExtra("titleName");
		jsonData = intent.getStringExtra("jsonData");
		mUrl = intent.getStringExtra("mUrl");
		params = intent.getStringExtra("params");
		// Without mUrl or params (missing or empty) there is nothing to load further pages from.
		if(mUrl!=null&&!"".equals(mUrl)&&params!=null&&!"".equals(params))
			isScroll = true;
		// 顶部标题
		CommonActionBar commonActionBar = findViewById(R.id.commonActionBar);
		commonActionBar.setTitle(titleName+"结果");

	}

	/**
	 * Empty because pull-to-refresh is disabled in initListView.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// total为总条数
		if(objNum>=total){
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		}else{
			page++;
			loadData();
		}
	}
	
	private void loadData() {
		// 初始化参数
		JSONObject js = null;
		try {
			js = new JSONObject(params);
			// Overwrites any "page" value already in params.
			js.put("page", page);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		VolleyService.postObjectWithLoading(mUrl, js,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							// The new page is read from "returnObj" and stored in jsonData, then
							// initContentData appends its rows.
							jsonData = response.getJSONObject("returnObj").toString();
							initContentData();
						} catch (JSONException e) {
							e.printStackTrace();
							onError(new VolleyError(e));
						}
					}
					@Override
					public void onError(VolleyError error) {
						// 这一页没有取到：页码退回，停止加载，再次上拉时重新请求这一页
						page--;
						lv_baseInfo.stopLoadMore();
					}
				});
	}
	
}
