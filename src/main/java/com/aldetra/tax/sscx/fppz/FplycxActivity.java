/*
 * Collects a taxpayer id and a start and end date, then fetches the first page of matching records
 * and opens BasicListInfoActivity with it. The id field is prefilled from Constant.mNsrsbh and
 * locked, and initUI relabels the shared form layout for this query. The search button runs
 * YzEditData, which submits only when all three fields are non-empty. SubmitData posts page 1 and,
 * when the response has returnObj, passes on the page, the column keys, the URL and the request
 * body for further loading.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.FplycxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票领用查询
 * 
 */
@EActivity(R.layout.activity_fpyj_cx)
public class FplycxActivity extends BaseActivity {

	@ViewById
	CommonActionBar commonActionBar;

	@ViewById
	EditText et_nsrsbh;

	@ViewById
	EditText et_yjrqq;

	@ViewById
	EditText et_yjrqz;

	@ViewById
	TextView tv_nsrsbh;

	@ViewById
	TextView tv_rqq;

	@ViewById
	TextView tv_rqz;
	private String titleName;

	@AfterViews
	void init() {
		initUI();
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);

	}

	private void initUI() {
		// The id cannot be edited, so the empty-id check in YzEditData fires only when
		// Constant.mNsrsbh gives no text.
		et_nsrsbh.setEnabled(false);
		et_nsrsbh.setText(Constant.mNsrsbh);
		tv_rqq.setText("发票领用日期起:");
		tv_rqz.setText("发票领用日期止:");
		et_yjrqq.setHint("请输入领用日期起(yyyy-mm-dd)");
		et_yjrqz.setHint("请输入领用日期止");

	}

	@Click(R.id.btn_search)
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			YzEditData();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交列表数据
	 */
	private void SubmitData(String nsrsbh, String lyrqq, String lyrqz) {
		JSONObject params = new JSONObject();
		try {

			params.put("nsrsbh", nsrsbh);
			params.put("fplyrqq", lyrqq);
			params.put("fplyrqz", lyrqz);
			// page is sent as the number 1; the whole object, page included, is passed on as the
			// paging parameters.
			params.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getFplyInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						// A response without returnObj opens nothing and shows no message.
						if (response.has("returnObj")) {
							Intent intent = new Intent(FplycxActivity.this,
									BasicListInfoActivity.class);
							try {
								intent.putExtra("jsonData", response
										.getJSONObject("returnObj").toString());// 服务器返回值
								intent.putExtra("titleName", titleName);// 标题名称
								intent.putExtra("curTitles",
										FplycxEntity.getTitle());// title
								// 内容
								// 数组
								intent.putExtra("mUrl", Constant.getFplyInfo());// 上拉加载url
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

	/**
	 * 验证数据
	 */
	private void YzEditData() {
		String nsrsbh = et_nsrsbh.getText().toString();
		String lyrqq = et_yjrqq.getText().toString();
		String lyrqz = et_yjrqz.getText().toString();

		// Fields are checked in order and only the first empty one is reported; the dates are
		// checked for presence, not for format.
		if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else if ("".equals(lyrqq)) {
			ToastUtil.showToast("请输入发票领用开始日期");
		} else if ("".equals(lyrqz)) {
			ToastUtil.showToast("请输入发票领用结束日期");
		} else {
			SubmitData(nsrsbh, lyrqq, lyrqz);
		}
	}
}
