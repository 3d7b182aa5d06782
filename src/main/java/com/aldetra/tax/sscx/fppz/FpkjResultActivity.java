/*
 * Shows a pageable list of result rows handed over as JSON by the previous screen, and opens a
 * detail list when a row is tapped. init reads the intent extras, turns the field keys in
 * curTitles into column titles from the properties file, parses the first page into contentList
 * and attaches the adapter. Pulling up reposts the stored params to mUrl with the next page number
 * and appends the new rows to the same list until its size reaches total. Tapping a row posts a
 * detail query for that row's fpdm and passes the response, the detail keys and the detail URL to
 * BasicListInfoActivity.
 */
package com.aldetra.tax.sscx.fppz;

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
import com.aldetra.tax.bmbs.adapter.FpkjcxAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.PropertiesUtil;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.FpkjJgMxEntity;
import com.aldetra.tax.sscx.entity.PtfpcxMxMxEntity;
import com.aldetra.tax.sscx.entity.ZyfpcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Properties;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_fpkjjg)
public class FpkjResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;
	private FpkjcxAdapter adapter;
	/**
	 * Grows across pages because initContentData only appends: after pages 1 and 2 of 10 rows each
	 * it holds 20 entries in server order.
	 */
	ArrayList<ZyfpcxEntity> contentList = new ArrayList<ZyfpcxEntity>();
	ArrayList<String> titles = new ArrayList<String>();
	private String[] curTitles;
	/**
	 * Row count reported by the server, compared with contentList.size() to decide whether another
	 * page exists; it stays 0 if no page carried a total.
	 */
	private int total;
	String titleName;
	private String[] mxTitles;
	private String nsrsbh;
	private String kprqq;
	private String kprqz;
	String flag;
	private String jsonData;
	private String params;
	private String mUrl;
	String mxUrl = "";
	/**
	 * Last page requested; page 1 is the data passed in by the intent, so the first pull-up asks
	 * for page 2.
	 */
	int page = 1;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		flag = intent.getStringExtra("flag");
		curTitles = intent.getStringArrayExtra("curTitles");
		jsonData = intent.getStringExtra("jsonData");
		nsrsbh = intent.getStringExtra("nsrsbh");
		kprqq = intent.getStringExtra("kprqq");
		kprqz = intent.getStringExtra("kprqz");
		mUrl = intent.getStringExtra("mUrl");
		params = intent.getStringExtra("params");
		initActionBar();
		// Titles must be built before initContentData, because initListView hands the titles list
		// to the adapter when it first creates it.
		initTitlesData();
		initContentData();
	}

	/**
	 * 初始化头部栏内容
	 */
	private void initActionBar() {
		commonActionBar.setTitle(titleName + "结果");
	}

	/**
	 * 设置ListView每一列标题
	 */
	private void initTitlesData() {

		// 读配置文件，按字段名取对应的标题
		Properties properties = PropertiesUtil.getProperties();
		for (int i = 0; i < curTitles.length; i++) {
			// Properties.getProperty returns null for a key absent from the file, so the list gets
			// one entry per key, possibly null.
			titles.add(properties.getProperty(curTitles[i]));
		}

	}

	/**
	 * 适配ListView
	 */
	private void initListView() {
		// The first call, from init, creates and wires the adapter; later calls follow a loaded
		// page and only refresh the view and end the load-more state, since the adapter holds the
		// same contentList object.
		if (adapter == null) {
			adapter = new FpkjcxAdapter(this, titles, contentList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setXListViewListener(this);
			lv_baseInfo.setAdapter(adapter);
			lv_baseInfo.setOnItemClickListener(this);
		} else {
			adapter.notifyDataSetChanged();
			lv_baseInfo.stopLoadMore();
		}

	}

	/**
	 * 设置每一个ListView条目对应的内容
	 */
	private void initContentData() {
		try {
			// jsonData is either the initial extra or a page body set by loadData; its total
			// arrives as a string and is parsed to an int.
			JSONObject dataObject = new JSONObject(jsonData);
			if (dataObject.has("total")) {
				total = Integer.valueOf(dataObject.getString("total"));
			}
			// If returnObj is missing or is not an array, the exception is caught and initListView
			// still runs with the rows the list already holds.
			JSONArray jsonArray = dataObject.getJSONArray("returnObj");
			Gson gson = new Gson();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ZyfpcxEntity entity = gson.fromJson(jsonObject.toString(),
						ZyfpcxEntity.class);
				contentList.add(entity);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		initListView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is treated as one ahead of the contentList index, so position 1
		// opens the detail for contentList.get(0).
		initData(nsrsbh, contentList.get(position - 1).getFpdm(), kprqq, kprqz);
	}

	// 获取指定发票开具结果明细数据
	private void initData(String nsrsbh, String fpdm, String kprqq, String kprqz) {

		// This local params hides the field of the same name; the detail screen receives this
		// object's text, with page 1, as its paging parameters.
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
			params.put("fpdm", fpdm);
			params.put("kprqq", kprqq);
			params.put("kprqz", kprqz);
			params.put("page", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// flag selects both the detail endpoint and its column keys. Any value other than ZYFP or
		// PTFP leaves mxUrl and mxTitles as they were before.
		if (flag.equals("ZYFP")) {
			mxTitles = FpkjJgMxEntity.getTitle();
			mxUrl = Constant.getZyfpMxInfo();
		} else if (flag.equals("PTFP")) {
			mxUrl = Constant.getPtfpMxInfo();
			mxTitles = PtfpcxMxMxEntity.getTitle();
		}
		// mxUrl and mxTitles are fields read inside the callback, so the callback uses the values
		// just set above for this click.
		VolleyService.postObjectWithLoading(mxUrl, params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						if (response.has("returnObj")) {
							Intent intent = new Intent(
									FpkjResultActivity.this,
									BasicListInfoActivity.class);
							try {
								intent.putExtra("jsonData",
										response.getJSONObject("returnObj")
												.toString());// 服务器返回值
								intent.putExtra("titleName", titleName);// 标题名称
								intent.putExtra("curTitles", mxTitles);// title
																			// 内容
																			// 数组
								intent.putExtra("mUrl", mxUrl);// 上拉加载url
								intent.putExtra("params", params.toString());// 上拉加载参数

								startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(VolleyError error) {

					}
				});

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Example: with total 25 and 20 rows loaded, page 2 is requested; once 25 rows are loaded,
		// a toast reports no more data and the load-more state ends.
		if (contentList.size() < total) {
			page++;
			loadData();
		} else {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		}
	}

	/**
	 * 上拉加载更多条目请求数据
	 */
	private void loadData() {
		JSONObject js = null;
		try {
			// Starts from the request body sent by the previous screen and overwrites only its
			// page value, so the other filters stay the same.
			js = new JSONObject(params);
			js.put("page", page);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, js,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							jsonData = response.getJSONObject("returnObj")
									.toString();
							initContentData();

						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed page goes to onError, so the page number is rolled back
							// the same way as after a network failure.
							onError(new VolleyError(e));
						}

					}

					@Override
					public void onError(VolleyError error) {
						// 这一页没有取到：页码退回，停止加载，再次上拉时重新请求这一页
						page--;
						lv_baseInfo.stopLoadMore();
					}
				});

	}

}
