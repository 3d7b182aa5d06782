/*
 * Submission form that collects nine text fields, including a password and its confirmation, plus
 * an image code, and posts them to Constant.getSwwfxwjjlInfo(). btn_commit runs setCommit, which
 * validates in a fixed order and stops at the first failing rule with a toast; only after that
 * does submit build the JSON body. On success, the "returnObj" string is passed as the "results"
 * extra to LshActivity_, and this form closes.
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
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_sswfjj_xw)
public class SswfjjXwActivity extends BaseActivity {
	@ViewById
	EditText et_pwd;
	@ViewById
	EditText et_pwds;
	@ViewById
	EditText et_jjName;
	@ViewById
	EditText et_sfzhm;
	@ViewById
	EditText et_context;
	@ViewById
	EditText et_bjjName;
	@ViewById
	EditText et_nsrdjh;
	@ViewById
	EditText et_frdb;
	@ViewById
	EditText et_address;
	@ViewById
	ImageView img_code;
	@ViewById
	EditText et_code;
	/**
	 * getCode() supplies the expected text, and createBitmap draws a new image for the user to
	 * type from.
	 */
	private ImgYzmCode _code;

	@AfterViews
	void init() {
		initCord();
	}

	/**
	 * 验证码初始化
	 * */
	private void initCord() {
		_code = ImgYzmCode.getInstance();
		img_code.setImageBitmap(_code.createBitmap());
	}

	@Click({ R.id.img_code, R.id.btn_commit })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.img_code:
			img_code.setImageBitmap(_code.createBitmap());
			break;
		case R.id.btn_commit:
			setCommit();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交
	 * */
	private void setCommit() {
		// Every field is trimmed, so blank or space-only input counts as empty.
		String pwd = et_pwd.getText().toString().trim();
		String password = et_pwds.getText().toString().trim();
		String jbuserName = et_jjName.getText().toString().trim();
		String idcard = et_sfzhm.getText().toString().trim();
		String content = et_context.getText().toString().trim();
		String bjbuserName = et_bjjName.getText().toString().trim();
		String ctaisnum = et_nsrdjh.getText().toString().trim();
		String zjhm = et_frdb.getText().toString().trim();
		String address = et_address.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		// The rules run in this order: password present, at least 6 characters, confirmation
		// present, both equal, content, bjbuserName, then the code. jbuserName, idcard, ctaisnum,
		// zjhm and address are never checked and are sent even when empty.
		if ("".equals(pwd) || pwd == null) {
			ToastUtil.showToast(SswfjjXwActivity.this, "请输入密码!");
			return;
		} else if (pwd.length() < 6) {
			ToastUtil
					.showToast(SswfjjXwActivity.this, "输入的密码不能少于6位字母或数字组合!");
			return;
		} else if ("".equals(password) || password == null) {
			ToastUtil.showToast(SswfjjXwActivity.this, "请输入确认密码!");
			return;
		} else if (!pwd.equals(password)) {
			ToastUtil.showToast(SswfjjXwActivity.this, "密码输入不一致!");
			return;
		} else if ("".equals(content) || content == null) {
			ToastUtil.showToast(SswfjjXwActivity.this, "请输入举报内容!");
			return;
		} else if ("".equals(bjbuserName) || bjbuserName == null) {
			ToastUtil.showToast(SswfjjXwActivity.this, "请输入被举报人名称!");;
			return;
		} else if ("".equals(code) || code == null) {
			ToastUtil.showToast(SswfjjXwActivity.this, "请输入验证码!");
			return;
		} else {
			// Case-insensitive match: both strings are lower-cased with the default locale before
			// equals. A wrong code redraws the image, so the user must retype against the new one.
			String strCode = code.toLowerCase(Locale.getDefault());
			if (!strCode.equals(_code.getCode().toLowerCase(Locale.getDefault()))) {
				ToastUtil.showToast(SswfjjXwActivity.this, "验证码错误");
				img_code.setImageBitmap(_code.createBitmap());
				return;
			} else {
				/**
				 * 初始化验证码
				 * */
				img_code.setImageBitmap(_code.createBitmap());
				// Both pwd and password are forwarded; they are equal at this point because they
				// passed the comparison above.
				submit(pwd, password, jbuserName, idcard, content, bjbuserName,
						ctaisnum, zjhm, address);
			}
		}
	}

	private void submit(String pwd, String password, String jbuserName,
			String idcard, String content, String bjbuserName,
			String ctaisnum, String zjhm, String address) {
		JSONObject param = new JSONObject();
		try {
			param.put("pwd", pwd);
			param.put("password", password);
			param.put("jbuserName", jbuserName);
			param.put("idcard", idcard);
			param.put("content", content);
			param.put("bjbuserName", bjbuserName);
			param.put("ctaisnum", ctaisnum);
			param.put("zjhm", zjhm);
			param.put("address", address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getSwwfxwjjlInfo(), param,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("writeNsrxtzcInfo=="
								+ response.toString());
						try {
							// getString throws if "returnObj" is missing, and then LshActivity_
							// does not start and the form does not close.
							String resultM = response.getString("returnObj");

							Intent _Intent = new Intent(
									SswfjjXwActivity.this, LshActivity_.class);

							_Intent.putExtra("results", resultM);
							startActivity(_Intent);
							// Because the form closes after starting LshActivity_, Back from the
							// result screen skips the filled-in form.
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {
					}
				});

	}
}
