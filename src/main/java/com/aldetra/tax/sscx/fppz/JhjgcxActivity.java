/*
 * Runs one of two result queries for the taxpayer in Constant.mNsrsbh, chosen by the flag extra.
 * HGZY or FDQ picks the URL, the label and hint for the single month field, and the key the month
 * is sent under. Search runs yzData, which asks for the month and then calls initData. initData
 * posts the month and opens HhjgcxMxActivity_ with the returned name and result text.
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
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_jhjgcx)
public class JhjgcxActivity extends BaseActivity {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	TextView et_nsrsbh;
	@ViewById
	TextView tv_jhyf;
	@ViewById
	EditText et_jhyf;

	private String titleName;
	private String flag;
	/**
	 * Stays empty unless flag is HGZY or FDQ; initData reads it when it posts.
	 */
	String mUrl = "";

	@AfterViews
	void init() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
		flag = intent.getStringExtra("flag");
		if (flag.equals("HGZY")) {
			mUrl = Constant.getHgzyjksjhInfo();
			tv_jhyf.setText("稽核年月");
			et_jhyf.setHint("请输入稽核年月(yyyy-mm)");
		} else if (flag.equals("FDQ")) {
			mUrl = Constant.getFdqnsrjhjgInfo();
			tv_jhyf.setText("纳税申报期");
			et_jhyf.setHint("请输入纳税申报期(yyyy-mm)");
		}

		et_nsrsbh.setEnabled(false);
		et_nsrsbh.setText(Constant.mNsrsbh);

	}

	/**
	* 提交请求数据
	*/
	private void initData(String jhyf) {
		final JSONObject body = new JSONObject();
		try {
			// The ID comes from Constant, not from the on-screen field, which only displays it.
			body.put("nsrsbh", Constant.mNsrsbh);
			// Any flag other than HGZY sends the month under nssbq, so FDQ and unknown flags share
			// that key.
			if (flag.equals("HGZY")) {
				body.put("jhny", jhyf);
			} else {
				body.put("nssbq", jhyf);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(mUrl, body,
				new IObjRequestListener() {
					
					@Override
					public void onSuccess(JSONObject response) {
						try {
							// returnObj, nsrmc and cxjg must all be present. If any is missing,
							// the catch prints the error and no screen opens.
							JSONObject jsonObject = 
									 response.getJSONObject("returnObj");
							 String nsrmc = jsonObject.getString("nsrmc");
							 String cxjg = jsonObject.getString("cxjg");

							Intent intent = new Intent(JhjgcxActivity.this,
									HhjgcxMxActivity_.class);
							intent.putExtra("nsrmc", nsrmc);
							intent.putExtra("cxjg", cxjg);
							intent.putExtra("titleName", titleName);
							startActivity(intent);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(VolleyError error) {
						
					}
				});
	}

	@Click(R.id.btn_search)
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			yzData();
			break;
		default:
			break;
		}
	}

	/**
	* 页面数据验证
	*/
	private void yzData() {
		String jhyf = et_jhyf.getText().toString();
		if ("".equals(jhyf)) {
			if (flag.equals("HGZY")) {
				ToastUtil.showToast(this, "请填写稽核年月");
			} else {
				ToastUtil.showToast(this, "请填写纳税申报期");
			}
		} else {
			initData(jhyf);
		}
	}

}
