/*
 * Shows a searchable, paged list of policy interpretations, with a search form placed in the list
 * as a header. At startup the screen first fetches the policy types for the spinner. When they
 * arrive, the first type is selected and page 1 is requested, and the first list response builds
 * the adapter and adds the form. Later responses append to the shared dataList and refresh the
 * list. A search clears the list and restarts at page 1 with the entered title and the selected
 * type, and tapping a row opens the detail screen by its id.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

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
import java.util.List;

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
public class ZcjdActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener,XListView.IXListViewListener,View.OnClickListener {

	/**
	 * Created on the first list response, whether it succeeds or fails; whether it is null tells
	 * initListView to set the list up or only refresh it.
	 */
	private ZcjdAdapter adapter;
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;

	private View headView;
	private Spinner spinner;
	private EditText et_title;
	
	/**
	 * Shared with the adapter, so rows are added or cleared here and the adapter is only notified.
	 */
	ArrayList<ZcjdListEntity> dataList = new ArrayList<ZcjdListEntity>();

	/**
	 * One-based page number sent with each request; a failed request takes it back by one.
	 */
	int page = 1;

	private String title;

	/**
	 * Row count reported by the server for the current query; onLoadMore compares the loaded rows
	 * against it.
	 */
	private int total;

	ArrayList<ZcjdSpinner> spinData = new ArrayList<ZcjdSpinner>();
	
	/**
	 * Type code sent as zclx; it is set from the first spinner entry once the types load, then
	 * from each selection.
	 */
	private String chose_zclxdm = "";
	
	@AfterViews
	void init(){
		commonActionBar.setTitle("政策解读查询");
		initHeadView();
	}
	
	/**
	 * 设置顶部头部信息
	 */
	private void initHeadView(){
		// Inflated with no parent so it stays detached until initListView adds it as a header; its
		// own action bar is hidden because the screen already shows one.
		headView = getLayoutInflater().inflate(R.layout.activity_zcjd, null);
		headView.findViewById(R.id.commonActionBar).setVisibility(View.GONE);
		spinner = headView.findViewById(R.id.spinner);
		et_title = headView.findViewById(R.id.et_title);
		headView.findViewById(R.id.btn_search).setOnClickListener(this);
		
		// The list query waits for this request, since it needs a type code from the spinner data.
		initSpinnerData();
	}
	
	private void initData() {
		JSONObject params = new JSONObject();
		try {
			params.put("zclx", chose_zclxdm);
			// title stays null until the first search, and Android's JSONObject drops a key put
			// with null, so the first page is requested without wzbt.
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
							// total arrives as a string and is parsed again from every page, so it
							// always follows the latest response.
							total = Integer.valueOf(jsonObject.getString("total"));
							JSONArray jsonArray = jsonObject.getJSONArray("resultList");
							for (int i = 0; i < jsonArray.length(); i++) {
								ZcjdListEntity zcjdListEntity = gson.fromJson(jsonArray.get(i).toString(), ZcjdListEntity.class);
								// Rows are appended, not replaced: paging depends on this, and a
								// new search clears the list first.
								dataList.add(zcjdListEntity);
							}
							initListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						// Undoes the increment made in onLoadMore so a retry asks for the same
						// page; initListView still runs, so the load-more footer is stopped.
						page--;
						initListView();
					}
				});
	}

	protected void initListView() {
		// The header form is added only in this branch, so the search form appears only after the
		// first list response or failure.
		if (adapter == null) {
			adapter = new ZcjdAdapter(this, dataList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setAdapter(adapter);
			lv_baseInfo.addHeaderView(headView);
			lv_baseInfo.setOnItemClickListener(this);
			lv_baseInfo.setXListViewListener(this);
		} else {
			lv_baseInfo.stopLoadMore();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has header views (the list's own and the search form), so positions are shifted by them
		int index = position - lv_baseInfo.getHeaderViewsCount();
		// Ignores positions outside the data rows; for example, with two header views, position 2
		// opens dataList item 0.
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
		// Once the loaded rows reach total, for example 25 of 25, no request is sent and the
		// footer is stopped; otherwise the next page is fetched and appended.
		if (dataList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			initData();
		}
	}
	
	/**
	 * Gson target for one policy type: zclxdm is the code sent with list queries, and zclxmc is
	 * the name shown in the spinner.
	 */
	class ZcjdSpinner{
		String zclxdm;
		String zclxmc;
	}
	
	/**
	 * 获取Spinner列表信息
	 */
	private void initSpinnerData(){
		JSONObject params = new JSONObject();
		// Posts an empty body; returnObj is read as an array of types.
		VolleyService.postObjectWithLoading(Constant.getinitZclxInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = response.getJSONArray("returnObj");
					for (int i = 0; i < jsonArray.length(); i++) {
						ZcjdSpinner zcjdSpinner = gson.fromJson(jsonArray.get(i).toString(), ZcjdSpinner.class);
						spinData.add(zcjdSpinner);
					}
					initSpinner();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				// If this request fails, the list is still set up, so the search form appears even
				// though the spinner has no entries.
				initListView();
			}
		});
	}
	
	/**
	 * 设置SpinnerView信息
	 */
	protected void initSpinner() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < spinData.size(); i++) {
			list.add(spinData.get(i).zclxmc);
		}
		ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(aAdapter);
		spinner.setOnItemSelectedListener(this);
		
		// Requires at least one type in spinData; the default matches position 0, the entry the
		// spinner shows first.
		chose_zclxdm = spinData.get(0).zclxdm;
		
		initData();
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only records the code; the list picks it up on the next search or load-more.
		chose_zclxdm = spinData.get(position).zclxdm;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	/**
	 * 查询按钮
	 */
	private void YzEditData(){
		// The title is read only here, so an edited title that has not been searched is not used
		// by load-more.
		title = et_title.getText().toString();
		dataList.clear();
		page = 1;
		initData();
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
			case R.id.btn_search:
				YzEditData();
			break;
	
			default:
				break;
		}
	}

}
