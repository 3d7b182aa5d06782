/*
 * Turns the invoice-search layout into a form for cancelling a reservation. The init step hides
 * the third row, relabels the first two fields for phone and SMS code, and renames the title and
 * button. On click both inputs must be non-empty before they are posted. A server result of
 * "success" closes the screen; any other result text is shown as a toast.
 */
package com.aldetra.tax.bmbs.activity;

import android.view.View;
import android.widget.Button;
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
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_fpyj_cx)
public class QxyyActivity extends BaseActivity {

	@ViewById
	CommonActionBar commonActionBar;

	@ViewById
	Button btn_search;

	@ViewById
	TextView tv_nsrsbh;
	@ViewById
	TextView tv_rqq;
	@ViewById
	TextView tv_rqz;

	@ViewById
	EditText et_nsrsbh;
	@ViewById
	EditText et_yjrqq;
	@ViewById
	EditText et_yjrqz;
	@ViewById
	LinearLayout ll_item3;

	private String titleName;

	@AfterViews
	void init() {
		initUI();
	}

	private void initUI() {
		// The cancellation needs only two inputs, so the third row of the shared layout is hidden.
		ll_item3.setVisibility(View.GONE);
		tv_nsrsbh.setText("用户手机号:");
		tv_rqq.setText("预约短信码:");
		et_nsrsbh.setHint("请输入用户手机号");
		et_yjrqq.setHint("请输入预约短信码");
		commonActionBar.setTitle("取消预约");
		btn_search.setText("确定");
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


	// 提交取消预约请求
	private void SubmitData(String phone, String reservePwd) {
		// Sent under the keys phone and reservePwd as a JSON body.
		JSONObject params = new JSONObject();
		try {
			params.put("phone", phone);
			params.put("reservePwd", reservePwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getCancelReserveInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					String result = response.getJSONObject("returnObj").getString("result");
					// Only an exact "success" closes the screen; a missing returnObj or result
					// field throws JSONException, which is only printed.
					if(result.equals("success")){
						ToastUtil.showToast(QxyyActivity.this,"取消预约成功");
						finish();
					}else{
						ToastUtil.showToast(QxyyActivity.this,result);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(VolleyError error) {

			}
		});

	}

	/**
	 * The inputs are not trimmed, so text made only of spaces passes. The phone is checked before
	 * the code, so only one message shows per click.
	 */
	private void YzEditData() {
		String phone = et_nsrsbh.getText().toString();
		String reservePwd = et_yjrqq.getText().toString();
		if ("".equals(phone)) {
			ToastUtil.showToast("请输入用户手机号码");
		} else if ("".equals(reservePwd)) {
			ToastUtil.showToast("请输入预约短信码");
		} else {
			SubmitData(phone, reservePwd);
		}
	}
}
