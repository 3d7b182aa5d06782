/*
 * Shows query results as a paged list. onCreate reads the first page's JSON, column keys, URL and
 * request body from the Intent, turns the keys into labels through PropertiesUtil, and flattens
 * each row into contentList as one string per key, in curTitles order. The fhlx and fhbs columns
 * hold numeric codes, which are shown as text from the list and list_fhbs tables filled by init.
 * When both URL and body are given, pulling up reposts the body with the next page number and
 * appends the new rows to the same contentList until objNum reaches total.
 */
package com.aldetra.tax.sscx.fppz;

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

public class FhzkdzxListActivity extends BaseActivity implements XListView.IXListViewListener {

	String titleName;
	/**
	 * Number of the last page requested; it starts at 1 because the calling screen already fetched
	 * page 1.
	 */
	int page = 1;
	/**
	 * Row count reported by the server. If no reply carries total it stays 0, so onLoadMore always
	 * answers that there is no more data.
	 */
	private int total;
	/**
	 * Rows appended so far across all pages; it is handed to the adapter together with
	 * contentList.
	 */
	private int objNum = 0;
	private boolean isScroll;
	private String jsonData;
	private String mUrl;
	private String params;

	private String[] curTitles;
	private XListView lv_list_common;
	private ListDataCommonAdapter adapter;
	// 显示的Content数据
	ArrayList<String> contentList = new ArrayList<String>();

	/**
	 * Labels for curTitles, in the same order, filled by initTitlesData.
	 */
	ArrayList<String> titles = new ArrayList<String>();

	/**
	 * Text for fhlx codes, where code i is the entry at position i; filled in init.
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Text for fhbs codes, which covers codes 0 and 1.
	 */
	ArrayList<String> list_fhbs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_xlistview);
		// init must run first, because it sets curTitles and jsonData, which the next two calls
		// read.
		init();
		initTitlesData();
		initContentData();
	}

	/**
	 * 初始化titles数据
	 */
	private void initTitlesData() {

		PropertiesUtil prop = new PropertiesUtil();
		prop.init();
		final Properties properties = PropertiesUtil.getProperties();
		
		for (int i = 0; i < curTitles.length; i++) {
			// The nsrsbh label gets the 供货方 prefix; every other label is used exactly as read from
			// the properties.
			if(curTitles[i].equals("nsrsbh")){
				titles.add("供货方"+properties.getProperty(curTitles[i]));
			}else{
				titles.add(properties.getProperty(curTitles[i]));
			}
		}
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// The first call builds the adapter over the shared titles and contentList. Later calls,
		// after a page has been loaded, only update the row count and refresh, since the new rows
		// were appended to the same list.
		if (adapter == null) {
			lv_list_common = findViewById(R.id.lv_baseInfo);
			adapter = new ListDataCommonAdapter(FhzkdzxListActivity.this, titles, contentList, objNum);
			lv_list_common.setAdapter(adapter);
			// Pull-up loading is turned on only when init found both a URL and a request body;
			// pull-down refresh stays off.
			if (isScroll) {
				lv_list_common.setPullLoadEnable(true);
				lv_list_common.setPullRefreshEnable(false);
				lv_list_common.setXListViewListener(this);
			}
			lv_list_common.setAdapter(adapter);

		} else {
			adapter.setObjNum(objNum);
			adapter.notifyDataSetChanged();
			lv_list_common.stopLoadMore();
		}
	}

	/**
	 * 初始化content数据
	 */
	private void initContentData() {
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject dataObject = new JSONObject(jsonData);
			// A paged reply carries resultList with an optional total; otherwise returnObj is read
			// as a plain array. If both keys are present, resultList is used.
			if (dataObject.has("resultList")) {
				if (dataObject.has("total")) {
					total = Integer.valueOf(dataObject.getString("total"));
				}
				jsonArray = dataObject.getJSONArray("resultList");
			} else if (dataObject.has("returnObj")) {
				jsonArray = dataObject.getJSONArray("returnObj");
			}

			// If neither key is present, jsonArray stays empty and no row is added.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				getContentData(jsonObject);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Runs even after a parse error, so rows read before the error are still shown and any
		// pending load-more is stopped.
		initListView();
	}

	/**
	 * 获取Content数据
	 */
	protected void getContentData(JSONObject jsonObject) {
		// Counted once for each row object, before its keys are read.
		objNum++;

		try {
			for (int j = 0; j < curTitles.length; j++) {
				// A missing key adds an empty cell, so the cells stay aligned with the titles.
				if (jsonObject.has(curTitles[j])) {
					// 发函类型
					if (curTitles[j].equals("fhlx") && !jsonObject.getString(curTitles[j]).equals("null")) {
						// The text "null", which getString gives for a JSON null, skips the lookup
						// and is shown as it is. Any other value is read as a code, so "2" shows
						// list.get(2).
						contentList.add(list.get(Integer.valueOf(jsonObject.getString(curTitles[j]))));
					} else if (curTitles[j].equals("fhbs") && !jsonObject.getString(curTitles[j]).equals("null")) {
						// fhbs codes map to the two list_fhbs entries in the same way, e.g. "1"
						// shows 已发函.
						contentList.add(list_fhbs.get(Integer.valueOf(jsonObject.getString(curTitles[j]))));
					} else {
						contentList.add(jsonObject.getString(curTitles[j]));
					}

				} else {
					contentList.add("");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The position of each entry defines its code: entry i in list is the text for fhlx code i,
	 * and entry i in list_fhbs is the text for fhbs code i.
	 */
	private void init() {
		list.add("经核查属于正常业务");
		list.add("经核查属于异常业务");
		list.add("经核查存在问题但尚未处理完毕");
		list.add("非本地区管辖");
		list.add("经核查发现企业已注销");
		list.add("经核查发现企业为非正常户");

		list_fhbs.add("待发函");
		list_fhbs.add("已发函");

		Intent intent = getIntent();
		curTitles = intent.getStringArrayExtra("curTitles");
		titleName = intent.getStringExtra("titleName");
		jsonData = intent.getStringExtra("jsonData");
		mUrl = intent.getStringExtra("mUrl");
		params = intent.getStringExtra("params");
		// Without mUrl or params (missing or empty) there is nothing to load further pages from.
		if (mUrl != null && !"".equals(mUrl) && params != null && !"".equals(params)) {
			isScroll = true;
		}
		CommonActionBar commonActionBar = findViewById(R.id.commonActionBar);
		// The results screen title is the caller's title with 结果 appended.
		commonActionBar.setTitle(titleName + "结果");
	}

	/**
	 * Pull-down refresh is never enabled in initListView, so this callback has nothing to do.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// objNum counts the rows received across all pages. For example, with total 25 and 20 rows
		// shown, page 2 is loaded; once 25 rows are shown, the toast appears instead.
		if (objNum >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_list_common.stopLoadMore();
		} else {
			// Raised before the request. A failed request lowers it again (see loadData).
			page++;
			loadData();
		}
	}

	/**
	 * 请求数据
	 */
	private void loadData() {

		// Starts from the caller's body so the same filters are sent again, with only page
		// replaced.
		JSONObject js = null;
		try {
			js = new JSONObject(params);
			js.put("page", page);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		VolleyService.postObjectWithLoading(mUrl, js, new IObjRequestListener() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// The new page replaces jsonData and is parsed the same way as the first,
					// appending to contentList. A reply without returnObj is passed to onError,
					// which steps page back.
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
				lv_list_common.stopLoadMore();
			}
		});
	}
}
