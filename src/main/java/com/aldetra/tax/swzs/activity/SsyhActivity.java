/*
 * A searchable, paged list that serves two kinds of content, chosen by the "flag" extra: ZCFG and
 * SSYH select different list URLs, and only ZCFG shows the file-type spinner and sends wjlx. init
 * picks the URL, then initHeadView adds a search header to the XListView and requests page 1.
 * SubmitData posts wzbt, page and, for ZCFG, wjlx, then appends each parsed resultList entry to
 * dataList and refreshes the adapter. onLoadMore asks for the next page until dataList holds total
 * entries, and the search button clears the list and starts over from page 1.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.developerbase.view.xlistview.XListView.IXListViewListener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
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
public class SsyhActivity extends BaseActivity implements IXListViewListener,
		OnItemClickListener ,OnClickListener{

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;

	private Spinner sp_wjlx;
	private EditText et_wzbt;
	private String jsonData;
	private SsyhListAdapter mAdapter;
	private ArrayList<SsyhEntity> dataList = new ArrayList<SsyhEntity>();
	private String titleName;
	private String mUrl;
	private String wjlx;
	private String wzbt;
	private String flag;
	/**
	 * Server codes for the spinner entries, matched by index: position 0 sends "1" and position 1
	 * sends "2".
	 */
	private String[] wjlxCodes={"1","2",};
	/**
	 * Count the server reports for the whole query. onLoadMore compares dataList's size with it to
	 * decide whether another page exists.
	 */
	int total = 0;
	/**
	 * Page number of the most recent request. It is raised before a load-more request and lowered
	 * again if that request fails.
	 */
	int page = 1;
	
	@AfterViews
	void init() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		flag = intent.getStringExtra("flag");
		commonActionBar.setTitle(titleName);
		flag = intent.getStringExtra("flag");
		//判断请求链接
		if (flag.equals("ZCFG")) {
			mUrl = Constant.getZcfgListInfo();
		} else if (flag.equals("SSYH")) {
			mUrl = Constant.getSsyhListInfo();
		}
		initHeadView();
	}

	private void initHeadView() {
		// Inflates the full search layout as a list header, then hides the parts not used here:
		// its two item rows and its own action bar, since this activity already has one.
		View headView = getLayoutInflater().inflate(R.layout.activity_ssyh, null);
		LinearLayout ll_layout=headView.findViewById(R.id.ll_layout);
		LinearLayout ll_item1=headView.findViewById(R.id.ll_item1);
		LinearLayout ll_item2=headView.findViewById(R.id.ll_item2);
		ll_item1.setVisibility(View.GONE);
		ll_item2.setVisibility(View.GONE);
		
	    headView.findViewById(R.id.commonActionBar).setVisibility(View.GONE);
	    headView.findViewById(R.id.btn_search).setOnClickListener(this);
	    sp_wjlx = headView.findViewById(R.id.sp_wjlx);
	    et_wzbt = headView.findViewById(R.id.et_wzbt);
	    // Only the ZCFG list shows the spinner row. For any other flag the row is hidden, and
	    // SubmitData does not send wjlx.
	    if(flag.equals("ZCFG")){//政策法规
			ll_layout.setVisibility(View.VISIBLE);
			initSpinner();
		}else{//其他
			ll_layout.setVisibility(View.GONE);		
		}
	    // Adding this header shifts every data row's position by one. onItemClick takes off the
	    // header count.
	    lv_baseInfo.addHeaderView(headView);
		// The first request uses the first code, matching the spinner's default selection.
		wjlx = wjlxCodes[0];
	    // wzbt has not been read from the text field yet, so the first request has no title
	    // keyword.
	    SubmitData();
	}

	private void queryData() {
		// Reads the keyword only when a search runs, whereas wjlx is kept current by the spinner's
		// listener.
		wzbt = et_wzbt.getText().toString();
		SubmitData();
	}

	private void SubmitData() {
		JSONObject params = new JSONObject();
		try {
			params.put("wzbt", wzbt);
			// Every request reuses the current wzbt and wjlx, so load-more pages follow the last
			// search's filters.
			params.put("page", page);
			if (flag.equals("ZCFG")) {
				params.put("wjlx", wjlx);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONObject jsonObject = response
									.getJSONObject("returnObj");
							// total is re-read on every page, so onLoadMore compares against the
							// count from the latest response.
							total = Integer.valueOf(jsonObject.getString("total"));
							JSONArray jsonArray = jsonObject.getJSONArray("resultList");
							for (int i = 0; i < jsonArray.length(); i++) {
									SsyhEntity ssyhEntity = gson.fromJson(jsonArray.get(i).toString(), SsyhEntity.class);
									// Entries are appended, not replaced. Only the search button
									// clears the list, so pages accumulate in order.
									dataList.add(ssyhEntity);
							}
							initListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {
						// After an error, page goes back to the last page loaded and the list is
						// refreshed so the load-more footer stops.
						page--;
						initListView();
					}
				});
	}

	private void initSpinner() {
		final    String[] mItems = { "总局文件", "地方文件"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(SsyhActivity.this,
				android.R.layout.simple_spinner_item, mItems);
		sp_wjlx.setAdapter(adapter);
		sp_wjlx
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Only stores the code. The next search or load-more request picks it up.
						wjlx = wjlxCodes[position];
					}

					@Override
					public void onNothingSelected(
							android.widget.AdapterView<?> parent) {
					}
				});
		// For ZCFG, this creates and attaches the adapter before the first response arrives, so
		// that response later takes the notify branch.
		initListView();
	}

	private void initListView() {
		// Created once and bound to dataList itself, so later changes to the list need only
		// notifyDataSetChanged.
		if (mAdapter == null) {
			mAdapter = new SsyhListAdapter(this, dataList);
			// Loading more by pulling up is enabled, while pull-to-refresh stays off.
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setXListViewListener(this);
			lv_baseInfo.setAdapter(mAdapter);
			lv_baseInfo.setOnItemClickListener(this);
		} else {
			mAdapter.notifyDataSetChanged();
			// Ends the footer's loading state after each page arrives or fails.
			lv_baseInfo.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Example: with total 23 and 20 rows loaded, one more page is requested; at 23 rows the
		// toast shows and loading stops.
		if (dataList.size() >= total) {
			ToastUtil.showToast(this,"无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			page++;
			SubmitData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Position counts header rows (the list's own and the search form); taps on them or on the
		// footer open nothing.
		int index = position - lv_baseInfo.getHeaderViewsCount();
		if (index < 0 || index >= dataList.size()) {
			return;
		}
		SsyhEntity ssyhEntity = dataList.get(index);
		Intent _intent = new Intent(this, SsyhListMxActivity_.class);
		_intent.putExtra("titleName", titleName);
		_intent.putExtra("flag", flag);
		_intent.putExtra("id", ssyhEntity.getId());
		startActivity(_intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search://搜索：
			// The adapter holds this same list, so clearing it before the request means only the
			// new results appear once they arrive.
			dataList.clear();
			// a new search starts again from the first page
			page = 1;
			queryData();
			break;
		}
	}
}
