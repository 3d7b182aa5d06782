/*
 * Lookup form: the user enters a serial number, a query password and an image captcha. After a
 * local captcha check it posts the serial number and password to Constant.getJzxxInfo(). A JSON
 * object under "returnObj" is mapped with Gson to a JzxxEntity and passed to JzxxDealisActivity_.
 * The flag and titleName extras this screen was started with are passed on unchanged.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ImgYzmCode;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.entity.JzxxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_sswfjj_ck)
public class JzxxCkActivity extends BaseActivity {

	@ViewById
	EditText et_cxmm, et_lsh, et_code ;
	@ViewById
	ImageView img_code;
	@ViewById
	CommonActionBar commonActionBar;

	private ImgYzmCode _code;
	/**
	 * flag is never read here; it is only passed on to the details screen.
	 */
	private String mUrl,flag,titleName;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		titleName = intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
		mUrl = Constant.getJzxxInfo();
		initCord();
	}
	

	private void initCord() {
		_code = ImgYzmCode.getInstance();
		img_code.setImageBitmap(_code.createBitmap());
	}

	@Click({ R.id.img_code, R.id.btn_search })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.img_code:
			img_code.setImageBitmap(_code.createBitmap());
			break;
		case R.id.btn_search:
			initEditData();
			break;
		}
	}

	private void initEditData() {
		// Unlike the captcha, the serial number and password are not trimmed, so input made only
		// of spaces passes the empty check and is sent as typed.
		String lsh = et_lsh.getText().toString();
		String cxmm = et_cxmm.getText().toString();
		String code = et_code.getText().toString().trim();
		if ("".equals(lsh)) {
			ToastUtil.showToast("请输入流水号");
		} else if ("".equals(cxmm)) {
			ToastUtil.showToast("请输入查询密码");
		}else if ("".equals(code) || code == null) {
			ToastUtil.showToast(this, "请输入验证码!");
		}  else if (!code.toLowerCase(Locale.getDefault()).equals(
				_code.getCode().toLowerCase(Locale.getDefault()))) {
			ToastUtil.showToast(this, "验证码错误");
			img_code.setImageBitmap(_code.createBitmap());
		}  else {
			// Redrawn before sending, so a repeat search needs the new code.
			img_code.setImageBitmap(_code.createBitmap());
			submitData(lsh, cxmm);
			
		}

	}

	private void submitData(String lsh, String cxmm) {
		JSONObject params = new JSONObject();
		try {
			params.put("lsh", lsh);
			params.put("cxmm", cxmm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				// Without "returnObj" nothing happens. If it is not a JSON object, getJSONObject
				// throws, the catch below swallows it, and the user stays here. This screen is not
				// finished, so back returns to it.
				if(response.has("returnObj")){
					Intent intent = new Intent(JzxxCkActivity.this,JzxxDealisActivity_.class);
					Gson gson = new Gson();
					try {
						JzxxEntity jzxxEntity = gson.fromJson(response.getJSONObject("returnObj").toString(), JzxxEntity.class);
						intent.putExtra("JZXX", jzxxEntity);
						intent.putExtra("titleName", titleName);
						intent.putExtra("flag", flag);
						startActivity(intent);
					} catch (Exception e) {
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
