/*
 * Shows a paged list of mailbox messages for the current taxpayer id and opens a detail screen for
 * the tapped message. Each request posts the id and page number, appends the returned entries to
 * contentList, and records the server's total. Pull-up loading asks for the next page until
 * contentList reaches that total. The adapter and list listeners are set up after the first
 * successful load, and later loads only refresh the adapter.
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
import com.aldetra.tax.qyhd.adapter.QsyxListAdapter;
import com.aldetra.tax.qyhd.entity.QsyxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_basic_xlistview)
public class QsyxListActivity extends BaseActivity implements
AdapterView.OnItemClickListener, XListView.IXListViewListener{

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;
	
	ArrayList<QsyxEntity> contentList = new ArrayList<QsyxEntity>();

	/**
	 * Read from Constant.mNsrsbh when the activity is created, then sent with every page request
	 * and passed on to the detail screen.
	 */
	private String nsrsbh = Constant.mNsrsbh;
	private QsyxListAdapter adapter;
	/**
	 * Page number for the next request. onLoadMore raises it before fetching and onError lowers it
	 * again.
	 */
	private int page = 1;
	private int total;
	
	@AfterViews
	void init(){
		commonActionBar.setTitle("企税邮箱列表");
		initData();
	}
	
	private void initData(){
		JSONObject param = new JSONObject();
		try {
			param.put("nsrsbh", nsrsbh);
			param.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		VolleyService.postObjectWithLoading(
				Constant.getSqyxListInfo(),
				param,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONObject jsonObject = response.getJSONObject("returnObj");
							total = Integer.valueOf(jsonObject.getString("total"));
							JSONArray jsonArray = jsonObject.getJSONArray("resultList");
							// Entries are appended, not replaced, so the list grows page by page.
							for (int i = 0; i < jsonArray.length(); i++) {
								QsyxEntity qsyxEntity = gson.fromJson(
										jsonArray.get(i).toString(),
										QsyxEntity.class);
								contentList.add(qsyxEntity);
							}
							initListView();
						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed response is handled like a network failure, so the page
							// number is rolled back.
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
	
	private void initListView(){
		// The adapter is created only once and stays bound to contentList, so later pages just
		// notify it.
		if(adapter == null){
			adapter = new QsyxListAdapter(QsyxListActivity.this,contentList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setAdapter(adapter);
			lv_baseInfo.setOnItemClickListener(this);
			lv_baseInfo.setXListViewListener(this);
		}else{
			adapter.notifyDataSetChanged();
			lv_baseInfo.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		page++;
		// Example: with total 25 and 20 items loaded, a pull fetches the next page. At 25 items
		// the next pull only shows the no-more-data toast, though page is still raised.
		if (contentList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} 
		else {
			initData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is shifted down by one before indexing, so row 1 maps to contentList[0].
		QsyxEntity qsyxEntity = contentList.get(position-1);

		Intent _intent = new Intent(QsyxListActivity.this,QsyxListMxActivity_.class);
		_intent.putExtra("mailId", qsyxEntity.getMail_id());
		_intent.putExtra("nsrsbh", nsrsbh);
		startActivity(_intent);

	}
}
