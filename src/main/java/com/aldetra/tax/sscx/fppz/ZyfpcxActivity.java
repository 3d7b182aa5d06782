/*
 * Queries invoices for the taxpayer in Constant.mNsrsbh over an invoicing date range, optionally
 * narrowed by invoice code. The flag from the launching intent chooses between two endpoints and
 * titles. initUI relabels the fields of the reused layout, YzEditData validates input on search,
 * and SubmitData posts the query. When the response contains returnObj, SubmitData opens
 * FpkjResultActivity_ with the whole response plus the flag, dates, URL and request body.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.sscx.entity.ZyfpcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

//专用发票、普通发票查询
@EActivity(R.layout.activity_ksfp_info_yz)
public class ZyfpcxActivity extends BaseActivity {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	EditText et_fpdm, et_fphm, et_kprq, et_nsrsbh;
	@ViewById
	TextView tv_fpdm, tv_fphm, tv_kprq, tv_nsrsbh;
	@ViewById
	LinearLayout ll_last_item;
	
	/**
	 * mUrl and titleName are set only for flag ZYFP or PTFP; any other flag leaves both null.
	 */
	private String mUrl, flag, titleName;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		// The caller must pass flag; without it flag is null and equals throws
		// NullPointerException.
		if (flag.equals("ZYFP")) {
			mUrl = Constant.getZyfpInfo();
			titleName = getString(R.string.title_zyfpcx);
		} else if (flag.equals("PTFP")) {
			mUrl = Constant.getPtfpInfo();
			titleName = getString(R.string.title_ptfpcx);
		}
		initUI();
	}
	
	private void initUI() {
		commonActionBar.setTitle(titleName);
		
		// Field names do not match their use here: et_fpdm holds the taxpayer id, et_fphm the
		// invoice code, et_kprq the start date and et_nsrsbh the end date, and the row in
		// ll_last_item is hidden.
		ll_last_item.setVisibility(View.GONE);
		// The taxpayer id is prefilled from Constant.mNsrsbh and cannot be edited.
		et_fpdm.setEnabled(false);
		et_fpdm.setText(Constant.mNsrsbh);
		tv_fpdm.setText("纳税人识别号:");
		tv_fphm.setText("发票代码:");
		tv_kprq.setText("开票日期起:");
		tv_nsrsbh.setText("开票日期止:");

		et_fpdm.setHint("请输入纳税人识别号");
		et_fphm.setHint("请输入发票代码");
		et_kprq.setHint("请输入开票日期起(yyyy-mm-dd)");
		et_nsrsbh.setHint("请输入开票日期止");
	}

	@Click({ R.id.btn_search })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			YzEditData();
			break;
		}
	}

	private void YzEditData() {
		final String nsrsbh = et_fpdm.getText().toString();
		String fpdm = et_fphm.getText().toString();
		final String kprqq = et_kprq.getText().toString();
		final String kprqz = et_nsrsbh.getText().toString();
		// Taxpayer id, start date and end date are checked in that order, so only the first
		// missing one is reported; the invoice code may be empty, and the date format shown in the
		// hint is not checked.
		if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else if ("".equals(kprqq)) {
			ToastUtil.showToast("开票日期起");
		} else if ("".equals(kprqz)) {
			ToastUtil.showToast("请输入开票日期止");
		} else {
			SubmitData(nsrsbh, fpdm, kprqq, kprqz);
		}
	}

	private void SubmitData(final String nsrsbh, String fpdm, final String kprqq,
			final String kprqz) {
		final JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
			// Only the invoice code is optional in the body; both dates are always sent because
			// YzEditData already rejected empty ones.
			if (!"".equals(fpdm)) {
				params.put("fpdm", fpdm);
			}
			params.put("kprqq", kprqq);
			params.put("kprqz", kprqz);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(mUrl, params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						// Without returnObj, or on an error, no screen opens.
						if (response.has("returnObj")) {
							Intent intent = new Intent(ZyfpcxActivity.this,
									FpkjResultActivity_.class);
							intent.putExtra("titleName", titleName);
							intent.putExtra("flag", flag);
							// The full response text, not only returnObj, goes out as jsonData,
							// along with the query values, the URL and the request body.
							intent.putExtra("jsonData", response.toString());
							intent.putExtra("curTitles", ZyfpcxEntity.getTitle());
							intent.putExtra("nsrsbh", nsrsbh);
							intent.putExtra("kprqq", kprqq);
							intent.putExtra("kprqz", kprqz);
							intent.putExtra("mUrl", mUrl);
							intent.putExtra("params", params.toString());
							startActivity(intent);
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}
}
