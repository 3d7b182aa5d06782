/*
 * Paged list screen. initData posts the current page number to Constant.getXqzjListInfo(), appends
 * each entry of returnObj.resultList to dataList, and records returnObj.total. initList either
 * wires the adapter the first time or refreshes it and ends the load-more indicator. Scrolling to
 * the end calls onLoadMore, which requests the next page until dataList holds total items. Tapping
 * a row opens NsfwxqZjlbckMxActivity_ with that row's id.
 */
package com.aldetra.tax.qyhd.activity;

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
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.adapter.NsfwxqZjlbckAdapter;
import com.aldetra.tax.qyhd.entity.NsfwxqZjlbckEntity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_nsfwxq_zjlbck)
public class NsfwxqZjlbckActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	@ViewById
	XListView lv_list;

	private NsfwxqZjlbckAdapter adapter;
	/**
	 * The adapter is built over this same list, so appending here and calling notifyDataSetChanged
	 * is how new rows appear. The list is never cleared.
	 */
	private ArrayList<NsfwxqZjlbckEntity> dataList = new ArrayList<NsfwxqZjlbckEntity>();
	/**
	 * page starts at 1 and is sent with every request. total is 0 until the first response.
	 */
	private int page = 1, total;

	@AfterViews
	void init() {
		initData();
		initList();
	}

	private void initData() {
		JSONObject params = new JSONObject();
		try {
			params.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getXqzjListInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							Gson gson = new Gson();
							JSONObject jsonObject = response.getJSONObject("returnObj");
							// Overwritten on every response, so the latest server count decides
							// when loading stops.
							total = jsonObject.getInt("total");
							JSONArray jsonArray = jsonObject.getJSONArray("resultList");
							for (int i = 0; i < jsonArray.length(); i++) {
								NsfwxqZjlbckEntity nsfwxqZjlbckEntity = gson.fromJson(jsonArray.get(i).toString(), NsfwxqZjlbckEntity.class);
								dataList.add(nsfwxqZjlbckEntity);
							}
							// If the adapter already exists, this takes the refresh branch: it
							// shows the appended rows and stops the load-more spinner.
							initList();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	private void initList() {
		// The first call wires the list: load-more is on, and pull-to-refresh is off, so onRefresh
		// is not reached by pulling.
		if (adapter == null) {
	        adapter = new NsfwxqZjlbckAdapter(this, dataList);
			lv_list.setPullLoadEnable(true);
			lv_list.setPullRefreshEnable(false);
			lv_list.setAdapter(adapter);
			lv_list.setOnItemClickListener(this);
			lv_list.setXListViewListener(this);
		} else {
			adapter.notifyDataSetChanged();
			lv_list.stopLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// the list has a header row, so positions are shifted by one
		Intent _intent = new Intent(this,NsfwxqZjlbckMxActivity_.class);
		// For example, the first data row reports position 1 and reads dataList index 0.
		_intent.putExtra("id", dataList.get(position-1).getId());
		startActivity(_intent);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the check. With total 20 and 20 rows already loaded, the
		// user sees "无更多数据" and no request is sent.
		page++;
		if (dataList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_list.stopLoadMore();
		} else {

			initData();
		}

	}

}
