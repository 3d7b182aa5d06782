/*
 * Shows a paged list of policy interpretations for a type code and title passed in by the caller
 * through the intent; this screen has no search form of its own. The first page is requested at
 * startup, and each response appends rows to dataList, with the first response also setting up the
 * adapter. Scrolling to the end fetches more pages until the loaded count reaches the server's
 * total, and tapping a row opens the detail screen by the row's id.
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
import com.aldetra.tax.swzs.adapter.ZcjdAdapter;
import com.aldetra.tax.swzs.entity.ZcjdListEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政策解读查询列表
 */
@EActivity(R.layout.activity_basic_xlistview)
public class ZcjdListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private ZcjdAdapter adapter;
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;

	
	ArrayList<ZcjdListEntity> dataList = new ArrayList<ZcjdListEntity>();

	int page = 1;

	/**
	 * Filter values read once from the title and zclxdm extras; a missing extra is null, and that
	 * key is then left out of the request.
	 */
	private String title;

	private String zclxdm;

	/**
	 * Latest row count from the server; it decides whether onLoadMore sends another request.
	 */
	private int total;
	
	@AfterViews
	void init(){
		commonActionBar.setTitle(getString(R.string.title_zcjd) + "查询列表");

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		zclxdm = intent.getStringExtra("zclxdm");
		initData();
	}
	
	private void initData() {
		JSONObject params = new JSONObject();
		try {
			params.put("zclx", zclxdm);
			params.put("wzbt", title);
			params.put("page", page);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getZcjdListInfo(), params, new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONObject jsonObject = response.getJSONObject("returnObj");
							// Parsed again from every page, so the stop condition in onLoadMore
							// follows the newest response.
							total = Integer.valueOf(jsonObject.getString("total"));
							JSONArray jsonArray = jsonObject.getJSONArray("resultList");
							int length = jsonArray.length();
							for (int i = 0; i <length; i++) {
								ZcjdListEntity zcjdListEntity = gson.fromJson(jsonArray.get(i).toString(), ZcjdListEntity.class);
								// Appended to the list the adapter holds, so earlier pages stay
								// visible.
								dataList.add(zcjdListEntity);
							}
							initListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						// Takes back the page advanced by onLoadMore so the next scroll asks for
						// it again.
						page--;
						initListView();
					}
				});
	}

	protected void initListView() {
		// No search header is added on this screen, so the only header views counted in
		// onItemClick are those the list adds itself.
		if (adapter == null) {
			adapter = new ZcjdAdapter(this, dataList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setAdapter(adapter);
			lv_baseInfo.setOnItemClickListener(this);
			lv_baseInfo.setXListViewListener(this);
		} else {
			lv_baseInfo.stopLoadMore();
			lv_baseInfo.stopRefresh();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header view, so positions are shifted by it
		int index = position - lv_baseInfo.getHeaderViewsCount();
		// Positions outside the data rows are ignored; for example, with one header view, position
		// 1 opens dataList item 0.
		if (index < 0 || index >= dataList.size()) {
			return;
		}
		Intent intent = new Intent(this, ZcjdListMxActivity_.class);
		intent.putExtra("id", dataList.get(index).getId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		page++;
		// With total 40 and 40 rows loaded, the toast shows and no request is sent; with 20 rows
		// loaded, the next page is fetched.
		if (dataList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			initData();
		}
	}

}
