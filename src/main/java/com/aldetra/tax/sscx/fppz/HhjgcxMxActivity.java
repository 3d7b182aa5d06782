/*
 * Shows one result passed in by the launching screen: the titleName, nsrmc and cxjg extras set the
 * title, a label and the result text.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_hhjgcx_mx)
public class HhjgcxMxActivity extends BaseActivity {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	TextView tv_nsrmc,tv_cxjg;
	
	@AfterViews
	void init(){
		
		Intent intent = getIntent();
		String nsrmc = intent.getStringExtra("nsrmc");
		String titleName = intent.getStringExtra("titleName");
		String cxjg = intent.getStringExtra("cxjg");
		
		commonActionBar.setTitle(titleName);
		// The name is shown followed by a colon and the result is indented by three tabs. A
		// missing extra shows as the text null.
		tv_nsrmc.setText(nsrmc+":");
		tv_cxjg.setText("\t\t\t"+cxjg);
	}
}
