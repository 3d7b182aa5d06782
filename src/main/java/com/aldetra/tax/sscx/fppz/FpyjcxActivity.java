/*
 * Queries invoice collection records for the taxpayer ID held in Constant.mNsrsbh over a start and
 * end date that the user types. Pressing search runs YzEditData, which checks that all three
 * fields are filled and then calls SubmitData to post them with page 1. When the reply carries a
 * returnObj, that object goes to BasicListInfoActivity together with the title, FpyjcxEntity's
 * column titles, the URL and the request body.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.FpyjcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_fpyj_cx)
public class FpyjcxActivity extends BaseActivity {

	@ViewById
	EditText et_nsrsbh, et_yjrqq, et_yjrqz;
	@ViewById
	CommonActionBar commonActionBar;

	private String titleName;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);

		// The ID field is locked to the value in Constant, so the empty check in YzEditData only
		// fires when that value is null or empty.
		et_nsrsbh.setEnabled(false);
		et_nsrsbh.setText(Constant.mNsrsbh);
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
	* 提交请求数据
	*/
	private void SubmitData(String nsrsbh, String yjrqq, String yjrqz) {
		// Declared final because the success callback sends its string form on as the params
		// extra.
		final JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
			params.put("yjrqq", yjrqq);
			params.put("yjrqz", yjrqz);
			params.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getFpyjcxInfo(), params,
				new IObjRequestListener() {
					
					@Override
					public void onSuccess(JSONObject response) {
						// A reply without returnObj opens nothing. A returnObj that is not a JSON
						// object also opens nothing; the catch only prints the error.
						if (response.has("returnObj")) {
							Intent intent = new Intent(FpyjcxActivity.this,
									BasicListInfoActivity.class);
							
							try {
								
								intent.putExtra("titleName", titleName);
								intent.putExtra("jsonData", response.getJSONObject("returnObj").toString());
								intent.putExtra("curTitles", FpyjcxEntity.getTitle());
								intent.putExtra("mUrl", Constant.getFpyjcxInfo());
								intent.putExtra("params", params.toString());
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
	* 页面数据验证
	*/
	private void YzEditData() {
		String nsrsbh = et_nsrsbh.getText().toString();
		String yjrqq = et_yjrqq.getText().toString();
		String yjrqz = et_yjrqz.getText().toString();
		// Checks run in field order and only the first missing field is reported, so one tap shows
		// at most one toast.
		if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else if ("".equals(yjrqq)) {
			ToastUtil.showToast("请输入发票领用开始日期");
		} else if ("".equals(yjrqz)) {
			ToastUtil.showToast("请输入发票领用结束日期");
		} else {
			SubmitData(nsrsbh, yjrqq, yjrqz);
		}
	}

}
