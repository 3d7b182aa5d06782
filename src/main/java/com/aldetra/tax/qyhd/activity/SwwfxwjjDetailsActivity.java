/*
 * Shows one report record received as the serializable "sswfjjck" extra: it copies each getter
 * into its text view and titles the bar with the "titleName" extra followed by 详情.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.qyhd.entity.SswfjjCkEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_swwfxwjj_details)
public class SwwfxwjjDetailsActivity extends BaseActivity
{
	@ViewById
	CommonActionBar	commonActionBar;
	
	@ViewById
	TextView	tv_nsrsbh;
	
	@ViewById
	TextView	tv_frdb;
	
	@ViewById
	TextView	tv_jbr;
	
	@ViewById
	TextView	tv_tsrq;
	
	@ViewById
	TextView	tv_nr;
	
	@ViewById
	TextView	tv_dz;
	
	@ViewById
	TextView	tv_bjbr;
	
	@ViewById
	TextView	tv_hfnr;
	
	@ViewById
	TextView	tv_hfrq;
	
	private SswfjjCkEntity sswfjjckEntity;
	
	private String	flag;
	
	@AfterViews
	void init()
	{
		// initIntent must run before initView, because initView reads sswfjjckEntity, which stays
		// null until the extra is read.
		initIntent();
		initView();
	}
	
	private void initView()
	{
		tv_jbr.setText(sswfjjckEntity.getJbr());
		tv_tsrq.setText(sswfjjckEntity.getTsrq());
		tv_nr.setText(sswfjjckEntity.getNr());
		tv_bjbr.setText(sswfjjckEntity.getBjbr());
		tv_nsrsbh.setText(sswfjjckEntity.getNsrdjh());
		tv_frdb.setText(sswfjjckEntity.getFrdb());
		tv_dz.setText(sswfjjckEntity.getDz());
		tv_hfnr.setText(sswfjjckEntity.getHfnr());
		tv_hfrq.setText(sswfjjckEntity.getHfrq());
	}

	private void initIntent()
	{
		Intent _Intent = getIntent();
		String titleName = _Intent.getStringExtra("titleName");
		flag = _Intent.getStringExtra("flag");
		// The cast requires the sender to store a SswfjjCkEntity under "sswfjjck"; any other type
		// throws ClassCastException.
		sswfjjckEntity = (SswfjjCkEntity) _Intent.getSerializableExtra("sswfjjck");
		commonActionBar.setTitle(titleName + "详情");
	}
	
}
