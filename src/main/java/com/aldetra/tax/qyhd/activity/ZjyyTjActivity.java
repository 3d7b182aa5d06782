/*
 * Collects the booking form for one expert appointment and posts it with the slot and expert id
 * received from the calling screen. init reads the slot entity and id from the intent. setDxyz
 * requests an SMS code and starts a 60-second lockout on its button. setCommit checks that all six
 * fields are filled before submit sends them, and the server's reply is shown in a dialog whose
 * dismissal closes the screen. The SMS code is sent to the server for checking, not compared
 * locally.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.entity.ZjcyyDeailsEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 *类名  ZjyyTjActivity
 *描述  专家预约 提交预约信息
 */
@EActivity(R.layout.activity_zjyy_tj)
public class ZjyyTjActivity extends BaseActivity{
	
	@ViewById
	ImageView img_step;
	//EditText 预约人 手机号码 纳税人名称 主题 内容 验证码
	@ViewById
	EditText et_username, et_phone, et_nsrmc, et_zt, et_nr, et_dxyz;
	//Button 短信验证码
	@ViewById
	Button btn_dxyz;
	
	/**
	 * Slot chosen on the previous screen; submit reads its date and its start and end times, so it
	 * must have arrived under the intent extra "zjyy".
	 */
	private ZjcyyDeailsEntity zjcyyDeailsEntity;
	//专家ID
	private String yyzjid;
	
	@AfterViews
	void init() {
		img_step.setBackgroundResource(R.drawable.zjyy4);
		
		Intent intent = getIntent();
		zjcyyDeailsEntity = (ZjcyyDeailsEntity) intent.getSerializableExtra("zjyy");
		yyzjid = intent.getStringExtra("id");
	}
	
	//提交  重置  短信验证码
	@Click({R.id.btn_commit, R.id.btn_reset, R.id.btn_dxyz})
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			setCommit();
			break;

		case R.id.btn_reset:
			setReset();
			break;
			
		case R.id.btn_dxyz:
			setDxyz();
			break;
		}
	}
	
	//短信验证码
	private void setDxyz() {
		
		String phone =  et_phone.getText().toString().trim();
		JSONObject params = new JSONObject();
		try {
			// The trimmed phone is posted as typed, with no local format or empty check, so the
			// message the server returns decides what the user sees.
			params.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getsendDxMmInfo(),
				params, new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("ZjyyyzmInfo==" + response.toString());
						try {
							String returnObj = response.getString("returnObj");
							
							ToastUtil.showToast(ZjyyTjActivity.this, returnObj);
							// The countdown starts only after a successful reply carrying
							// returnObj; if getString throws, both the toast and the lockout are
							// skipped.
							startCountDown();
							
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
	 * Shared 60-second lockout for the SMS button, ticking once per second; onTick disables the
	 * button, so further taps are refused until onFinish re-enables it and restores its label.
	 */
	private CountDownTimer timer =  new CountDownTimer(60000, 1000) {
        
        @Override
        public void onTick(long millisUntilFinished) {
                btn_dxyz.setEnabled(false);
                // Integer division truncates: with 42,500 ms left the label reads 42秒后可重发.
                btn_dxyz.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
                btn_dxyz.setEnabled(true);
                btn_dxyz.setText("获取验证码");
        }
	};
	
	protected void startCountDown() {
		timer.start();
	}

	//校验数据
	private void setCommit() {
		String username = et_username.getText().toString().trim();
		String phone =  et_phone.getText().toString().trim();
		String nsrmc =  et_nsrmc.getText().toString().trim();
		String zt =  et_zt.getText().toString().trim();
		String nr =  et_nr.getText().toString().trim();
		String dxyz =  et_dxyz.getText().toString().trim();
		
		// Fields are checked top to bottom and only the first empty one is reported; submit runs
		// only when all six are non-empty after trimming.
		if(!"".equals(username) && username != null){
			if(!"".equals(phone) && phone != null){
				if(!"".equals(nsrmc) && nsrmc != null){
					if(!"".equals(zt) && zt != null){
						if(!"".equals(nr) && nr != null){
							if(!"".equals(dxyz) && dxyz != null){
								submit(username,phone,nsrmc,zt,nr,dxyz);
							}else{
								ToastUtil.showToast(this, "请输入验证码!");
							}
						}else{
							ToastUtil.showToast(this, "请输入内容!");
						}
					}else{
						ToastUtil.showToast(this, "请输入主题!");
					}
				}else{
					ToastUtil.showToast(this, "请输入纳税人名称!");
				}
			}else{
				ToastUtil.showToast(this, "请输入手机号码!");
			}
		}else{
			ToastUtil.showToast(this, "请输入姓名!");
		}
	}
	
	//提交专家预约信息
	private void submit(final String username, String phone, String nsrmc, String zt,String nr,String dxyz) {
		JSONObject params = new JSONObject();
		try {
			// Date and the start and end times come from the slot entity, and yyzjid comes from
			// the "id" extra; the rest are the trimmed form values, with the SMS code sent as yzm.
			params.put("yyrq", zjcyyDeailsEntity.getRq());
			params.put("yysjq", zjcyyDeailsEntity.getYysjq());
			params.put("yyzjid", yyzjid);
			params.put("yysjz", zjcyyDeailsEntity.getYysjz());
			params.put("yyr", username);
			params.put("phone", phone);
			params.put("nsrmc", nsrmc);
			params.put("zt", zt);
			params.put("nr", nr);
			params.put("yzm", dxyz);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		VolleyService.postObjectWithLoading(Constant.getYyzjInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("YyzjInfo==" + response.toString());
						try {
							String returnObj = response.getString("returnObj");
							myDailog(returnObj);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						
					}
				});
		
	}
	
	//提示信息
	protected void myDailog(String returnObj) {
		MyDialog myDialog = new MyDialog(ZjyyTjActivity.this, returnObj);
		myDialog.setDialogResultListener(new MyDialog.DialogResultListener() {
			
			@Override
			public void onDialogResult(int result) {
				
				// Any result value closes the screen, so the form is left after every reply the
				// dialog shows.
				finish();
			}
		});
		myDialog.showWarnDialog();
	}

	//清空数据
	private void setReset() {
		// Only the text fields are cleared; a running countdown keeps the SMS button locked.
		et_username.setText("");
		et_phone.setText("");
		et_nsrmc.setText("");
		et_zt.setText("");
		et_nr.setText("");
		et_dxyz.setText("");
	}
}
