/*
 * Shows a paged list of tax notices, announcements, law talks, guides or helper items, and opens a
 * detail screen for a tapped row. init reads the "flag" extra once to choose the action-bar title
 * and the list URL. initListData then posts the current page number and appends each entry of
 * returnObj.resultList to dataList. initListView builds the adapter and list listeners on the
 * first response, and on later ones stops the load-more indicator and refreshes the rows. Each
 * load-more gesture advances page and fetches again until dataList holds as many items as the
 * server's total.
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
import com.aldetra.tax.swzs.adapter.TzggAdapter;
import com.aldetra.tax.swzs.entity.TzggEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TzggActivity
 * @Description: 税收通告、公告、税法税讲、办税指南 通用列表
 */
@EActivity(R.layout.activity_basic_xlistview)
public class TzggActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	@ViewById CommonActionBar commonActionBar;
	@ViewById XListView lv_baseInfo;
	private TzggAdapter adapter;
	/**
	 * Grows across pages; nothing in this class removes entries, so each response only appends to
	 * it.
	 */
	ArrayList<TzggEntity> dataList = new ArrayList<TzggEntity>();
	String mUrl = "";
	/**
	 * Page to request next: starts at 1, is raised by onLoadMore and is lowered again in onError.
	 */
	int page=1;
	/**
	 * Item count from the latest response; onLoadMore compares dataList's size against it to
	 * decide whether another request is made.
	 */
	private int total=0;
	private String flag;
	
	@AfterViews
	void init() {
		Intent intent=getIntent();
		flag=intent.getStringExtra("flag");
		// Only these five flag values set a URL and title; for any other value mUrl stays empty
		// and the title is left unchanged.
		if(flag.equals("SSTZ")){
			commonActionBar.setTitle(getString(R.string.title_sstg));	
			mUrl = Constant.getSstzListInfo();
	       }else if(flag.equals("SSGG")){
			commonActionBar.setTitle(getString(R.string.title_ssgg));
			mUrl = Constant.getSsggListInfo();
		}else if(flag.equals("SFSD")){
			mUrl = Constant.getSfsdListInfo();
			commonActionBar.setTitle(getString(R.string.title_sfsd));
		}else if(flag.equals("BSZN")){
			mUrl = Constant.getNewBsznListInfo();
			commonActionBar.setTitle(getString(R.string.title_bszn));
		}else if(flag.equals("BSXBS")){
			mUrl = Constant.getBsxbsListInfo();
			// Unlike the fixed titles above, this one comes from the caller's titleName extra.
			commonActionBar.setTitle(intent.getStringExtra("titleName"));
		}
		initListData();
	}

	/**
	 * @Title: initListData
	 * @Description: 初始化列表视图数据
	 * @return void 返回类型
	 */
	private void initListData() {
		JSONObject params = new JSONObject();
		try {
			params.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,new IObjRequestListener() {
						@Override
						public void onSuccess(JSONObject response) {
							try {
								Gson gson = new Gson();
								JSONObject jsonObject = response.getJSONObject("returnObj");
								// Refreshed from every page's response, so the latest total is the
								// one onLoadMore checks.
								total=Integer.valueOf(jsonObject.getString("total"));
								JSONArray jsonArray = jsonObject.getJSONArray("resultList");
								for (int i = 0; i < jsonArray.length(); i++) {
									TzggEntity tzggEntity = gson.fromJson(jsonArray.get(i).toString(),TzggEntity.class);
									dataList.add(tzggEntity);
								}
								// Called only after all entries of this page are appended, so the
								// first response builds the list and later ones redraw it.
								initListView();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onError(VolleyError error) {
							// The failed page is asked for again on the next load-more.
							page--;
							initListView();
						}
				});
	}

	/**
	 * @Title: initListView
	 * @Description: 初始化list列表
	 * @return void 返回类型
	 */
	protected void initListView() {
		// adapter is null only until the first response, success or failure, reaches this method,
		// so the wiring below runs once.
		if (adapter == null) {
			adapter = new TzggAdapter(this, dataList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setAdapter(adapter);
			lv_baseInfo.setOnItemClickListener(this);
			lv_baseInfo.setXListViewListener(this);
		} else {
			lv_baseInfo.stopLoadMore();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent _intent = new Intent(TzggActivity.this, TzggMxActivity_.class);
		_intent.putExtra("flag",flag);
		// The position is shifted by one before indexing dataList, so list position 1 opens
		// dataList item 0; the flag goes along so the detail screen picks the matching URL.
		_intent.putExtra("id",dataList.get(position - 1).getId());
		startActivity(_intent);
	}
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the check, so it also moves when no request is made.
		page++;
		// Example: with total 25 and 25 items already loaded, only the toast is shown and no
		// request is sent.
		if (dataList.size() >= total) {
			ToastUtil.showToast(this,"无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			initListData();
		}
	}
}
