/*
 * Lookup form that takes lsh, cxmm and an image code, fetches one record and opens a detail screen
 * for it. init chooses the POST endpoint mUrl from the flag and draws the first code image.
 * btn_search runs initEditData, which validates the fields in order and only then calls
 * SubmitData. A response holding "returnObj" is parsed with Gson into SswfjjCkEntity and passed on
 * as "sswfjjck" with titleName and flag.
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
import com.aldetra.tax.qyhd.entity.SswfjjCkEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_sswfjj_ck)
public class SswfjjCkActivity extends BaseActivity {
	@ViewById
	ImageView img_code;
	@ViewById
	EditText et_code;
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	EditText et_lsh;
	@ViewById
	EditText et_cxmm;
	/**
	 * The ImgYzmCode whose getCode() the typed code is matched against; it is set in initCord and
	 * read on each search.
	 */
	private ImgYzmCode _code;
	private String titleName;
	private String flag;
	private String mUrl;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		titleName = intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
		/**
		 * 获取提交地址
		 * */
		if (flag.equals("SWGBWJJCK")) {
			// Only SWGBWJJCK, SSWFJJCK and NSFWTSCK set mUrl; with any other flag it stays null,
			// and SubmitData posts to that value as is.
			mUrl = Constant.getJbxxInfo();
		} else if (flag.equals("SSWFJJCK")) {
			mUrl = Constant.getJjxxInfo();
		} else if (flag.equals("NSFWTSCK")) {
			mUrl = Constant.getTsxxInfo();
		}
		initCord();
	}

	/**
	 * 验证码初始化
	 * */
	private void initCord() {
		_code = ImgYzmCode.getInstance();
		img_code.setImageBitmap(_code.createBitmap());
	}

	@Click({ R.id.img_code, R.id.btn_search })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			initEditData();
			break;

		case R.id.img_code:
			// Tapping the image draws a fresh code, so the user can swap one that is hard to read.
			img_code.setImageBitmap(_code.createBitmap());
			break;
		default:
			break;
		}
	}

	/**
	 * 获取EidtText编辑框数据并验证
	 * */
	private void initEditData() {
		// lsh and cxmm are not trimmed, so a single space passes the empty checks and is sent with
		// the space; only the code is trimmed.
		String lsh = et_lsh.getText().toString();
		String cxmm = et_cxmm.getText().toString();
		String code = et_code.getText().toString().trim();
		if ("".equals(lsh)) {
			ToastUtil.showToast("请输入流水号");
			return;
		} else if ("".equals(cxmm)) {
			ToastUtil.showToast("请输入查询密码");
			return;
		} else {
			if ("".equals(code) || code == null) {
				ToastUtil.showToast(SswfjjCkActivity.this, "请输入验证码!");
				return;
			} else {
				// Both sides are lower-cased with the same locale, so the match ignores case:
				// typed "aB3d" and expected "AB3D" both become "ab3d".
				String strCode = code.toLowerCase(Locale.getDefault());
				if (!strCode.equals(_code.getCode().toLowerCase(
						Locale.getDefault()))) {
					ToastUtil.showToast(SswfjjCkActivity.this, "验证码错误");
					// Failed and passed matches both redraw the image, so each code serves one
					// attempt only.
					img_code.setImageBitmap(_code.createBitmap());
					return;
				} else {
					/**
					 * 初始化验证码
					 * */
					img_code.setImageBitmap(_code.createBitmap());
					SubmitData(lsh, cxmm);
				}
			}
		}
	}

	/**
	 * 提交数据给服务器
	 * */
	private void SubmitData(String lsh, String cxmm) {
		JSONObject params = new JSONObject();
		try {
			params.put("lsh", lsh);
			params.put("cxmm", cxmm);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,
				new IObjRequestListener() {
					@Override
					public void onError(VolleyError error) {
					}

					@Override
					public void onSuccess(JSONObject response) {
						if (response.has("returnObj")) {
							Intent intent = new Intent(SswfjjCkActivity.this,
									SswfjjCkDetailsActivity_.class);
							// SSWFJJCK results go to SwwfxwjjDetailsActivity_ instead; the other
							// flags open SswfjjCkDetailsActivity_.
							if (flag.equals("SSWFJJCK")) {
								intent.setClass(SswfjjCkActivity.this,
										SwwfxwjjDetailsActivity_.class);
							}
							try {
								// Any parse failure is caught below and nothing is started, so the
								// user stays on the form.
								Gson gson = new Gson();
								SswfjjCkEntity sswfjjckEntity = gson.fromJson(
										response.getJSONObject("returnObj")
												.toString(),
										SswfjjCkEntity.class);
								intent.putExtra("sswfjjck", sswfjjckEntity);
								intent.putExtra("titleName", titleName);
								intent.putExtra("flag", flag);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
}
