/*
 * Searches a paged list of question entries by serial number, title and questioner, with the
 * search form shown as a list header. initUI inflates the form, relabels its fields and loads page
 * 1 with no filters. The search button copies the fields into lsh, bt and zxr, clears the list,
 * resets page and reloads. submitData appends each page's results to rdwtList and records total,
 * onLoadMore requests more pages until rdwtList reaches total, and tapping an entry opens
 * RdwtListMxActivity_ with its id.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.aldetra.tax.swzs.adapter.RdwtListAdapter;
import com.aldetra.tax.swzs.entity.RdwtCxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_basic_xlistview)
public class RdwtCxActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	XListView lv_baseInfo;
	/**
	 * Inflated from another screen's layout. Its own action bar is hidden so only the form fields
	 * and the search button show in the list header.
	 */
	private View headView;
	private EditText et_nsrsbh, et_yjrqq, et_yjrqz;
	private RdwtListAdapter adapter;
	int page = 1, total = 0;
	ArrayList<RdwtCxEntity> rdwtList = new ArrayList<RdwtCxEntity>();
	private String titleName;
	/**
	 * Filter values from the last search. They are null until the first search and empty when a
	 * field was left blank.
	 */
	private String lsh, bt, zxr;

	@AfterViews
	void init() {
		initUI();
		titleName = getIntent().getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
	}

	private void initUI() {
		headView = getLayoutInflater().inflate(R.layout.activity_fpyj_cx, null);
		headView.findViewById(R.id.commonActionBar).setVisibility(View.GONE);
		TextView tv_nsrsbh = headView.findViewById(R.id.tv_nsrsbh);
		TextView tv_rqz = headView.findViewById(R.id.tv_rqz);
		TextView tv_rqq = headView.findViewById(R.id.tv_rqq);
		et_nsrsbh = headView.findViewById(R.id.et_nsrsbh);
		et_yjrqq = headView.findViewById(R.id.et_yjrqq);
		et_yjrqz = headView.findViewById(R.id.et_yjrqz);
		headView.findViewById(R.id.btn_search).setOnClickListener(this);

		tv_nsrsbh.setText("流水号:");
		et_nsrsbh.setHint("请输入流水号");
		tv_rqq.setText("标题:");
		et_yjrqq.setHint("请输入标题");
		tv_rqz.setText("咨询人:");
		et_yjrqz.setHint("请输咨询人");

		// This runs inside initUI, so the first page is requested before the title is set. The
		// list view is wired up only when this request returns.
		submitData();
	}

	private void submitData() {
		JSONObject params = new JSONObject();
		try {
			// On the first load these fields are null, and "".equals(null) is false, so put is
			// called with null. Android's JSONObject treats that as removing the key, so no filter
			// is sent.
			if (!"".equals(lsh)) {
				params.put("lsh", lsh);
			}
			if (!"".equals(bt)) {
				params.put("bt", bt);
			}
			if (!"".equals(zxr)) {
				params.put("zxr", zxr);
			}
			params.put("page", page);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getRdwtListInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONObject jsonObject = response
									.getJSONObject("returnObj");
							// The server's count for the current filters, overwritten on each
							// successful response.
							total = Integer.valueOf(jsonObject.getString("total"));
							JSONArray jsonArray = jsonObject
									.getJSONArray("resultList");
							for (int i = 0; i < jsonArray.length(); i++) {
								RdwtCxEntity rdwtCxEntity = gson.fromJson(
										jsonArray.get(i).toString(),
										RdwtCxEntity.class);
								rdwtList.add(rdwtCxEntity);
							}
							initListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						// Steps back so the next load-more asks for the same page again.
						// initListView also ends the footer's loading state, or, if the first load
						// failed, creates the list so the search header still appears.
						page--;
						initListView();
					}
				});
	}

	private void YzEditData() {
		lsh = et_nsrsbh.getText().toString();
		bt = et_yjrqq.getText().toString();
		zxr = et_yjrqz.getText().toString();
		// A new search starts from an empty list at page 1, so results from earlier filters are
		// not mixed in.
		rdwtList.clear();
		page = 1;
		submitData();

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

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Example: with total 30 and 20 rows loaded, page 2 is fetched; at 30 rows a toast reports
		// no more data and page stays unchanged.
		if (rdwtList.size() >= total) {
			ToastUtil.showToast(this, "无更多数据");
			lv_baseInfo.stopLoadMore();
		} else {
			page++;
			submitData();
		}
	}

	private void initListView() {
		if (adapter == null) {
			adapter = new RdwtListAdapter(this, rdwtList);
			lv_baseInfo.setPullLoadEnable(true);
			lv_baseInfo.setPullRefreshEnable(false);
			lv_baseInfo.setAdapter(adapter);
			// The search form is added here, so it appears only after the first response or
			// failure.
			lv_baseInfo.addHeaderView(headView);
			lv_baseInfo.setXListViewListener(this);
			lv_baseInfo.setOnItemClickListener(this);
		} else {
			adapter.notifyDataSetChanged();
			lv_baseInfo.stopLoadMore();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has header views (the list's own and the search form), so positions are shifted by them
		int index = position - lv_baseInfo.getHeaderViewsCount();
		if (index < 0 || index >= rdwtList.size()) {
			return;
		}
		Intent intent = new Intent(RdwtCxActivity.this,
				RdwtListMxActivity_.class);
		intent.putExtra("id", rdwtList.get(index).getId());
		intent.putExtra("titleName", titleName);
		startActivity(intent);

	}
}
