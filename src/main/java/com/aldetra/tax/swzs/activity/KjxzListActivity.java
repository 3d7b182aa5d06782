/*
 * Shows a paged list of course entries, either those passed by a search screen or pages fetched
 * from the server. SubmitData posts the current page, appends the parsed resultList to kjxzList,
 * records total and calls initListView. initListView builds the adapter once, and on later calls
 * only refreshes it and ends the load-more footer. onLoadMore advances page and fetches until
 * kjxzList holds total entries.
 */
package com.aldetra.tax.swzs.activity;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.adapter.KjxzListAdapter;
import com.aldetra.tax.swzs.entity.KjxzListEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_basic_xlistview)
public class KjxzListActivity extends BaseActivity implements
		XListView.IXListViewListener {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;
	private KjxzListAdapter adapter;
	/**
	 * Server-reported count of all entries; it stays 0 until a fetch succeeds.
	 */
	int total;
	ArrayList<KjxzListEntity> kjxzList = new ArrayList<KjxzListEntity>();

	/**
	 * Number of the page most recently requested. onError steps it back so the same page is
	 * requested again next time.
	 */
	int page = 1;

	@AfterViews
	void init() {
		String titleName = getIntent().getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
		// A search screen passes its results; they are shown as they are, without a new request,
		// and with total left at 0 load-more fetches no unfiltered pages after them.
		ArrayList<KjxzListEntity> found = getIntent().getParcelableArrayListExtra("kjxzList");
		if (found != null) {
			kjxzList.addAll(found);
			initListView();
		} else {
			SubmitData();
		}
	}

	private void SubmitData() {
		JSONObject params = new JSONObject();
		try {

			params.put("page", page);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getKjxxlbInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONObject jsonObject = response
									.getJSONObject("returnObj");
							// total is read as a string and parsed to an int; it bounds load-more
							// in onLoadMore.
							total = Integer.valueOf(jsonObject
									.getString("total"));
							JSONArray jsonArray = jsonObject
									.getJSONArray("resultList");
							for (int i = 0; i < jsonArray.length(); i++) {
								KjxzListEntity kjxzListEntity = gson.fromJson(
										jsonArray.get(i).toString(),
										KjxzListEntity.class);
								kjxzList.add(kjxzListEntity);
							}
							initListView();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						// Undoes the increment made in onLoadMore so the failed page is requested
						// again; initListView then stops the footer's loading state.
						page--;
						initListView();
					}
				});

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		page++;
		// Example: with total 25 and 20 entries loaded, page 2 is fetched; at 25 entries a toast
		// says there is no more data.
		if (kjxzList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			SubmitData();
		}
	}

	private void initListView() {
		// The first call binds the adapter to kjxzList itself, so later appends appear through
		// notifyDataSetChanged alone. Refresh is disabled and load-more is enabled.
		if (adapter == null) {
			adapter = new KjxzListAdapter(this, kjxzList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setAdapter(adapter);
			lv_baseInfo.setXListViewListener(this);
		} else {
			adapter.notifyDataSetChanged();
			lv_baseInfo.stopLoadMore();
		}
	}

}
