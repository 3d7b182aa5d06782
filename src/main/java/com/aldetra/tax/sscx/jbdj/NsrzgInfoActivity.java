/*
 * Shows records for one of six query kinds, chosen by the Intent's flag extra; some kinds are
 * paged. initActionBar maps the flag to the key set curTitles and the endpoint mUrl, and sets
 * isScroll for FpJc, WFWZSW and NSRQS. initTitlesData then turns those keys into display titles.
 * loadData posts a request whose body depends on the flag. Its callback appends each record to
 * contentList, and initListView then either creates the adapter or refreshes it for later pages.
 * onLoadMore compares the records held so far with the total the server reports to decide whether
 * to ask for another page.
 */
package com.aldetra.tax.sscx.jbdj;

import android.content.Intent;
import android.os.Bundle;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.ListDataCommonAdapter;
import com.aldetra.tax.bmbs.entity.BstcxEntity;
import com.aldetra.tax.bmbs.entity.CydhEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.PropertiesUtil;
import com.aldetra.tax.sscx.entity.FpjccxEntity;
import com.aldetra.tax.sscx.entity.NsrqscxEntity;
import com.aldetra.tax.sscx.entity.NsrzgInfo;
import com.aldetra.tax.sscx.entity.WfwzswwsEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纳税人认证信息
 */
public class NsrzgInfoActivity extends BaseActivity implements XListView.IXListViewListener{
	private String mUrl;
	private String[] curTitles;
	ArrayList<String> contentList=new ArrayList<String>();
	ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Records held across all pages loaded so far; onLoadMore compares it with total.
	 */
	private int objNum=0;
	private XListView lv_list_common;
	/**
	 * True only for the paged kinds, which get load-more.
	 */
	private boolean isScroll=false;
	/**
	 * 1-based page number, sent only for paged kinds and raised by onLoadMore.
	 */
	int page=1;
	private String flag;
	private ListDataCommonAdapter adapter;
	/**
	 * Record count reported by the server; stays 0 until a response includes total.
	 */
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_xlistview);
		
		// Runs first because it sets flag, curTitles and mUrl, which the next two calls use.
		initActionBar();
		initTitlesData();
		loadData();
	}
	
	/**
	 * 初始化titles数据
	 */
	private void initTitlesData() {
		Properties properties=PropertiesUtil.getProperties();
		for (int i = 0; i < curTitles.length; i++) {
			titles.add(properties.getProperty(curTitles[i]));
		}
	}


	 /**
	 * 初始化listView
	 */
	private void initListView(){
		// The first response creates and attaches the adapter; later pages only update it.
		if(adapter==null){
			lv_list_common=findViewById(R.id.lv_baseInfo);
			adapter=new ListDataCommonAdapter(NsrzgInfoActivity.this,titles,contentList,objNum);
			// Pull-to-refresh is off for every kind, so the empty onRefresh is never triggered.
			lv_list_common.setPullRefreshEnable(false);
			if (flag.equals("NsrZg")||flag.equals("SSCX")||flag.equals("CYDH")) {
				lv_list_common.setPullLoadEnable(false);
			}else {
					// Load-more is turned on, with this activity as its listener, only for the
					// paged kinds.
					if(isScroll){
					lv_list_common.setPullLoadEnable(true);
					lv_list_common.setXListViewListener(this);
				}
			}
			lv_list_common.setAdapter(adapter);
		}else {
			// For a later page, the adapter is given the new record count and redrawn, and
			// stopLoadMore ends the footer's loading state.
			if(isScroll){
				adapter.setObjNum(objNum);
				adapter.notifyDataSetChanged();
				lv_list_common.stopLoadMore();
			}
		}
	}


	/**
	 * 从网络获取数据
	 */
	private void loadData(){
		JSONObject params=new JSONObject();
		// SSCX and CYDH send an empty body, NsrZg sends only nsrsbh, and the paged kinds also send
		// page.
		if(!flag.equals("SSCX")&&!flag.equals("CYDH")){
			try {
				params.put("nsrsbh", Constant.mNsrsbh);
				if(!flag.equals("NsrZg")){
					params.put("page", page);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    
		VolleyService.postObjectWithLoading(mUrl, params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				JSONArray jsonArray = null;
				try {
					// Unpaged kinds return an array in returnObj. Paged kinds return an object
					// whose resultList holds the records and which may include total as a string.
					if (flag.equals("NsrZg")||flag.equals("SSCX")||flag.equals("CYDH")) {
						jsonArray=response.getJSONArray("returnObj");
					}else {
						if (flag.equals("FpJc")||flag.equals("WFWZSW")||flag.equals("NSRQS")) {
							JSONObject jsonObject = response.getJSONObject("returnObj");
							if(jsonObject.has("total")){
								total=Integer.valueOf(jsonObject.getString("total"));
							}
							jsonArray=jsonObject.getJSONArray("resultList");
						}
					}
						// New records are appended after those of earlier pages, so contentList
						// grows page by page.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							getContentData(jsonObject);
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initListView();
			}

			@Override
			public void onError(VolleyError error) {
			}
		});

	}
	/**
	 * 获取解析出来的数据(一条数据)
	 */
	protected void getContentData(JSONObject jsonObject) {
		// Values use the same flat layout as in the other list screens: curTitles.length entries
		// per record, with "" for a missing key.
		objNum++;
		try {
			for (int j = 0; j < curTitles.length; j++) {
				if (jsonObject.has(curTitles[j])) {
					contentList.add(jsonObject.getString(curTitles[j]));
				} else {
					contentList.add("");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initActionBar() {
		Intent intent = getIntent();
		CommonActionBar commonActionBar=findViewById(R.id.commonActionBar);
		commonActionBar.setTitle(intent.getStringExtra("titleName"));
		flag = intent.getStringExtra("flag");
		if (flag.equals("NsrZg")) {
			curTitles=NsrzgInfo.getTitle();
			mUrl = Constant.getNsrzgInfo();
		}else if(flag.equals("FpJc")){
			isScroll=true;
			curTitles=FpjccxEntity.getTitle();
			mUrl=Constant.getFpJccxInfo();
		}else if (flag.equals("WFWZSW")) {
			isScroll=true;
			curTitles=WfwzswwsEntity.getTitle();
			mUrl=Constant.getWfwzswwsInfo();
		}else if(flag.equals("NSRQS")){
			isScroll=true;
			curTitles=NsrqscxEntity.getTitle();
			mUrl=Constant.getNsrqsxxInfo();
		}else if(flag.equals("SSCX")){
			curTitles=BstcxEntity.getTitle();
			mUrl=Constant.getBstcxInfo();
		}else if (flag.equals("CYDH")) {
			curTitles=CydhEntity.getTitle();
			mUrl=Constant.getCydhInfo();
		}
	}

	/**
	 * Never reached, because pull-to-refresh is disabled in initListView.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Example: if total is 25 and each page brings 10 records, page 3 is requested while
		// objNum is 20. Once objNum reaches 25, the toast is shown instead.
		if(objNum>=total){
			ToastUtil.showToast(NsrzgInfoActivity.this, "无更多数据");
			lv_list_common.stopLoadMore();
		}else {
			page++;
			loadData();
		}
	}
}
