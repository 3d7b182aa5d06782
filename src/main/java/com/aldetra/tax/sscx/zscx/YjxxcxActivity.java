/*
 * Lets the user query tax-payable records for the current taxpayer over a period and shows the
 * results in a list screen. The search button runs YzEditData, which checks the fields and calls
 * SubmitData. SubmitData posts the period with page 1. When the reply has returnObj, it starts
 * BasicListInfoActivity with the data, column titles from YjxxcxEntity, the URL and the request
 * body.
 */
package com.aldetra.tax.sscx.zscx;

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
import com.aldetra.tax.sscx.entity.YjxxcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应纳税信息查询
 */
@EActivity(R.layout.activity_fpyj_cx)
public class YjxxcxActivity extends BaseActivity {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	EditText et_nsrsbh, et_yjrqq, et_yjrqz;
	@ViewById
	TextView tv_nsrsbh, tv_rqq, tv_rqz;

	/**
	 * Read from the launching intent in init and forwarded as the result screen's title.
	 */
	private String titleName;

	@AfterViews
	void init() {
		initUI();
		titleName = getIntent().getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
	}

	/**
	 * Relabels the shared layout's date rows as a period. The taxpayer field is filled from
	 * Constant.mNsrsbh and disabled.
	 */
	private void initUI() {
		et_nsrsbh.setEnabled(false);
		et_nsrsbh.setText(Constant.mNsrsbh);
		tv_rqq.setText("所属期起:");
		tv_rqz.setText("所属期止:");
		et_yjrqq.setHint("请输入所属期起(yyyy-mm-dd)");
		et_yjrqz.setHint("请输入所属期止");
	}

	@Click({ R.id.btn_search })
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
	 * The period values arrive as ssqq and ssqz but are sent under the keys ksrq and jsrq, with
	 * page fixed at 1.
	 */
	private void SubmitData(String nsrsbh, String ssqq, String ssqz) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
			params.put("ksrq", ssqq);
			params.put("jsrq", ssqz);
			params.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posted with a loading indicator. The error callback is empty, so a failure leaves the
		// form unchanged.
		VolleyService.postObjectWithLoading(Constant.getYjxxcxInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onError(VolleyError error) {
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						// Only a reply with an object-valued returnObj leads to the list screen.
						// Any other reply is ignored silently.
						if (jsonObject.has("returnObj")) {
							Intent intent = new Intent(YjxxcxActivity.this,
									BasicListInfoActivity.class);
							try {
								intent.putExtra("titleName", titleName);
								intent.putExtra("jsonData", jsonObject
										.getJSONObject("returnObj").toString());
								intent.putExtra("curTitles", YjxxcxEntity
										.getTitle());
								intent.putExtra("mUrl",
										Constant.getYjxxcxInfo());
								// The forwarded body carries the ksrq and jsrq keys exactly as
								// sent.
								intent.putExtra("params", params.toString());
								startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Checks the taxpayer number, start and end in that order and toasts on the first empty one.
	 * Only emptiness is tested.
	 */
	private void YzEditData() {
		String nsrsbh = et_nsrsbh.getText().toString();
		String ssqq = et_yjrqq.getText().toString();
		String ssqz = et_yjrqz.getText().toString();

		if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else if ("".equals(ssqq)) {
			ToastUtil.showToast("请输入所属期起");
		} else if ("".equals(ssqz)) {
			ToastUtil.showToast("请输入缴所属期止");
		} else {// 提交
			SubmitData(nsrsbh, ssqq, ssqz);
		}
	}
}
