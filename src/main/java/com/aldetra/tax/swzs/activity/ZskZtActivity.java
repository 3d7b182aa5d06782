/*
 * Shows a paged list of knowledge-base entries and opens the detail screen when one is tapped.
 * init calls initListData, which posts the current page number; each success reads "total",
 * appends every "resultList" item to dataList, then calls initListView. The first time,
 * initListView builds the adapter over dataList and wires the XListView. Later calls only notify
 * the adapter and close the load-more footer. onLoadMore either requests the next page or, once
 * dataList has reached total, shows a no-more-data toast. dataList, page and total are shared
 * between the network callback and the list callbacks.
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
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.adapter.ZskAdapter;
import com.aldetra.tax.swzs.entity.ZskListEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_basic_xlistview)
public class ZskZtActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;

	/**
	 * This same list object is handed to ZskAdapter, so appended rows appear after
	 * notifyDataSetChanged; it is only appended to, never cleared.
	 */
	ArrayList<ZskListEntity> dataList = new ArrayList<ZskListEntity>();
	private ZskAdapter mAdapter;
	/**
	 * The page number sent to the server starts at 1 and is only incremented by onLoadMore.
	 */
	private int page = 1;
	/**
	 * Holds the server's total from the latest response and stays 0 until the first response
	 * arrives.
	 */
	private int total;

	@AfterViews
	void init() {
		commonActionBar.setTitle(getString(R.string.title_zsk12366));
		initListData();
	}

	private void initListData() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getZskListInfo(), jsonObj,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONObject dataObject = response
									.getJSONObject("returnObj");

							// The server sends total as a string, and it is parsed into an int
							// here.
							total = Integer.valueOf(dataObject
									.getString("total"));

							JSONArray jsonArray = dataObject
									.getJSONArray("resultList");
							// Each array element is turned back into a JSON string and mapped by
							// Gson into a ZskListEntity.
							for (int i = 0; i < jsonArray.length(); i++) {
								ZskListEntity zskListEntity = gson.fromJson(
										jsonArray.get(i).toString(),
										ZskListEntity.class);
								dataList.add(zskListEntity);
							}
							initListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {
					}
				});

	}

	protected void initListView() {
		// The first successful response creates the adapter and enables load-more while leaving
		// pull-to-refresh off. Every later response takes the else branch.
		if (mAdapter == null) {
			mAdapter = new ZskAdapter(this, dataList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setXListViewListener(this);
			lv_baseInfo.setAdapter(mAdapter);
			lv_baseInfo.setOnItemClickListener(this);
		} else {
			mAdapter.notifyDataSetChanged();
			lv_baseInfo.stopLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,ZskListMxActivity_.class);
		// Positions are offset by one for the XListView header row, so tapping position 1 opens
		// dataList index 0.
		intent.putExtra("id", dataList.get(position-1).getId());
		startActivity(intent);
	}

	/**
	 * Pull-to-refresh is disabled in initListView, so this has nothing to do.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Example: with total 25 and 20 rows loaded, page is incremented and the next page is
		// requested; with 25 rows loaded, the toast is shown and the footer is stopped.
		if (dataList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			page++;
			initListData();
		}

	}

}
