/*
 * Read-only details view for the JzxxEntity that JzxxCkActivity passes as the serializable extra
 * "JZXX". Its six fields are shown in text views, and the bar title is the passed titleName with
 * "详情" appended.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.qyhd.entity.JzxxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_jzxx_dealis)
public class JzxxDealisActivity extends BaseActivity {

	@ViewById
	TextView tv_xxr, tv_xxrq, tv_nr, tv_zt, tv_hfnr, tv_hfrq;
	
	@ViewById
	CommonActionBar commonActionBar;

	private JzxxEntity jzxxEntity;

	@AfterViews
	void init() {
		// Order matters: initView reads jzxxEntity, which initIntent fills. Without the "JZXX"
		// extra the entity is null and initView throws.
		initIntent();
		initView();
		
	}
	
	private void initView() {
		tv_xxr.setText(jzxxEntity.getXxr());
		tv_xxrq.setText(jzxxEntity.getXxrq());
		tv_nr.setText(jzxxEntity.getNr());
		tv_zt.setText(jzxxEntity.getZt());
		tv_hfnr.setText(jzxxEntity.getHfnr());
		tv_hfrq.setText(jzxxEntity.getHfrq());
	}


	private void initIntent() {
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");
		jzxxEntity = (JzxxEntity) intent.getSerializableExtra("JZXX");
		// If "titleName" is missing, string concatenation yields "null详情".
		commonActionBar.setTitle(titleName+"详情");
	}

}
