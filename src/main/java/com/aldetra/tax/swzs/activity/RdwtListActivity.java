/*
 * Shows a list of question entries handed over by the caller and loads further pages with the
 * caller's own request. init reads the title, total, request URL, base parameters as a JSON string
 * and the first entries from the Intent. loadData parses the stored parameters, sets page, posts
 * them to mUrl, appends each result to rdwtList and refreshes the adapter. Tapping an entry opens
 * RdwtListMxActivity_ with that entry's id.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.swzs.adapter.RdwtListAdapter;
import com.aldetra.tax.swzs.entity.RdwtCxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_basic_xlistview)
public class RdwtListActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;
	private RdwtListAdapter adapter;
	int page = 1;
	/**
	 * Supplied by the caller through the Intent. The adapter is built on this same list, so
	 * entries appended by loadData show after notifyDataSetChanged.
	 */
	private ArrayList<RdwtCxEntity> rdwtList;
	private int total;
	private String mUrl;
	/**
	 * JSON text of the caller's search parameters. loadData rebuilds a JSONObject from it on each
	 * call and adds the page number.
	 */
	private String params;
	private String titleName;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		// Defaults to 0 if the caller passed no total.
		total = intent.getIntExtra("total", 0);
		mUrl = intent.getStringExtra("mUrl");
		params = intent.getStringExtra("params");
		rdwtList = intent.getParcelableArrayListExtra("rdwtList");
		commonActionBar.setTitle(titleName + "列表");
		initListView();
	}

	private void initListView() {
		adapter = new RdwtListAdapter(this, rdwtList);
		lv_baseInfo.setPullLoadEnable(true);
		lv_baseInfo.setPullRefreshEnable(false);
		lv_baseInfo.setAdapter(adapter);
		lv_baseInfo.setXListViewListener(this);
		lv_baseInfo.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(RdwtListActivity.this,
				RdwtListMxActivity_.class);
		// One is subtracted because XListView puts its own header view at position 0, so position
		// 1 is the first entry.
		intent.putExtra("id", rdwtList.get(position-1).getId());
		intent.putExtra("titleName", titleName);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// More pages are requested while the list holds no more than total entries. For example,
		// with total 40 and 20 loaded, page 2 is requested.
		if (rdwtList.size() > total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			page++;
			loadData();
		}
	}

	private void loadData() {
		JSONObject js = null;
		try {
			// Each call starts from the caller's parameters and overwrites only page, so the
			// search filters stay the same across pages.
			js = new JSONObject(params);
			js.put("page", page);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		VolleyService.postObjectWithLoading(mUrl, js, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = response
							.getJSONObject("returnObj");
					JSONArray jsonArray = jsonObject
							.getJSONArray("resultList");
					for (int i = 0; i < jsonArray.length(); i++) {
						RdwtCxEntity rdwtCxEntity = gson.fromJson(
								jsonArray.get(i).toString(),
								RdwtCxEntity.class);
						rdwtList.add(rdwtCxEntity);
					}
					// The adapter already holds rdwtList, so a refresh is enough; stopLoadMore
					// then ends the footer's loading state.
					adapter.notifyDataSetChanged();
					lv_baseInfo.stopLoadMore();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
			}
		});
	}
}
