/*
 * Shows a paged list of consultations filtered by the lsh, bt and zxr values handed in through the
 * intent. init reads those filters and the title, then requests page 1. Each reply appends to
 * contentList and updates total, and initListView builds the list once or refreshes it afterwards.
 * Load-more requests further pages until contentList holds total entries, and tapping a row opens
 * its details by id.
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
import com.aldetra.tax.qyhd.adapter.ZxzxListAdapter;
import com.aldetra.tax.qyhd.entity.ZxzxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 类名  ZxzxCkListActivity
 * 描述 在线咨询查看列表
 */
@EActivity(R.layout.activity_basic_xlistview)
public class ZxzxCkListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
	XListView.IXListViewListener{
		
		@ViewById
		XListView lv_baseInfo;
		@ViewById
		CommonActionBar commonActionBar;
		
		private ZxzxListAdapter adapter;
		private ArrayList<ZxzxEntity> contentList = new ArrayList<ZxzxEntity>();
		
		private int total;
		private int page = 1;
		
		private String lsh, bt, zxr;
		private String titleName;
		
		@AfterViews
		void init() {
			initIntent();
			initData();
		}
		
		private void initIntent() {
			Intent intent = getIntent();
			// The list title is the incoming title plus 列表, and the same string is passed on to
			// the detail screen.
			titleName  = intent.getStringExtra("titleName")+"列表";
			lsh = intent.getStringExtra("lsh");
			bt = intent.getStringExtra("bt");
			zxr = intent.getStringExtra("zxr");
			commonActionBar.setTitle(titleName);
		}

		private void initData() {
			JSONObject params = new JSONObject();
			try {
				// Filters are sent unconditionally; a missing extra is null, and org.json's put
				// with null removes the key instead of sending it.
				params.put("lsh", lsh);
				params.put("bt", bt);
				params.put("zxr", zxr);
				params.put("page", page);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			VolleyService.postObjectWithLoading(Constant.getZxzxListInfo(),
					params, new IObjRequestListener() {

						@Override
						public void onSuccess(JSONObject response) {
							Gson gson = new Gson();
							try {
								JSONObject jsonObject = response.getJSONObject("returnObj");
								// total is the server's count across all pages; onLoadMore
								// compares it with the rows held.
								total = Integer.valueOf(jsonObject.getString("total"));
								JSONArray jsonArray = jsonObject.getJSONArray("resultList");
								for (int i = 0; i < jsonArray.length(); i++) {
									ZxzxEntity zxzxEntity = gson.fromJson(jsonArray.get(i).toString(), ZxzxEntity.class);
									contentList.add(zxzxEntity);
								}
								initListView();
							} catch (JSONException e) {
								e.printStackTrace();
								// A malformed reply is handled as an error, so page is rolled back
								// and the same page can be retried.
								onError(new VolleyError(e));
							}
						}

						@Override
						public void onError(VolleyError error) {
							// 这一页没有取到：页码退回，再次上拉时重新请求这一页
							page = page - 1;
							initListView();
						}
					});
			
		}

		private void initListView() {
			if (adapter == null) {
				adapter = new ZxzxListAdapter(ZxzxCkListActivity.this, contentList);
				lv_baseInfo.setPullLoadEnable(true);
				lv_baseInfo.setPullRefreshEnable(false);
				lv_baseInfo.setAdapter(adapter);
				lv_baseInfo.setOnItemClickListener(this);
				lv_baseInfo.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
				lv_baseInfo.stopLoadMore();
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Only the pull-refresh header sits above the data here, so position 1 is contentList
			// index 0.
			ZxzxEntity zxzxEntity = contentList.get(position-1);
			Intent _intent = new Intent(this,ZxzxCklistDeailsActivity_.class);
			_intent.putExtra("id", zxzxEntity.getId());
			_intent.putExtra("titleName", titleName);
			startActivity(_intent);
			
		}

		@Override
		public void onRefresh() {
			
		}

		@Override
		public void onLoadMore() {
			page = page + 1;
			// page is raised before the check: with total 15 and 10 rows loaded, page 2 is
			// fetched, and once 15 are held only the toast shows.
			if (contentList.size() >= total) {
				ToastUtil.showToast(ZxzxCkListActivity.this, "无更多数据");
				lv_baseInfo.stopLoadMore();
			} else {
				initData();
			}
		}
}
