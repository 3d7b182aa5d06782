/*
 * Lets a user submit an online consultation question after passing a locally drawn image captcha.
 * init sets the title from the intent, fixes the submit endpoint in mUrl, draws the first captcha
 * and fills the category spinner. Selecting a spinner row stores the matching category code in
 * consultType. setCommit validates the fields and the captcha, then submit posts the form with
 * that code, and the server's returnObj is handed to LshActivity_ under "results" before this
 * screen closes.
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

/*
 * 类名  ZxzxActivity
 * 描述  在线咨询提问 数据与验证码校验
 */
@EActivity(R.layout.activity_zxzx)
public class ZxzxActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	//TitleBar
	@ViewById
	CommonActionBar commonActionBar;
	//EditText 咨询人名称 电话号码 提问标题 提问内容 单位 验证码
	@ViewById
	EditText et_name, et_phone, et_title, et_content,et_company, et_code;
	//Spinner
	@ViewById
	Spinner spinner_consultType;
	//ImageView 验证码图片
	@ViewById
	ImageView img_code;
	
	private String mUrl;
	//随机生成验证码
	private ImgYzmCode _code;
	//String 咨询类别
	private String consultType;

	/**
	 * Display labels for the spinner; each index pairs with the same index in type_items, so both
	 * arrays must keep the same length and order.
	 */
	String[] mItems = {"纳税咨询","综合类*","税务登记*","纳税申报*","发票管理","增值税*","消费税*","企业所得税*","利息所得个人所得税*","出口退税*","金税工程*","CTAIS*","税务行政复议*","办税规范*","办税人权利和义务*"};
	
	// 位置0"纳税咨询"是提示项，没有类别代码，提交时提示选择类别
	String[] type_items = {"","14","15","16","17","18","19","20","21","22","23","24","25","26","27"};
	
	@AfterViews
	void init() {
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
		
		mUrl = Constant.getZxzxtwInfo();
		
		initCord();
		
		initSpinner();
	}

	//下拉框
	private void initSpinner() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, mItems);
		spinner_consultType.setAdapter(adapter);
		spinner_consultType.setOnItemSelectedListener(this);
	}

	/*
	 * 随机生成验证码
	 */
	private void initCord() {
		_code = ImgYzmCode.getInstance();
		// The bitmap and the code it shows come from the same ImgYzmCode instance; setCommit
		// compares the typed text against getCode, so every redraw replaces the expected answer.
		img_code.setImageBitmap(_code.createBitmap());
	}
	
	//刷新验证码  提交
	@Click({R.id.img_code, R.id.btn_commit})
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.img_code:
			img_code.setImageBitmap(_code.createBitmap());
			break;
			
		case R.id.btn_commit:
			setCommit();
			break;
		}
	}
	
	//数据校验
	private void setCommit() {
		String name = et_name.getText().toString().trim();
		String phone =  et_phone.getText().toString().trim();
		String company =  et_company.getText().toString().trim();
		String title =  et_title.getText().toString().trim();
		String content =  et_content.getText().toString().trim();
		String code =  et_code.getText().toString().trim();
		
		if(!"".equals(name) && name != null){
			if(!"".equals(phone) && phone != null){
				if(!"".equals(title) && title != null){
					if(!"".equals(content) && content != null){
						// Length counts the chars of the trimmed text, so a 501-character question
						// is rejected here before the category or captcha is looked at.
						if (content.length() > 500) {
							ToastUtil.showToast(this, "输入的内容不能大于500字!");
						} else {
							// consultType is "" while prompt row 0 is selected, and null if no
							// selection was ever reported; both cases land in the category prompt.
							if(!"".equals(consultType) && consultType != null){
								if(!"".equals(code) && code != null){
									// Both sides are lower-cased with the default locale, so case
									// is ignored: a typed AB3D matches a drawn ab3D.
									if (!code.toLowerCase(Locale.getDefault()).equals(
											_code.getCode().toLowerCase(Locale.getDefault()))) {
										ToastUtil.showToast(this, "验证码错误");
										// A new captcha is drawn after a wrong guess and also just
										// before submitting, so each drawn code is checked at most
										// once.
										img_code.setImageBitmap(_code.createBitmap());
									} else {
										img_code
												.setImageBitmap(_code.createBitmap());
										submit(name,phone,company,title,content);
									}
								}else{
									ToastUtil.showToast(this, "请输入验证码!");
								}
							}else{
								ToastUtil.showToast(this, "请选择咨询类别!");
							}
						}
					}else{
						ToastUtil.showToast(this, "请输入内容!");
					}
				}else{
					ToastUtil.showToast(this, "请输入主题!");
				}
			}else{
				ToastUtil.showToast(this, "请输入电话!");
			}
		}else{
			ToastUtil.showToast(this, "请输入咨询人名称!");
		}
	}
	
	//提交咨询信息
	private void submit(String name, String phone, String company, String title,String content) {
		JSONObject params = new JSONObject();
		try {
			params.put("name", name);
			params.put("phone", phone);
			// Company is never checked in setCommit, so it may be sent empty; consultType is read
			// from the field the spinner sets, not passed in.
			params.put("company", company);
			params.put("title", title);
			params.put("content", content);
			params.put("consultType", consultType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("ZxzxtwInitInfo==" + response.toString());
						try {
							String returnObj = response.getString("returnObj");
							// The server's returnObj is forwarded as the "results" extra, and
							// finish drops this form so Back does not return to it.
							Intent _Intent = new Intent(ZxzxActivity.this, LshActivity_.class);
							_Intent.putExtra("results", returnObj);
							startActivity(_Intent);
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
	
	//spinner结果值
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		// Position indexes type_items directly: row 5 (增值税*) gives code "18", and row 0 gives "",
		// which setCommit rejects.
		consultType = type_items[position];
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
