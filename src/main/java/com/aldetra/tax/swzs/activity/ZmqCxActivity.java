/*
 * Lists topics of a chosen type page by page, with a type spinner and a search button in a list
 * header. init adds the header and sets up the empty list at once, then fetches the topic types.
 * When the types arrive they fill the spinner, the first type is selected, and page 1 is
 * requested. Each list response appends to dataList and refreshes the adapter. The search button
 * restarts from page 1 with the selected type, and tapping a row opens the topic detail screen
 * with the screen title and the row id.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.adapter.ZmqListAdapter;
import com.aldetra.tax.swzs.entity.ZmqListEntity;
import com.aldetra.tax.swzs.entity.ZmqlxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题列表查询
 */
@EActivity(R.layout.activity_basic_xlistview)
public class ZmqCxActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;

	/**
	 * Type spinner taken from the header layout; it gets entries only after the type request
	 * succeeds.
	 */
	private Spinner sp_wjlx;	
	
	private ZmqListAdapter mAdapter ;
	
	private ArrayList<ZmqListEntity> dataList = new ArrayList<ZmqListEntity>();
	
	/**
	 * Count reported by the latest list response; it stays 0 until a response arrives.
	 */
	int total = 0;
	int page = 1;
	
	/**
	 * Filled in the same loop as lxList, so a spinner position gives both the label here and the
	 * code there.
	 */
	ArrayList<String> lxmc = new ArrayList<String>();
	ArrayList<ZmqlxEntity> lxList = new ArrayList<ZmqlxEntity>();
	
	private String titleName;
	private String jsonData;
	private String lxdm;
	private String wzbt;
	
	@AfterViews
	void init(){
		// Title passed in by the caller; it is shown here and passed on to the detail screen.
		titleName = getIntent().getStringExtra("titleName");
		
		commonActionBar.setTitle(titleName);
		initHeadView();
		
		// Must come after initHeadView, because initSpinner fills sp_wjlx, which exists only once
		// the header is inflated.
		initSpinnerData();
	}
	
	/**
	 * 获取Spinner列表信息
	 */
	private void initSpinnerData(){
		JSONObject params = new JSONObject();
		VolleyService.postObjectWithLoading(Constant.getZmqlxInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = response.getJSONArray("returnObj");
					for (int i = 0; i < jsonArray.length(); i++) {
						ZmqlxEntity zmqlxEntity = gson.fromJson(jsonArray.get(i).toString(), ZmqlxEntity.class);
						lxList.add(zmqlxEntity);
						lxmc.add(zmqlxEntity.getLxmc());
					}
					
					initSpinner();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed type request leaves the spinner empty, and no list request is made until
			// the search button is pressed.
			@Override
			public void onError(VolleyError error) {
			}
		});
	}
	
	private void initHeadView(){
		// The shared layout holds more fields than this screen uses; three item rows are hidden
		// and ll_layout is made visible, leaving the type picker and search button.
		View headView = getLayoutInflater().inflate(R.layout.activity_ssyh, null);
		LinearLayout ll_layout = headView.findViewById(R.id.ll_layout);
		LinearLayout ll_item0 = headView.findViewById(R.id.ll_item0);
		LinearLayout ll_item1 = headView.findViewById(R.id.ll_item1);
		LinearLayout ll_item2 = headView.findViewById(R.id.ll_item2);
		TextView tv_wjlx = headView.findViewById(R.id.tv_wjlx);
		tv_wjlx.setText("专题类型");
		ll_item0.setVisibility(View.GONE);
		ll_item1.setVisibility(View.GONE);
		ll_item2.setVisibility(View.GONE);
		headView.findViewById(R.id.commonActionBar).setVisibility(View.GONE);
		headView.findViewById(R.id.btn_search).setOnClickListener(this);
		
		sp_wjlx = headView.findViewById(R.id.sp_wjlx);

		ll_layout.setVisibility(View.VISIBLE);
		
		// The header is added before initListView sets the adapter, so the list is set up empty
		// and the form shows before any data.
		lv_baseInfo.addHeaderView(headView);
		initListView();
	}
	
	private void SubmitData(){
		JSONObject params = new JSONObject();
		try {
			params.put("page", page);
			// lxdm is null until the types load, and a null value leaves lxdm out of the request.
			params.put("lxdm", lxdm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getZmqListInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = response.getJSONObject("returnObj");
					// Parsed again from every response; onLoadMore uses it to stop paging.
					total = Integer.valueOf(jsonObject.getString("total"));
					JSONArray jsonArray = jsonObject.getJSONArray("resultList");
					for (int i = 0; i < jsonArray.length(); i++) {
						ZmqListEntity zmqEntity = gson.fromJson(jsonArray.get(i).toString(),
								ZmqListEntity.class);
						dataList.add(zmqEntity);
					}
					initListView();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				// Takes back the increment from onLoadMore so the same page is requested again
				// next time.
				page--;
				initListView();
			}
		});
	}
	
	/**
	 * 设置SpinnerView信息
	 */
	private void initSpinner(){
		// Labels come from lxmc in the same order as lxList, so one spinner position indexes both
		// lists.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lxmc);// 新建一个适配器
		sp_wjlx.setAdapter(spinnerAdapter);// 与之前定义的适配器绑定
		sp_wjlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only stores the code; the next request, from a search or load-more, uses it.
				lxdm = lxList.get(position).getLxdm();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Requires at least one type; position 0 is the entry the spinner shows first.
		lxdm = lxList.get(0).getLxdm();
		
		SubmitData();
	}
	
	private void initListView() {
		// mAdapter is created on the call from initHeadView, before any data, so responses only
		// take the else branch to redraw and stop the footer.
		if (mAdapter == null) {
			mAdapter = new ZmqListAdapter(this, dataList);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has header views (the list's own and the search form), so positions are shifted by them
		int index = position - lv_baseInfo.getHeaderViewsCount();
		// Positions outside the data rows are ignored; for example, with two header views,
		// position 2 opens dataList item 0.
		if (index < 0 || index >= dataList.size()) {
			return;
		}
		ZmqListEntity zmqEntity = dataList.get(index);
		
		Intent _intent = new Intent(this, ZmqListMxActivity_.class);
		_intent.putExtra("titleName", titleName);
		_intent.putExtra("id", zmqEntity.getId());
		startActivity(_intent);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// page is advanced only when a request is sent; for example, with total 30, 30 loaded rows
		// show the toast and 20 fetch the next page.
		if (dataList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			page ++;
			SubmitData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				// Clearing first keeps new results from being appended to the rows of the previous
				// query.
				dataList.clear();
				page = 1;
				SubmitData();
			break;
	
			default:
				break;
		}
	}

}
