/*
 * Login screen where the user enters a username, password and image captcha. After local checks,
 * the credentials are posted to the login service. On success the session is kept in Constant's
 * static fields and the form switches to a logged-in view. Earlier usernames are stored as one
 * comma-joined string in the "login_user" preferences and offered in a popup list under the
 * username field. The login and reset buttons change meaning with Constant.isLogin, acting as
 * logout and home when it is true.
 */
package com.aldetra.tax.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ImgYzmCode;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.main.HomeActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("static-access")
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	@ViewById TextView tv_nsrsbh, tv_nsrmc;
	@ViewById LinearLayout ll_username, ll_pwd, ll_yzm;
	@ViewById EditText et_username, et_pwd, et_code;
	@ViewById Button btn_login, btn_reset;
	@ViewById ImageView img_code;

	private ImgYzmCode _code;
	private ListView lv_spinner;
	private SpinnerAdapter userAdapter;

	private SharedPreferences sp;
	private PopupWindow popupWindow;
	ArrayList<String> userList = new ArrayList<String>();

	View userInflate = null;

	@AfterViews
	void init() {
		sp = this.getSharedPreferences("login_user", Context.MODE_PRIVATE);

		// The adapter is created over userList first; initSpinnerData then refills that same list
		// and notifies the adapter.
		initUserListSpinner();
		initSpinnerData();

		// A session already held in Constant skips the form and shows the logged-in view at once.
		if (Constant.isLogin) {
			showLoggedIn();
		}
		_code = ImgYzmCode.getInstance();
		img_code.setImageBitmap(_code.createBitmap());
	}

	private void initSpinnerData() {
		userList.clear();
		// Example: "alice,bob" gives [alice, bob]; an empty stored string splits to [""], which
		// the blank check skips, so the list stays empty.
		String[] split = sp.getString("username", "").split(",");
		List<String> asList = Arrays.asList(split);
		if (asList.size() > 0) {
			for (int i = 0; i < asList.size(); i++) {
				if (!asList.get(i).trim().equals(""))
					userList.add(asList.get(i));
			}
		}
		if (userAdapter != null) {
			userAdapter.notifyDataSetChanged();
		}
	}

	private void initUserListSpinner() {
		userInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		lv_spinner = userInflate.findViewById(R.id.lv_spinner);
		userAdapter = new SpinnerAdapter(this, userList);
		lv_spinner.setAdapter(userAdapter);

		// Picking a stored name copies it into the username field and closes the popup.
		lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// 下拉选项改变输入的文本内容
				et_username.setText(userList.get(position));
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}

	@Click({ R.id.fl_username, R.id.btn_reset, R.id.btn_login, R.id.img_code })
	void onBtnClick(View v) {
		switch (v.getId()) {
			// 刷新验证码
			case R.id.img_code:
				img_code.setImageBitmap(_code.createBitmap());
				break;
			case R.id.fl_username:
				showSpinner(userInflate, et_username);
				break;
			case R.id.btn_login:// 登录/注销按钮
			{
				if (Constant.isLogin) {
					logout();
				} else {
					yzData();
				}
				break;
			}
			case R.id.btn_reset:// 重置/首页按钮
			{
				if (Constant.isLogin) {
					// When logged in, this button opens the home screen and closes this activity.
					Intent intent = new Intent(LoginActivity.this, HomeActivity_.class);
					startActivity(intent);
					finish();
				} else {
					// When logged out, it clears all three inputs and draws a new captcha.
					et_username.setText("");
					et_pwd.setText("");
					et_code.setText("");
					img_code.setImageBitmap(_code.createBitmap());
				}
			}
			default:
				break;
		}
	}

	private void showSpinner(View contentView, View anchor) {
		ListAdapter listAdapter = lv_spinner.getAdapter();
		if (listAdapter == null) { return; }
		// With no stored usernames no popup is shown.
		if (userList.size() == 0) { return; }
		int mHeight = 0;
		// Each row is inflated and measured unconstrained, and the heights are summed and capped
		// at 500 px; for example 12 rows of 48 px make 576, which becomes 500, and the list
		// scrolls.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View mView = listAdapter.getView(i, null, lv_spinner);
			mView.measure(0, 0);
			mHeight += mView.getMeasuredHeight();
		}
		if (mHeight > 500) {
			mHeight = 500;
		}

		int width = et_username.getMeasuredWidth();
		// PopupWindow实例化
		if (popupWindow == null) {
			popupWindow = new PopupWindow(contentView, width, mHeight);
			// 点击其他地方消失
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setWidth(width);
			popupWindow.setHeight(mHeight);
		}
		// 设置位置
		popupWindow.showAsDropDown(anchor);
	}

	private void yzData() {
		final String username = et_username.getText().toString().trim();
		final String pwd = et_pwd.getText().toString().trim();

		String code = et_code.getText().toString().trim();
		if ("".equals(username) || username == null) {
			ToastUtil.showToast(this, "请输入用户名");
		} else if ("".equals(pwd) || pwd == null) {
			ToastUtil.showToast(this, "请输入密码");
		} else if ("".equals(code) || code == null) {
			ToastUtil.showToast(this, "请输入验证码");
		} else {
			// 验证
			if (!code.toLowerCase(Locale.getDefault()).equals(_code.getCode().toLowerCase(Locale.getDefault()))) {
				ToastUtil.showToast(this, "验证码错误");
				img_code.setImageBitmap(_code.createBitmap());
				return;
			}
			submit(username, pwd);

		}
	}

	private void submit(final String username, final String pwd) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", username);
			params.put("password", pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getNsrLoginInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// The response must hold returnObj with nsrsbh and nsrmc; a missing key throws
					// JSONException, which is only printed, and showLoggedIn is skipped.
					JSONObject jsonObj = response.getJSONObject("returnObj");
					Constant.mNsrsbh = jsonObj.getString("nsrsbh");
					Constant.mPwd = pwd;
					Constant.isLogin = true;
					Constant.mNsrmc = jsonObj.getString("nsrmc");

					// A new username is put at the front of the list, so the stored order runs
					// from the most recent name to the oldest.
					if (getIsSaved(username) == false) {
						SharedPreferences.Editor edit = sp.edit();
						userList.add(0, username);
						// Example: [carol, alice, bob] prints as "[carol, alice, bob]"; dropping
						// the brackets and spaces gives "carol,alice,bob", the form
						// initSpinnerData splits on commas.
						edit.putString("username", userList.toString().substring(1, userList.toString().length() - 1).replace(" ", ""));

						// 提交修改的数据
						edit.commit();
					}
					showLoggedIn();

				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

			@Override
			public void onError(VolleyError error) {
				// A failed request draws a new captcha.
				img_code.setImageBitmap(_code.createBitmap());
			}
		});

	}

	/**
	 * Exact, case-sensitive match against the stored names.
	 */
	protected boolean getIsSaved(String username) {
		boolean result = false;
		for (int i = 0; i < userList.size(); i++) {
			if (userList.get(i).equals(username)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Logs the user out: clears fields and the session in Constant and
	 * restores the login form.
	 */
	void logout() {
		// Reloads the name list from preferences, dropping any change to the list made only in
		// memory.
		initSpinnerData();

		ll_username.setVisibility(View.VISIBLE);
		ll_pwd.setVisibility(View.VISIBLE);

		tv_nsrsbh.setVisibility(View.GONE);
		tv_nsrmc.setVisibility(View.GONE);

		et_username.setText("");
		et_pwd.setText("");
		et_code.setText("");
		Constant.mNsrsbh = "";
		Constant.mPwd = "";
		Constant.isLogin = false;
		ll_yzm.setVisibility(View.VISIBLE);
		btn_login.setText("登录");
		btn_reset.setText("重置");
	}

	/**
	 * Shows the logged-in state, hiding the inputs and showing taxpayer id
	 * and name.
	 */
	protected void showLoggedIn() {
		ll_username.setVisibility(View.GONE);
		ll_pwd.setVisibility(View.GONE);
		ll_yzm.setVisibility(View.GONE);

		tv_nsrsbh.setVisibility(View.VISIBLE);
		tv_nsrsbh.setText("纳税人识别号: " + Constant.mNsrsbh);

		tv_nsrmc.setVisibility(View.VISIBLE);
		tv_nsrmc.setText("纳税人名称: " + Constant.mNsrmc);

		btn_login.setText("注销");
		btn_reset.setText("首页");
	}
}
