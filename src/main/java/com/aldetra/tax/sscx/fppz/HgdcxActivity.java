/*
 * Queries customs declaration records by reusing an invoice-query layout whose labels and hints
 * initUI rewrites. The four edit fields carry, in order, the taxpayer ID from Constant.mNsrsbh, a
 * declaration number, and an export start and end date. Search runs YzEditData, which requires the
 * ID, the start date, and at least one of the number or the end date. SubmitData then posts the
 * filled fields with page 1 and passes any returnObj to BasicListInfoActivity with HgdcxEntity's
 * column titles, the URL and the body.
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
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.HgdcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_ksfp_info_yz)
public class HgdcxActivity extends BaseActivity {

	@ViewById
	TextView tv_fpdm, tv_fphm, tv_kprq, tv_nsrsbh;

	@ViewById
	EditText et_fpdm, et_fphm, et_kprq, et_nsrsbh;
	@ViewById
	CommonActionBar commonActionBar;

	@ViewById
	LinearLayout ll_last_item;

	private String titleName;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		initUI();
	}

	/**
	* 初始化页面控件
	*/
	private void initUI() {
		commonActionBar.setTitle(titleName);

		// et_fpdm holds the taxpayer ID here, not an invoice code. It is locked, so only the
		// stored value is sent.
		et_fpdm.setEnabled(false);
		et_fpdm.setText(Constant.mNsrsbh);

		// Hides the layout's last row, since only four inputs are read.
		ll_last_item.setVisibility(View.GONE);

		tv_fpdm.setText("纳税人识别号:");
		tv_fphm.setText("报关单号码:");
		tv_kprq.setText("出口日期起:");
		tv_nsrsbh.setText("出口日期止:");

		et_fpdm.setHint("请输入纳税人识别号");
		et_fphm.setHint("请输入报关单号码");
		et_kprq.setHint("请输入出口日期起(yyyy-mm-dd)");
		et_nsrsbh.setHint("请输入出口日期止");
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
	* 页面输入框数据验证
	*/
	private void YzEditData() {
		String nsrsbh = et_fpdm.getText().toString();
		String bgdhm = et_fphm.getText().toString();
		String ckrqq = et_kprq.getText().toString();
		String ckrqz = et_nsrsbh.getText().toString();

		if ("".equals(nsrsbh)) {
			ToastUtil.showToast(this, "请输入纳税人识别号");
		} else if ("".equals(ckrqq)) {
			ToastUtil.showToast(this, "开票日期起");
		} else if ("".equals(ckrqz) && "".equals(bgdhm)) {
			ToastUtil.showToast(this, "报关单号码与出口日期起止必须输一个");
		} else {
			SubmitData(nsrsbh, bgdhm, ckrqq, ckrqz);
		}

	}

	/**
	* 提交请求数据
	*/
	private void SubmitData(String nsrsbh, String bgdhm, String ckrqq, String ckrqz) {
		final JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
			if (!"".equals(bgdhm)) {
				// The declaration number and end date are sent only when filled in.
				params.put("bgdhm", bgdhm);
			}
			params.put("ckrqq", ckrqq);
			if (!"".equals(ckrqz)) {
				params.put("ckrqz", ckrqz);
			}
			params.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getBgdcxInfo(), params,
				new IObjRequestListener() {
					
					@Override
					public void onSuccess(JSONObject response) {
						// Nothing opens when returnObj is missing or is not an object; the
						// JSONException is only printed.
						if (response.has("returnObj")) {
							Intent intent = new Intent(HgdcxActivity.this,
									BasicListInfoActivity.class);
							try {
								intent.putExtra("jsonData", response.getJSONObject("returnObj").toString());
								intent.putExtra("titleName", titleName);
								// BasicListInfoActivity also gets the URL and the exact body that
								// was sent, page 1 included.
								intent.putExtra("curTitles", HgdcxEntity.getTitle());
								intent.putExtra("mUrl", Constant.getBgdcxInfo());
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

}
