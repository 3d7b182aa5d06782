/*
 * Collects a trainee registration form and posts it to the registration endpoint. init wires the
 * gender radio group, fills four spinners from string arrays and draws a captcha image. Selection
 * listeners keep xb, ssswjg and cshy in fields, while the job spinner's text is read at submit
 * time. Commit runs setCommit, which checks fields in a fixed order and stops at the first failure
 * with a toast; only when every check passes, including a case-insensitive captcha match, does
 * submit send the values. Reset clears the text fields and rebuilds the spinners and gender
 * choice.
 */
package com.aldetra.tax.swzs.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * @ClassName: XyzcActivity
 * @Description: 学员注册页面
 */
@EActivity(R.layout.activity_xyzc)
public class XyzcActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {
	@ViewById CommonActionBar commonActionBar;
	@ViewById RadioGroup radioGroup_xb;
	@ViewById RadioButton radioMale,radioFemale;
	@ViewById EditText et_username,et_pwd,et_pwds,et_tel,et_xyxm,et_gsmc,et_phone,et_nsrsbh,et_frsfzh,
	et_gsdz,et_email,et_code;
	@ViewById ImageView img_code;
	@ViewById Spinner spinner_yhlb,spinner_ssswjg,spinner_gzgw,spinner_cshy;
	/**
	 * Gender code sent to the server: "1" for male, "2" for female, kept in step by the radio
	 * listener.
	 */
	private String xb="1";
	private String yhlb="2";
	/**
	 * This default matches ssswjgCodes[0], the code sent if the selection listener has not fired yet.
	 */
	private String ssswjg="9999999";
	/**
	 * Captcha helper shared by every redraw and by the check in setCommit, which compares the
	 * entry with its getCode value.
	 */
	private ImgYzmCode _code;
	/**
	 * Industry code sent as one more than the industry spinner's position; null until that spinner
	 * reports a selection.
	 */
	private String cshy;
	/**
	 * Matched to the tax-office spinner by index: the selected position picks the code sent as
	 * ssswjg.
	 */
	private String[] ssswjgCodes = new String[] {"9999999","1350257","1350251","1350252","1350296",
		      "1350258","1350253","1350254","1350255","1350256"};
	
	@AfterViews
	void init(){
		initRadioGroup();
		initSpinner();
		initCord();
	}
	
	/**
	 * @Title: initRadioGroup 
	 * @Description: 初始化性别选择按钮
	 * @return void 返回类型 
	 */
	private void initRadioGroup(){
		// The listener is set before radioMale is checked below, so the first check also goes
		// through it and sets xb.
		radioGroup_xb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioMale:
					xb="1";
					break;
				case R.id.radioFemale:
					xb="2";
					break;
				}
			}
		});
		radioMale.setChecked(true);
	}
	
	private void initCord(){
		_code=ImgYzmCode.getInstance();
		img_code.setImageBitmap(_code.createBitmap());
	}
	
	/**
	 * @Title: initSpinner 
	 * @Description: 初始化数据源
	 * @return void 返回类型 
	 */
	private void initSpinner(){
		// Each spinner gets a new adapter on every call; setReset calls this again to rebuild the
		// spinners.
		String[] mItems_yhlb = getResources().getStringArray(R.array.xyzc_yhlb);
		ArrayAdapter<String> yhlb_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems_yhlb);
		spinner_yhlb.setAdapter(yhlb_adapter);
		
		String[] mItems_ssswjg = getResources().getStringArray(R.array.xyzc_ssswjg);
		ArrayAdapter<String> ssswjg_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems_ssswjg);
		spinner_ssswjg.setAdapter(ssswjg_adapter);
		// Only the two spinners whose choice is turned into a code get this listener; the job
		// spinner's text is read directly in setCommit.
		spinner_ssswjg.setOnItemSelectedListener(this);
		
		String[] mItems_gzgw = getResources().getStringArray(R.array.xyzc_gzgw);
		ArrayAdapter<String> gzgw_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems_gzgw);
		spinner_gzgw.setAdapter(gzgw_adapter);
		
		String[] mItems_cshy= getResources().getStringArray(R.array.xyzc_cshy);
		ArrayAdapter<String> cshy_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mItems_cshy);
		spinner_cshy.setAdapter(cshy_adapter);
		spinner_cshy.setOnItemSelectedListener(this);
	}
	
	/**
	 * @Title: onBtnClick 
	 * @Description: 监听按钮事件
	 * @param v
	 * @return void 返回类型 
	 */
	@Click({R.id.img_code,R.id.btn_commit,R.id.btn_reset})
	void onBtnClick(View v){
		switch(v.getId()){
		case R.id.img_code://初始化验证码
			// Tapping the image draws a new captcha image.
			img_code.setImageBitmap(_code.createBitmap());
			break;
		case R.id.btn_commit://提交注册数据
			setCommit();
			break;
		case R.id.btn_reset://重置数据
			setReset();
			break;
		}
	}
	
	/**
	 * @Title: setCommit 
	 * @Description: 提交注册数据
	 * @return void 返回类型 
	 */
	private void setCommit(){
		String username =et_username.getText().toString().trim();
		String pwd =et_pwd.getText().toString().trim();
		String pwds =et_pwds.getText().toString().trim();
		String nsrsbh =et_nsrsbh.getText().toString().trim();
		String frsfzh =et_frsfzh.getText().toString().trim();
		String gsmc =et_gsmc.getText().toString().trim();
		String xyxm =et_xyxm.getText().toString().trim();
		String phone =et_phone.getText().toString().trim();
		String tel =et_tel.getText().toString().trim();
		String email =et_email.getText().toString().trim();
		String gsdz =et_gsdz.getText().toString().trim();
		String code =et_code.getText().toString().trim();
		// The job field is sent as the spinner's display text, not as a code.
		String gzgw=spinner_gzgw.getSelectedItem().toString();
		// Checks run in this order and the first failure shows its toast and ends the method, so
		// one message appears per tap. Company name, landline, email and address are not checked
		// and may be sent empty.
		if("".equals(username)||username==null){
			ToastUtil.showToast(this, "请输入用户名!");
		}else if(username.length()<6||username.length()>10){
			ToastUtil.showToast(this, "输入的用户名由6-10位字母或数字组合!");
		}else if("".equals(pwd)||pwd==null){
			ToastUtil.showToast(this, "请输入密码!");
		}else if(pwd.length()<6){
			ToastUtil.showToast(this, "输入的密码不能少于6位字母或数字组合!");
		}else if("".equals(pwds)||pwds==null){
			ToastUtil.showToast(this, "请输入确认密码!");
		}else if (!pwd.equals(pwds)) {
			ToastUtil.showToast(this, "密码输入不一致!");
		}else if ("".equals(nsrsbh) || nsrsbh == null) {
			ToastUtil.showToast(this, "请输入纳税人识别号!");
		}else if ("".equals(frsfzh) || frsfzh == null) {
			ToastUtil.showToast(this, "请输入法人身份证号!");
		}else if ("".equals(xyxm) || xyxm == null) {
			ToastUtil.showToast(this, "请输入学员姓名!");
		}else if ("".equals(phone) || phone == null) {
			ToastUtil.showToast(this, "请输入学员手机!");
		}else if("".equals(code)||code==null){
			ToastUtil.showToast(this, "请输入验证码!");
		}else if(!code.toLowerCase(Locale.getDefault()).equals(_code.getCode().toLowerCase(Locale.getDefault()))){
			ToastUtil.showToast(this, "验证码错误");
			// A wrong entry redraws the image before the user tries again.
			img_code.setImageBitmap(_code.createBitmap());
		}else{
			// The image is redrawn on a passing check too, before the request goes out.
			img_code.setImageBitmap(_code.createBitmap());
			submit(username,pwd,yhlb,nsrsbh,frsfzh,gsmc,xyxm,phone,xb,tel,email,gzgw,gsdz);
		}
		
	}
	
	private void submit(String username,String pwd,String yhlb,String nsrsbh,String frsfzh,String gsmc,String xyxm,String phone,
			String xb,String tel,String email,String gzgw,String gsdz){
		// ssswjg and cshy come from fields kept by the spinner listener, not from parameters;
		// every other value is passed in.
		JSONObject params = new JSONObject();
		try {
			params.put("username", username);
			params.put("password", pwd);
			params.put("yhlb", yhlb);
			params.put("nsrsbh", nsrsbh);
			params.put("frsfzh", frsfzh);
			params.put("ssswjg", ssswjg);
			params.put("gsmc", gsmc);
			params.put("xyxm", xyxm);
			params.put("phone", phone);
			params.put("xb", xb);
			params.put("tel", tel);
			params.put("email", email);
			params.put("gzgw", gzgw);
			params.put("gsdz", gsdz);
			params.put("cshy", cshy);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On success the server's returnObj text is shown as a toast and the screen closes; on
		// error the form stays as it is.
		VolleyService.postObjectWithLoading(Constant.getwriteNsrxtzcInfo(), params, new IObjRequestListener() {
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					String returnObj=response.getString("returnObj");
					ToastUtil.showToast(XyzcActivity.this, returnObj);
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
	
	/**
	 * @Title: setReset 
	 * @Description: 重置数据
	 * @return void 返回类型 
	 */
	private void setReset(){
		// Text fields are cleared, but the captcha image is left unchanged.
		et_username.setText("");
		et_pwd.setText("");
		et_pwds.setText("");
		et_nsrsbh.setText("");
		et_frsfzh.setText("");
		et_gsmc.setText("");
		et_xyxm.setText("");
		et_phone.setText("");
		et_tel.setText("");
		et_email.setText("");
		et_gsdz.setText("");
		et_code.setText("");
		initSpinner();
		// If female was checked, this fires the radio listener and xb returns to "1".
		radioMale.setChecked(true);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch(parent.getId()){
		// Example: position 0 sends "9999999", position 2 sends "1350251".
		case R.id.spinner_ssswjg:
			// Index into ssswjgCodes; a spinner holding more entries than ssswjgCodes would throw
			// ArrayIndexOutOfBoundsException here.
			ssswjg= ssswjgCodes[position];
			break;
		case R.id.spinner_cshy:
			// Position 0 gives "1", position 4 gives "5".
			cshy=(position+1)+"";
			break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
