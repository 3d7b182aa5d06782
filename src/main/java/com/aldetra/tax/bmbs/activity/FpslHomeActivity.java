/*
 * Routes taps on four menu rows to four activities, one for each row. Each tap builds an explicit
 * intent for the generated subclass of the matching activity and starts it.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.view.View;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 发票受理(首页)
 * 
 */
@EActivity(R.layout.activity_fpsl_home)
public class FpslHomeActivity extends BaseActivity {

	@Click({ R.id.ll_jbxxlr, R.id.ll_ptfpslsq, R.id.ll_skfpslsq, R.id.ll_fpslcx })
	void onBtnClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_jbxxlr:
			intent.setClass(this, GprJbxxLrActivity_.class);
			break;
		case R.id.ll_ptfpslsq:
			intent.setClass(this, FpslsqActivity_.class);
			break;
		case R.id.ll_skfpslsq:
			intent.setClass(this, SkFpslsqActivity_.class);
			break;
		case R.id.ll_fpslcx:
			intent.setClass(this, FpslcxListActivity_.class);
			break;
		default:
			break;
		}
		// Only the four ids listed in @Click reach this method, so the intent always has a target
		// class by this point.
		startActivity(intent);
	}
}
