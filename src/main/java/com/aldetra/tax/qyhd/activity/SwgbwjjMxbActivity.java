/*
 * Collects a report form (password and its confirmation, reporter contact fields, the reported
 * person and unit, a subject, content, a department from a spinner and an image captcha) and posts
 * it as JSON to an endpoint chosen from the launching intent. init runs first: it sets mUrl from
 * the "flag" extra, draws the captcha and wires the spinner, whose listener keeps bm in step with
 * the chosen row. The commit button runs setCommit, which checks fields in a fixed order and stops
 * at the first failure with a toast; only a full pass reaches submit. On success the server's
 * "returnObj" string goes to LshActivity_ and this screen closes.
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

@EActivity(R.layout.activity_swgbwjj_mxb)
public class SwgbwjjMxbActivity extends BaseActivity implements AdapterView.OnItemSelectedListener
{
	@ViewById
	CommonActionBar	commonActionBar;
	
	@ViewById
	EditText	et_pwd;
	
	@ViewById
	EditText	et_pwds;
	
	@ViewById
	EditText	et_jjName;
	
	@ViewById
	EditText	et_phone;
	
	@ViewById
	EditText	et_qtPhone;
	
	@ViewById
	EditText	et_jbrsfzh;
	
	@ViewById
	EditText	et_dz;
	
	@ViewById
	EditText	et_bjjName;
	
	@ViewById
	EditText	et_bjbrdw;
	
	@ViewById
	EditText	et_zt;
	
	@ViewById
	EditText	et_context;
	
	@ViewById
	EditText	et_code;
	
	@ViewById
	ImageView	img_code;
	
	/**
	 * Endpoint set in init from the "flag" extra; it stays null when the flag is neither of the
	 * two values init tests.
	 */
	private String	mUrl;
	
	/**
	 * Department id sent as "bm"; set only by onItemSelected, from the bm_items entry at the same
	 * position as the selected spinner row.
	 */
	private String	bm;
	
	/**
	 * Captcha helper obtained through getInstance; setCommit compares the typed code with its
	 * getCode value.
	 */
	private ImgYzmCode _code;
	
	@ViewById
	Spinner	spinner_bm;
	
	/**
	 * Matched by index to the entries of R.array.lxwm_bm shown in the spinner, so both must keep
	 * the same length and order, because onItemSelected indexes this array with the spinner
	 * position.
	 */
	static String[]	bm_items	= new String[] { "11e1-eb33-bd14029f-a0cc-edbc9142faea",
			"11e1-eb34-fb8798ea-a0cc-edbc9142faea",
			"11e1-eb35-28ae485d-a0cc-edbc9142faea",
			"11e1-eb35-35ec53ee-a0cc-edbc9142faea",
			"11e1-eb35-45e3b31f-a0cc-edbc9142faea",
			"11e1-eb35-06e7207b-a0cc-edbc9142faea",
			"11e1-eb34-e12d1388-a0cc-edbc9142faea",
			"11e1-eb34-ef69a359-a0cc-edbc9142faea",
			"11e1-eb35-540d5730-a0cc-edbc9142faea",
			"11e1-eb34-ceee5c67-a0cc-edbc9142faea",
			"11e1-eb34-c1e98946-a0cc-edbc9142faea",
			"11e1-eb35-17b382ec-a0cc-edbc9142faea" };
	
	
	@AfterViews
	void init()
	{
		Intent _Intent = getIntent();
		String flag = _Intent.getStringExtra("flag");
		String titleName = _Intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
		// Callers must pass a "flag" extra, since equals is called on it directly; "SWGBWJJMX" and
		// "NSFWTS" each select a different endpoint.
		if (flag.equals("SWGBWJJMX"))
		{
			mUrl = Constant.getswgbwfjbInfo();
		}
		else if (flag.equals("NSFWTS"))
		{
			mUrl = Constant.getNsfwtsInfo();
		}
		initCord();
		initSpinner();
	}
	
	private void initSpinner()
	{
		String[] mItems = getResources().getStringArray(R.array.lxwm_bm);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,mItems);
        spinner_bm.setAdapter(adapter);
        // Android reports the spinner's initial selection to this listener, which fills bm with
        // bm_items[0] before the user touches the spinner.
        spinner_bm.setOnItemSelectedListener(this);
	}
	
	private void initCord()
	{
		_code = ImgYzmCode.getInstance();
		img_code.setImageBitmap(_code.createBitmap());
	}
	
	@Click({ R.id.img_code, R.id.btn_commit })
	void onBtnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_code:
				// Tapping the image draws a fresh captcha so the user can swap one that is hard to
				// read.
				img_code.setImageBitmap(_code.createBitmap());
				break;
			case R.id.btn_commit:
				setCommit();
				break;
		}
	}
	
	private void setCommit()
	{
		String pwd = et_pwd.getText().toString().trim();
		String password = et_pwds.getText().toString().trim();
		String jbuserName = et_jjName.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String qtPhone = et_qtPhone.getText().toString().trim();
		String jbrsfzh = et_jbrsfzh.getText().toString().trim();
		String dz = et_dz.getText().toString().trim();
		
		String bjbuserName = et_bjjName.getText().toString().trim();
		String bjbrdw = et_bjbrdw.getText().toString().trim();
		String zt = et_zt.getText().toString().trim();
		String context = et_context.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		
		// Checks run in this order: password present, at least 6 characters, confirmation present,
		// confirmation equal, reported name, reported unit, subject, content, department, captcha.
		// Reporter name, phones, id number and address are not checked. For example, a 5-character
		// password shows the length toast even if every other field is blank.
		if (!"".equals(pwd) && pwd != null)
		{
			if (pwd.length() < 6)
			{
				ToastUtil.showToast(this, "输入的密码不能少于6位字母或数字组合!");
			}
			else if (!"".equals(password) && password != null)
			{
				if (!pwd.equals(password))
				{
					ToastUtil.showToast(this, "密码输入不一致!");
				}
				else if (!"".equals(bjbuserName) && bjbuserName != null)
				{
					if (!"".equals(bjbrdw) && bjbrdw != null)
					{
						if (!"".equals(zt) && zt != null)
						{
							if (!"".equals(context) && context != null)
							{
								if (!"".equals(bm) && bm != null)
								{
									if (!"".equals(code) && code != null)
									{
										// The comparison lowercases both sides under the default
										// locale, so typing "ab3x" matches a captcha of "AB3X".
										if (!code.toLowerCase(Locale.getDefault()).equals(
												_code.getCode().toLowerCase(Locale.getDefault())))
										{
											ToastUtil.showToast(this, "验证码错误");
											// A new captcha is drawn after every attempt, wrong or
											// right, so the same code is never accepted for a
											// second try.
											img_code.setImageBitmap(_code.createBitmap());
										}
										else
										{
											img_code.setImageBitmap(_code.createBitmap());
											submit(pwd, password,
													jbuserName, phone, qtPhone, context, bjbuserName, zt,
													jbrsfzh, dz, bjbrdw, bm);
										}
									}
									else
									{
										ToastUtil.showToast(this, "请输入验证码!");
									}
								}
								else
								{
									ToastUtil.showToast(this, "请选择举报部门!");
								}
							}
							else
							{
								ToastUtil.showToast(this, "请输入举报内容!");
							}
						}
						else
						{
							ToastUtil.showToast(this, "请输入举报主题!");
						}
					}
					else
					{
						ToastUtil.showToast(this, "请输入被举报人单位!");
					}
				}
				else
				{
					ToastUtil.showToast(this, "请输入被举报人名称!");
				}
			}
			else
			{
				ToastUtil.showToast(this, "请输入确认密码!");
			}
		}
		else
		{
			ToastUtil.showToast(this, "请输入密码!");
		}
		
	}
	
	/**
	 * Maps fields to the server's key names: phone goes as "jbcontact", bjbrdw as "unit", zt as
	 * "title", context as "content" and jbrsfzh as "idcard". The resulting JSON object is posted
	 * to mUrl through VolleyService.
	 */
	private void submit(String pwd, String password, String jbuserName,
			String phone, String qtPhone, String context, String bjbuserName, String zt,
			String jbrsfzh, String dz, String bjbrdw, String bm)
	{
		JSONObject params = new JSONObject();
		try
		{
			params.put("pwd", pwd);
			params.put("password", password);
			params.put("jbuserName", jbuserName);
			params.put("jbcontact", phone);
			params.put("bjbuserName", bjbuserName);
			params.put("unit", bjbrdw);
			params.put("title", zt);
			params.put("content", context);
			params.put("bm", bm);
			params.put("idcard", jbrsfzh);
			params.put("dz", dz);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params, new IObjRequestListener()
		{
			
			@Override
			public void onSuccess(JSONObject response)
			{
				System.out.println("writeNsrxtzcInfo==" + response.toString());
				
				try
				{
					// The server's "returnObj" string is passed on as the "results" extra, and
					// finish removes this form from the back stack so Back does not reopen it.
					String returnObj = response.getString("returnObj");
					Intent _Intent = new Intent(SwgbwjjMxbActivity.this,
							LshActivity_.class);
					_Intent.putExtra("results", returnObj);
					startActivity(_Intent);
					finish();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			// Failures give no feedback; the form stays open with its fields intact.
			@Override
			public void onError(VolleyError error)
			{
				
			}
		});
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		 // position indexes bm_items directly; a spinner holding more rows than bm_items would
		 // throw ArrayIndexOutOfBoundsException here.
		 bm = bm_items[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
