/*
 * Collects a taxpayer id and a certification date range, then fetches the first page of records
 * from an endpoint chosen by the caller. The shared form layout is relabelled in initUI, with the
 * id prefilled from Constant.mNsrsbh and locked. initData reads the title, flag and URL from the
 * intent. On search, YzEditData requires all three fields and SubmitData posts page 1 to mUrl. A
 * response with returnObj goes to BasicListInfoActivity together with column keys picked by flag,
 * the URL and the request body.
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
import com.aldetra.tax.sscx.entity.HyzzsEntity;
import com.aldetra.tax.sscx.entity.JdcxsEntity;
import com.aldetra.tax.sscx.entity.ZzszyEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 发票认证情况查询
 *         
 */

@EActivity(R.layout.activity_fpyj_cx)
public class FprzcxActivity extends BaseActivity {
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
	/**
	 * Endpoint taken from the intent; it serves this request and is also handed to the next screen
	 * as the paging URL.
	 */
	String mUrl;
	/**
	 * Selects which entity's field keys label the result columns: ZzsZy, HyZzs or JdcXs.
	 */
	private String flag;

	@AfterViews
	void init() {
		initUI();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		flag = intent.getStringExtra("flag");
		mUrl = intent.getStringExtra("mUrl");
		commonActionBar.setTitle(titleName);

	}

	private void initUI() {

		tv_rqq.setText("认证日期起:");
		tv_rqz.setText("认证日期止:");
		et_yjrqq.setHint("请输入认证日期起(yyyy-mm-dd)");
		et_yjrqz.setHint("请输入认证日期止");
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
	 * 提交列表数据
	 */
	private void SubmitData(String nsrsbh, String rzrqq, String rzrqz) {
		JSONObject params = new JSONObject();
		try {

			params.put("nsrsbh", nsrsbh);
			params.put("rzrqq", rzrqq);
			params.put("rzrqz", rzrqz);
			// page starts at 1; the full body, page included, is passed on as the paging
			// parameters.
			params.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						if (response.has("returnObj")) {
							Intent intent = new Intent(FprzcxActivity.this,
									BasicListInfoActivity.class);
							try {
								intent.putExtra("jsonData", response
										.getJSONObject("returnObj").toString());// 服务器返回值
								intent.putExtra("titleName", titleName);// 标题名称
								// Any other flag puts no curTitles extra on the intent.
								if (flag.equals("ZzsZy")) {
									intent.putExtra("curTitles",
											ZzszyEntity.getTitle());// title
								} else if (flag.equals("HyZzs")) {
									intent.putExtra("curTitles",
											HyzzsEntity.getTitle());// title
								} else if (flag.equals("JdcXs")) {
									intent.putExtra("curTitles",
											JdcxsEntity.getTitle());// title
								}
								intent.putExtra("mUrl", mUrl);// 上拉加载url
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
		String rzrqq = et_yjrqq.getText().toString();
		String rzrqz = et_yjrqz.getText().toString();

		// Only the first empty field is reported; nothing checks the date format or that the start
		// date comes before the end date.
		if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else if ("".equals(rzrqq)) {
			ToastUtil.showToast("请输入发票认证日期起");
		} else if ("".equals(rzrqz)) {
			ToastUtil.showToast("请输入发票认证日期止");
		} else {
			SubmitData(nsrsbh, rzrqq, rzrqz);
		}
	}

}
