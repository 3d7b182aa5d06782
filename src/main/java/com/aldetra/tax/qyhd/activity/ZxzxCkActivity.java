/*
 * Shows a paged, searchable list of consultations, with the search fields in a header row above
 * the results. init inflates that header and loads page 1 with no filters. Each reply appends its
 * entries to contentList and records total, and initListView either builds the list on first use
 * or refreshes it. Searching copies the three fields, empties the list and restarts at page 1,
 * load-more asks for the next page until contentList reaches total, and tapping a row opens its
 * details by id.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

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

//在线咨询 查看 列表
@EActivity(R.layout.activity_basic_xlistview)
public class ZxzxCkActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
	XListView.IXListViewListener{
		
		@ViewById
		XListView lv_baseInfo;
		/**
		 * Search header inflated from the query layout with its own action bar hidden; it is
		 * attached to the list only in initListView, so the search button appears once the first
		 * request has answered.
		 */
		private View headView;
		@ViewById
		CommonActionBar commonActionBar;
		
		private ZxzxListAdapter adapter;
		private ArrayList<ZxzxEntity> contentList = new ArrayList<ZxzxEntity>();
		
		private int total;
		private int page = 1;
		
		private String titleName;
		private EditText et_lsh, et_bt, et_zxr;
		private String lsh, bt, zxr;
		
		@AfterViews
		void init() {
			Intent intent = getIntent();
			titleName  = intent.getStringExtra("titleName");
			commonActionBar.setTitle(titleName);
			initHeadView();
		}

		private void initHeadView() {
			headView = getLayoutInflater().inflate(R.layout.activity_zxzx_ck, null);
			headView.findViewById(R.id.commonActionBar).setVisibility(View.GONE);
			et_lsh = headView.findViewById(R.id.et_lsh);
			et_bt = headView.findViewById(R.id.et_bt);
			et_zxr = headView.findViewById(R.id.et_zxr);
			headView.findViewById(R.id.btn_search).setOnClickListener(this);
			
			initData();
		}
		
		private void initEditData() {
			// Values are not trimmed here, so text made only of spaces is sent as a filter.
			lsh = et_lsh.getText().toString();
			bt =  et_bt.getText().toString();
			zxr =  et_zxr.getText().toString();
			
			// adapter is already set at this point: the search button lives in the header, which
			// is added only after the adapter is created.
			contentList.clear();
			// 列表在服务器答复前可能重新布局，清空后立即通知适配器
			adapter.notifyDataSetChanged();
			// 新的查询从第一页开始
			page = 1;
			initData();
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_search:
				initEditData();
				break;
			}
		}
		
		private void initData() {
			JSONObject params = new JSONObject();
			try {
				// On the first load lsh, bt and zxr are still null; "".equals(null) is false, so
				// put is called with null, which org.json treats as removing the key, leaving only
				// page in the request.
				if(!"".equals(lsh)){
					params.put("lsh", lsh);
				}
				if(!"".equals(bt)){
					params.put("bt", bt);
				}
				if(!"".equals(zxr)){
					params.put("zxr", zxr);
				}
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
								// total is the server's count of all matching rows, used by
								// onLoadMore to decide when to stop.
								total = Integer.valueOf(jsonObject.getString("total"));
								JSONArray jsonArray = jsonObject.getJSONArray("resultList");
								for (int i = 0; i < jsonArray.length(); i++) {
									ZxzxEntity zxzxEntity = gson.fromJson(jsonArray.get(i).toString(), ZxzxEntity.class);
									contentList.add(zxzxEntity);
								}
								initListView();
							} catch (JSONException e) {
								e.printStackTrace();
								// A malformed reply goes through onError, so the page number is
								// rolled back just as for a network failure.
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
				adapter = new ZxzxListAdapter(ZxzxCkActivity.this, contentList);
				lv_baseInfo.setPullLoadEnable(true);
				lv_baseInfo.setPullRefreshEnable(false);
				lv_baseInfo.setAdapter(adapter);
				lv_baseInfo.addHeaderView(headView);
				lv_baseInfo.setOnItemClickListener(this);
				lv_baseInfo.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
				lv_baseInfo.stopLoadMore();
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 位置0是下拉刷新头，位置1是查询条件头，都不是数据行
			if (position < 2) {
				return;
			}
			// Data rows start at position 2, so position 2 is contentList index 0.
			ZxzxEntity zxzxEntity = contentList.get(position-2);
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
			// page is raised before this check: with total 25 and 20 entries loaded, page becomes
			// 3 and that page is requested, while at 25 entries only the toast appears.
			if (contentList.size() >= total) {
				ToastUtil.showToast(ZxzxCkActivity.this, "无更多数据");
				lv_baseInfo.stopLoadMore();
			} else {
				initData();
			}
		}
}
