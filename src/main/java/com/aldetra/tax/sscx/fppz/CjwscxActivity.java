/*
 * Shows a search form whose taxpayer-ID field is filled from Constant.mNsrsbh and locked, and
 * hides two extra rows of the shared layout. Control runs from the search click through YzEditData
 * to SubmitData, which posts that ID with page 1 to Constant.getCjwscxInfo(). When the reply
 * carries returnObj, it opens BasicListInfoActivity with the result, the title, the CjwscxEntity
 * column keys, the URL and the request JSON, so that screen can resend the same body to fetch
 * later pages.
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
import com.aldetra.tax.sscx.entity.CjwscxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_fpyj_cx)
public class CjwscxActivity extends BaseActivity {
	@ViewById
	EditText et_nsrsbh;

	@ViewById
	TextView tv_nsrsbh;

	@ViewById
	LinearLayout ll_item2;

	@ViewById
	LinearLayout ll_item3;

	@ViewById
	CommonActionBar commonActionBar;

	private String titleName;

	@AfterViews
	void init() {
		initUI();
		titleName = getIntent().getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		et_nsrsbh.setEnabled(false);
		et_nsrsbh.setText(Constant.mNsrsbh);
		ll_item2.setVisibility(View.GONE);
		// INVISIBLE rather than GONE hides the third row but keeps its space in the layout.
		ll_item3.setVisibility(View.INVISIBLE);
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
	 * 提交
	 * 
	 */
	private void SubmitData(String nsrsbh) {
		// Final so the success callback can pass this same body on as params for later page
		// requests.
		final JSONObject js = new JSONObject();
		try {
			js.put("nsrsbh", nsrsbh);
			js.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getCjwscxInfo(), js, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				// A reply without returnObj does nothing, and onError below is empty too, so the
				// user stays on this screen with no message.
				if (response.has("returnObj")) {
					Intent intent = new Intent(CjwscxActivity.this, BasicListInfoActivity.class);
					try {
						intent.putExtra("jsonData", response.getJSONObject("returnObj").toString());
						intent.putExtra("titleName", titleName);
						intent.putExtra("curTitles", CjwscxEntity.getTitle());
						intent.putExtra("mUrl", Constant.getCjwscxInfo());
						intent.putExtra("params", js.toString());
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
	 * 验证修改填写的数据
	 */
	private void YzEditData() {
		String nsrsbh = et_nsrsbh.getText().toString();

		// The field is disabled and filled from Constant.mNsrsbh, so this toast only appears when
		// that stored value is empty.
		if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else {
			SubmitData(nsrsbh);
		}
	}
}
