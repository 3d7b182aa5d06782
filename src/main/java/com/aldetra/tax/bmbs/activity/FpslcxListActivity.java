/*
 * Paged list of the taxpayer's invoice applications, with pull-to-refresh and load-more. Every
 * resume calls onRefresh, which sets pullDown and page 1, and onLoadMore moves page forward until
 * dataList holds total items. initListData posts the taxpayer number and page. On success it
 * records total, clears dataList first when the request was a refresh, appends the page's entries
 * and calls initListView. That method builds the adapter on the first success and afterwards
 * notifies it and stops the refresh and load-more indicators.
 */
package com.aldetra.tax.bmbs.activity;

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
import com.aldetra.tax.bmbs.adapter.FpslListAdapter;
import com.aldetra.tax.bmbs.entity.FpslcxListEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票受理申请查询列表
 * 
 */
@EActivity(R.layout.activity_basic_xlistview)
public class FpslcxListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@ViewById
	CommonActionBar commonActionBar;

	@ViewById
	XListView lv_baseInfo;

	/**
	 * Page last requested, starting at 1; a pull-down refresh resets it, a failed request takes it back.
	 */
	int page = 1;
	/**
	 * Item count reported by the server; it stays 0 until the first successful response.
	 */
	int total;
	ArrayList<FpslcxListEntity> dataList = new ArrayList<FpslcxListEntity>();
	private FpslListAdapter adapter;
	/**
	 * Tells the next successful response to replace the list instead of appending to it; it is
	 * cleared when used.
	 */
	boolean pullDown = false;

	@AfterViews
	void init() {
		commonActionBar.setTitle(getString(R.string.title_fpslcx) + "列表");
	}

	/**
	 * Reloads the list from its first page on every resume, so returning from the detail screen
	 * shows the changed status.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	private void initListData(int page) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", Constant.mNsrsbh);
			params.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getFpsllsxxInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							Gson gson = new Gson();
							JSONObject jsonObject = response
									.getJSONObject("returnObj");
							// total arrives as a string and is parsed here.
							total = Integer.valueOf(jsonObject.getString(
									"total"));
							JSONArray jsonArray = jsonObject
									.getJSONArray("resultList");
							// The list is cleared only once the new page has arrived, so old rows
							// stay visible while a refresh is in flight, and they remain if it
							// fails.
							if (pullDown) {
								pullDown = false;
								dataList.clear();
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								FpslcxListEntity fpslcxListEntity = gson
										.fromJson(jsonArray.get(i).toString(),
												FpslcxListEntity.class);
								dataList.add(fpslcxListEntity);
							}
							initListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						// The page is taken back, so the next load asks for it again (after a failed
						// refresh, page 1, which still replaces the list).
						FpslcxListActivity.this.page--;
						lv_baseInfo.stopRefresh();
						lv_baseInfo.stopLoadMore();
					}
				});
	}

	protected void initListView() {
		// Pull modes and the XListView listener are attached only on the first success, so user
		// pulls have no effect until then; onResume still reloads through onRefresh.
		if (adapter == null) {
			adapter = new FpslListAdapter(this, dataList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(true);
			lv_baseInfo.setXListViewListener(this);
			lv_baseInfo.setAdapter(adapter);
			lv_baseInfo.setOnItemClickListener(this);
		} else {
			// Later loads reuse the same adapter, which already holds dataList, so a notify is
			// enough to show the cleared or appended rows.
			adapter.notifyDataSetChanged();
			lv_baseInfo.stopRefresh();
			lv_baseInfo.stopLoadMore();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is offset by one for the XListView header
		Intent intent = new Intent(this, FpslcxMxActivity_.class);
		intent.putExtra("id", dataList.get(position - 1).getId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		pullDown = true;
		page = 1;
		initListData(page);
	}

	@Override
	public void onLoadMore() {
		// Example: with total 25 and 20 rows loaded, the next page is requested; at 25 rows, or
		// before any load when total is still 0, the no-more toast is shown instead.
		if (dataList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			// page moves forward before the request is sent, and onError takes it back.
			page++;
			initListData(page);
		}
	}

}
