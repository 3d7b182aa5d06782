/*
 * Menu screen that routes to a submit screen or a lookup screen, depending on the "flag" extra it
 * was opened with. init shows titleName on the action bar and on both rows, with "查询" appended to
 * the second. onBtnClick picks the target class and a new flag from the current flag, then passes
 * the title on.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sswfjj)
public class SswfjjActivity extends BaseActivity {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	TextView tv_sswfjjxw;
	@ViewById
	TextView tv_sswfjjck;
	private String flag;
	private String titleName;

	@AfterViews
	void init() {
		Intent _Intent = getIntent();
		flag = _Intent.getStringExtra("flag");
		titleName = _Intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
		tv_sswfjjxw.setText(titleName);
		tv_sswfjjck.setText(titleName + "查询");
	}

	@Click({ R.id.ll_sswfjjxw, R.id.ll_sswfjjck })
	void onBtnClick(View v) {
		Intent _Intent = new Intent();
		switch (v.getId()) {
		// For the first row, SWGBWJJ and NSFWTS share SwgbwjjMxbActivity_ and are told apart only
		// by the forwarded flag; JZXX and ZXZX keep their own flag value.
		case R.id.ll_sswfjjxw:
			if (flag.equals("SSWFJJ")) {
				_Intent.setClass(this, SswfjjXwActivity_.class);
				_Intent.putExtra("flag", "SSWFJJXW");
			} else if (flag.equals("SWGBWJJ")) {
				_Intent.setClass(this, SwgbwjjMxbActivity_.class);
				_Intent.putExtra("flag", "SWGBWJJMX");
			} else if (flag.equals("NSFWTS")) {
				_Intent.setClass(this, SwgbwjjMxbActivity_.class);
				_Intent.putExtra("flag", "NSFWTS");
			} else if (flag.equals("JZXX")) {
				_Intent.setClass(this, JzxxActivity_.class);
				_Intent.putExtra("flag", "JZXX");
			} else if (flag.equals("ZXZX")) {
				_Intent.setClass(this, ZxzxActivity_.class);
				_Intent.putExtra("flag", "ZXZX");
			}

			_Intent.putExtra("titleName", titleName);
			break;
		case R.id.ll_sswfjjck:
			// SswfjjCkActivity_ is the lookup target for SSWFJJ, SWGBWJJ and NSFWTS, which differ
			// only by a "CK"-suffixed flag; JZXX and ZXZX replace the class below.
			_Intent.setClass(this, SswfjjCkActivity_.class);
			if (flag.equals("SSWFJJ")) {
				_Intent.putExtra("flag", "SSWFJJCK");
			} else if (flag.equals("SWGBWJJ")) {
				_Intent.putExtra("flag", "SWGBWJJCK");
			} else if (flag.equals("NSFWTS")) {
				_Intent.putExtra("flag", "NSFWTSCK");
			} else if (flag.equals("JZXX")) {
				_Intent.setClass(this, JzxxCkActivity_.class);
				_Intent.putExtra("flag", "JZXX");
			} else if (flag.equals("ZXZX")) {
				_Intent.setClass(this, ZxzxCkActivity_.class);
				_Intent.putExtra("flag", "ZXZX");
			}
			// Example: titleName "X" reaches the lookup screen as "X查询", which matches the label
			// set in init.
			_Intent.putExtra("titleName", titleName + "查询");
			break;

		default:
			break;
		}
		startActivity(_Intent);
	}
}
