/*
 * Entry screen for booking a service-hall appointment. It sets the bar title from the "titleName"
 * extra, and its two buttons each open a further screen: one books a slot, the other cancels a
 * booking.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bsyy)
public class BsyyActivity extends BaseActivity {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	Button btn_fwtyy, btn_qxyy;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		commonActionBar.setTitle(intent.getStringExtra("titleName"));
	}

	@Click({ R.id.btn_fwtyy, R.id.btn_qxyy })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fwtyy:// 服务厅预约
			// AndroidAnnotations generates the BsyyStepOneActivity_ subclass, and @EActivity
			// classes must be started through that subclass for their views and handlers to be
			// wired.
			Intent intent = new Intent(this, BsyyStepOneActivity_.class);
			startActivity(intent);
			break;
		case R.id.btn_qxyy:// 取消预约
			Intent qxyyIntent = new Intent(this, QxyyActivity_.class);
			startActivity(qxyyIntent);
			break;
		default:
			break;
		}
	}
}
