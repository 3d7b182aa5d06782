/*
 * Displays the single string passed as the "results" extra. JzxxActivity sends the server's
 * "returnObj" here after a successful submission.
 */
package com.aldetra.tax.qyhd.activity;

import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_lsh)
public class LshActivity extends BaseActivity {

	@ViewById
	TextView tv_lsh;


	@AfterViews
	void init() {
		String results = getIntent().getStringExtra("results");
		tv_lsh.setText(results);
	}
}
