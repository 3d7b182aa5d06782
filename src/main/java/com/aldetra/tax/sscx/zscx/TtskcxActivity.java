/*
 * Lets the user query refund or offset records for the current taxpayer over a tax period and
 * shows the results in a list screen. The search button runs YzEditData, which checks the fields
 * and calls SubmitData. SubmitData posts the period as ssqq and ssqz with page 1. On a reply with
 * returnObj it starts BasicListInfoActivity with the data, column titles from TtskcxEntity, the
 * URL and the request body.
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
import com.aldetra.tax.sscx.entity.TtskcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欠缴信息查询：退抵税款查询
 */
@EActivity(R.layout.activity_fpyj_cx)
public class TtskcxActivity extends BaseActivity {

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
	 * Reuses the shared query layout with the date rows relabelled as a period. The taxpayer field
	 * comes from Constant.mNsrsbh and is locked against editing.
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
	 * The period goes out under ssqq and ssqz, and page is fixed at 1 for this first request.
	 */
	private void SubmitData(String nsrsbh, String ssqq, String ssqz) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
			params.put("ssqq", ssqq);
			params.put("ssqz", ssqz);
			params.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posted with a loading indicator. The error callback is empty, so a failure shows nothing
		// further.
		VolleyService.postObjectWithLoading(Constant.getTtskcxInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onError(VolleyError error) {
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						// No returnObj means no navigation and no message. A returnObj that is not
						// an object is caught below.
						if (jsonObject.has("returnObj")) {
							Intent intent = new Intent(TtskcxActivity.this,
									BasicListInfoActivity.class);
							try {
								intent.putExtra("titleName", titleName);
								intent.putExtra("jsonData", jsonObject
										.getJSONObject("returnObj").toString());
								intent.putExtra("curTitles", TtskcxEntity
										.getTitle());
								intent.putExtra("mUrl",
										Constant.getTtskcxInfo());
								// Forwarding the body and URL lets the list screen receive the
								// same query that produced these results.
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
	 * Stops at the first empty field with a toast. The date format is not checked here.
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
