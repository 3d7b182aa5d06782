/*
 * Shows the detail fields for one code passed in the intent, as a flat grid of strings. onCreate
 * sets the layout and runs init, which sets the title, picks the endpoint and field keys by flag
 * and posts the query; initTitlesData then maps those keys to column titles. The response callback
 * flattens each returned object into contentList, one string per key, counts the rows in objNum
 * and creates or refreshes the adapter.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.os.Bundle;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.ListDataCommonAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.PropertiesUtil;
import com.aldetra.tax.sscx.entity.FpkjJgMxEntity;
import com.aldetra.tax.sscx.entity.PtfpcxMxMxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票开具结果明细
 * 
 */
public class FpkjResultMxActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Number of rows appended so far; the adapter receives it together with the flat contentList.
	 */
	private int objNum = 0;
	private XListView lv_baseInfo;
	private ListDataCommonAdapter adapter;
	/**
	 * Cells are stored in row order: row r, column c sits at index r * curTitles.length + c.
	 */
	ArrayList<String> contentList = new ArrayList<String>();
	ArrayList<String> titles = new ArrayList<String>();
	private String[] curTitles;
	private String mUrl;
	private String flag;
	int total;
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_xlistview);
		init();

		initTitlesData();

	}

	/**
	 * 设置ListView每一列标题
	 */
	private void initTitlesData() {

		// 读配置文件，按字段名取对应的标题
		Properties properties = PropertiesUtil.getProperties();
		for (int i = 0; i < curTitles.length; i++) {
			titles.add(properties.getProperty(curTitles[i]));
		}

	}

	/**
	 * 适配ListView
	 */
	private void initListView() {
		if (adapter == null) {
			// The list view is looked up here on first use; nothing else in this class binds it.
			lv_baseInfo = findViewById(R.id.lv_baseInfo);
			// Pull-to-load and pull-to-refresh are both switched off, so only the page-1 request
			// fills the list.
			lv_baseInfo.setPullLoadEnable(false);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setXListViewListener(this);
			adapter = new ListDataCommonAdapter(this, titles, contentList,
					objNum);
			lv_baseInfo.setAdapter(adapter);

		} else {
			// objNum is passed again because the adapter received only the count as it was when
			// the adapter was created.
			adapter.setObjNum(objNum);
			adapter.notifyDataSetChanged();
			lv_baseInfo.stopLoadMore();
		}

	}

	
	// 获取指定发票开具结果明细数据
	private void initData(String nsrsbh, String fpdm, String kprqq, String kprqz) {

		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
			params.put("fpdm", fpdm);
			params.put("kprqq", kprqq);
			params.put("kprqz", kprqz);
			params.put("page", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								getContentData(jsonObject);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a parse error, so the list shows the rows that were
						// added before the error.
						initListView();

					}

					@Override
					public void onError(VolleyError error) {

					}
				});

	}

	protected void getContentData(JSONObject jsonObject) {
		objNum++;
		try {
			for (int i = 0; i < curTitles.length; i++) {
				// A missing key adds an empty string, so every row keeps exactly curTitles.length
				// cells; for example, three keys and two objects give six entries and objNum 2.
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

	private void init() {
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");
		CommonActionBar commonActionBar = findViewById(R.id.commonActionBar);
		commonActionBar.setTitle(titleName + "明细");

		flag = intent.getStringExtra("flag");
		// Any flag other than ZYFP or PTFP leaves curTitles and mUrl unset.
		if (flag.equals("ZYFP")) {
			curTitles = FpkjJgMxEntity.getTitle();
			mUrl = Constant.getZyfpMxInfo();
		} else if (flag.equals("PTFP")) {
			mUrl = Constant.getPtfpMxInfo();
			curTitles = PtfpcxMxMxEntity.getTitle();
		}
		String nsrsbh = intent.getStringExtra("nsrsbh");
		String fpdm = intent.getStringExtra("fpdm");
		String kprqq = intent.getStringExtra("kprqq");
		String kprqz = intent.getStringExtra("kprqz");
		initData(nsrsbh, fpdm, kprqq, kprqz);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
