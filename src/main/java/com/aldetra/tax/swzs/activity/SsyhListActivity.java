/*
 * Shows a list of entries whose first page was already fetched by the starting screen. The
 * "jsonData" extra carries that result, while "mUrl" and "params" carry the request needed for
 * later pages. initContentData parses either a paged object with total and resultList, or an
 * object holding a returnObj array; it appends the entries to dataList and refreshes the
 * XListView. onLoadMore reposts params with the next page number while fewer than total entries
 * are loaded, and feeds each new returnObj back through initContentData.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.developerbase.view.xlistview.XListView.IXListViewListener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.swzs.adapter.SsyhListAdapter;
import com.aldetra.tax.swzs.entity.SsyhEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_basic_xlistview)
public class SsyhListActivity extends BaseActivity implements OnItemClickListener, 
												IXListViewListener{
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;
	private SsyhListAdapter mAdapter;
	private ArrayList<SsyhEntity> dataList = new ArrayList<SsyhEntity>();
	private String jsonData;
	private String titleName;
	private String mUrl;
	private String flag;
	/**
	 * JSON text of the original query. loadData copies it and sets only page, so every later page
	 * keeps the same filters.
	 */
	private String params;
	
	
	/**
	 * Stays 0 unless a response carried resultList. In that case onLoadMore finds dataList.size()
	 * >= total and offers no more pages.
	 */
	private int total;
	int page=1;
	
	@AfterViews
	void init() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		flag=intent.getStringExtra("flag");
		jsonData=intent.getStringExtra("jsonData");
		mUrl=intent.getStringExtra("mUrl");
		params=intent.getStringExtra("params");
		commonActionBar.setTitle(titleName+"查询列表");
		initContentData();
	}
	
	private void initContentData() {
		Gson gson=new Gson();
		try {
			JSONObject dataObject=new JSONObject(jsonData);
			JSONArray jsonArray = null;
			// Two shapes are accepted: a paged object with total and resultList, or an object
			// whose returnObj is a plain array with no count.
			if(dataObject.has("resultList")){
				total = Integer.valueOf(dataObject.getString("total"));
				jsonArray = dataObject.getJSONArray("resultList");
			}else if(dataObject.has("returnObj")){
				jsonArray =dataObject.getJSONArray("returnObj");
			}
			for(int i=0;i<jsonArray.length();i++){
				SsyhEntity ssyhEntity = gson.fromJson(jsonArray.getJSONObject(i).toString(), SsyhEntity.class);
				dataList.add(ssyhEntity);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Runs even when parsing throws, so the list is still set up and a pending load-more
		// footer is stopped.
		initListView();
	}
	
	private void initListView() {
		if (mAdapter == null) {
			mAdapter = new SsyhListAdapter(this, dataList);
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
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		if (dataList.size() >= total) {
			ToastUtil.showToast(this,"无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			page++;
			loadData();
		}
	}
	
	private void loadData() {
		JSONObject js = null;
		try {
			js = new JSONObject(params);
			// Overwrites any page value in the original params. For example, the second load-more
			// sends page 3.
			js.put("page",page);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, js,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							// The new returnObj goes back through initContentData, which appends
							// this page to the existing rows rather than replacing them.
							jsonData=response.getJSONObject("returnObj").toString();
							initContentData();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(VolleyError error) {
						// Rolls the page back so the next pull retries the same page, and stops
						// the footer through initListView.
						page--;
						initListView();
					}
				});
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Subtracts one row to turn the list position into a dataList index. For example, position
		// 1 selects dataList.get(0).
		SsyhEntity ssyhEntity = dataList.get(position-1);
		Intent _intent=new Intent(this, SsyhListMxActivity_.class);
		_intent.putExtra("titleName", titleName);
		_intent.putExtra("flag", flag);
		_intent.putExtra("id", ssyhEntity.getId());
		startActivity(_intent);
	}

}
