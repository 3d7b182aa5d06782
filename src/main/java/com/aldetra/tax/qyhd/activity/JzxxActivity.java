/*
 * Letter submission form: it collects a query password entered twice, the sender's name, phone,
 * mail, an optional other contact, a subject, content, a department picked from a spinner, and an
 * image captcha. When the form validates, it posts everything as JSON to a URL from Constant. Once
 * views are bound, init sets the title from the "titleName" extra, reads the URL, draws a captcha
 * and fills the spinner. Each spinner selection writes the department code into bm, which
 * setCommit reads. A successful post opens LshActivity_ with the server's "returnObj" string and
 * closes this screen.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ImgYzmCode;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_jzxx)
public class JzxxActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	@ViewById
	EditText et_code, et_pwd, et_pwds, et_sendUser, et_tel, et_mail,
			et_otherLink, et_title, et_context;
	@ViewById
	Spinner spinner_bm;
	@ViewById
	ImageView img_code;
	@ViewById
	CommonActionBar commonActionBar;

	/**
	 * Single ImgYzmCode instance: the image view shows its createBitmap output, and setCommit
	 * compares the typed text with its getCode result.
	 */
	private ImgYzmCode _code;
	/**
	 * Set only by onItemSelected; it stays null until the spinner reports a selection, and
	 * setCommit rejects null or empty.
	 */
	private String bm;

	private String mUrl;

	@AfterViews
	void init() {
		String titleName = getIntent().getStringExtra("titleName");

		commonActionBar.setTitle(titleName);
		// Read once here; submit posts every request to this URL.
		mUrl = Constant.getJzxxxxInfo();
		initCord();
		initSpinner();

	}

	private void initSpinner() {
		// The spinner shows labels from R.array.lxwm_bm, but onItemSelected stores
		// SwgbwjjMxbActivity.bm_items at the same index, so both arrays must keep the same order
		// and length.
		String[] mItems = getResources().getStringArray(R.array.lxwm_bm);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mItems);
		spinner_bm.setAdapter(adapter);
		spinner_bm.setOnItemSelectedListener(this);

	}

	private void initCord() {
		_code = ImgYzmCode.getInstance();
		img_code.setImageBitmap(_code.createBitmap());
	}

	/**
	 * Tapping the captcha image redraws it; the commit button runs validation and, if it passes,
	 * submission.
	 */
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
	 * Checks run in a fixed order and only the first failure is toasted. For example, a password
	 * "abc12" has length 5, so the user sees the six-character message and no later field is
	 * checked. otherLink is the only text field that is never required.
	 */
	private void setCommit() {

		String pwd = et_pwd.getText().toString().trim();
		String password = et_pwds.getText().toString().trim();
		String sendUser = et_sendUser.getText().toString().trim();
		String tel = et_tel.getText().toString().trim();
		String mail = et_mail.getText().toString().trim();
		String otherLink = et_otherLink.getText().toString().trim();
		String title = et_title.getText().toString().trim();
		String context = et_context.getText().toString().trim();
		String code = et_code.getText().toString().trim();
//		 * 査询密码 确认密码 姓名 电话 mail 其他联系方式 主题 内容 部门

		if ("".equals(pwd) || pwd == null) {
			ToastUtil.showToast(this, "请输入密码!");
		} else if (pwd.length() < 6) {
			ToastUtil.showToast(this, "输入的密码不能少于6位字母或数字组合!");
		} else if ("".equals(password) || password == null) {
			ToastUtil.showToast(this, "请输入确认密码!");
		} else if (!pwd.equals(password)) {
			ToastUtil.showToast(this, "密码输入不一致!");
		} else if ("".equals(sendUser) || sendUser == null) {
			ToastUtil.showToast(this, "请输入写信人名称!");
		} else if ("".equals(tel) || tel == null) {
			ToastUtil.showToast(this, "请输入电话!");
		} else if ("".equals(mail) || mail == null) {
			ToastUtil.showToast(this, "请输入邮箱!");
		} else if ("".equals(title) || title == null) {
			ToastUtil.showToast(this, "请输入主题!");
		} else if ("".equals(context) || context == null) {
			ToastUtil.showToast(this, "请输入内容!");
		} else if ("".equals(bm) || bm == null) {
			ToastUtil.showToast(this, "请选择部门!");
		} else if ("".equals(code) || code == null) {
			ToastUtil.showToast(this, "请输入验证码!");
		} else if (!code.toLowerCase(Locale.getDefault()).equals(
				_code.getCode().toLowerCase(Locale.getDefault()))) {
			ToastUtil.showToast(this, "验证码错误");
			// A wrong code redraws the captcha, so the next attempt must match the new image.
			img_code.setImageBitmap(_code.createBitmap());
		} else {
			// The captcha is also redrawn before sending, so a later submission has to enter the
			// new code.
			img_code.setImageBitmap(_code.createBitmap());
			submit(pwd, password, sendUser, tel, mail, context, otherLink,
					title, bm);
		}
	}

	private void submit(String pwd, String password, String sendUser,
			String tel, String mail, String context, String otherLink,
			String title, String bm) {

		// The content text goes out under the key "content", and both password fields are sent.
		JSONObject params = new JSONObject();
		try {
			params.put("pwd", pwd);
			params.put("password", password);
			params.put("sendUser", sendUser);
			params.put("tel", tel);
			params.put("otherLink", otherLink);
			params.put("mail", mail);
			params.put("title", title);
			params.put("content", context);
			params.put("bm", bm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("ZjxxxxInfo==" + response.toString());
						try {
							// getString throws when "returnObj" is absent; the exception is caught
							// here, so the form stays open and nothing is shown.
							String returnObj=response.getString("returnObj");
							Intent _Intent = new Intent(JzxxActivity.this,LshActivity_.class);
							_Intent.putExtra("results", returnObj);
							startActivity(_Intent);
							// finish removes the form, so pressing back from the serial number
							// screen skips it.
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

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes bm_items directly, so a spinner longer than that array would throw
		// here.
		bm = SwgbwjjMxbActivity.bm_items[position];

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
