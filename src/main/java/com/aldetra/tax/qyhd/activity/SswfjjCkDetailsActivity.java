/*
 * Read-only detail screen for one SswfjjCkEntity, handed over as the "sswfjjck" extra. init must
 * call initIntent before initView, because initView reads the entity and the flag that initIntent
 * stores. The title is the incoming titleName with "详情" appended.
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

@EActivity(R.layout.activity_sswfjj_ck_details)
public class SswfjjCkDetailsActivity extends BaseActivity {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	TextView tv_bjbr;
	@ViewById
	TextView tv_tsrq;
	@ViewById
	TextView tv_zt;
	@ViewById
	TextView tv_hfnr;
	@ViewById
	TextView tv_bjbrdw;
	@ViewById
	TextView tv_jbr;
	@ViewById
	TextView tv_jbrlxfs;
	@ViewById
	TextView tv_jbrsfzh;
	@ViewById
	TextView tv_nr;
	@ViewById
	TextView tv_hfrq;

	private SswfjjCkEntity sswfjjckEntity;
	private String flag;

	@AfterViews
	void init() {
		initIntent();
		initView();
	}

	/**
	 * 初始化控件内容
	 */
	private void initView() {
		// These nine fields are shown the same way for every flag; only tv_bjbrdw depends on it.
		tv_jbr.setText(sswfjjckEntity.getJbr());
		tv_jbrlxfs.setText(sswfjjckEntity.getJbrlxfs());
		tv_jbrsfzh.setText(sswfjjckEntity.getJbrsfzh());
		tv_bjbr.setText(sswfjjckEntity.getBjbr());
		tv_tsrq.setText(sswfjjckEntity.getTsrq());
		tv_zt.setText(sswfjjckEntity.getZt());
		tv_nr.setText(sswfjjckEntity.getNr());
		tv_hfnr.setText(sswfjjckEntity.getHfnr());
		tv_hfrq.setText(sswfjjckEntity.getHfrq());
		// SWGBWJJCK and NSFWTSCK fill tv_bjbrdw from different getters, getBjbrdw and getBjbdw;
		// for SSWFJJCK or any other flag the view keeps its layout text.
		if (flag.equals("SWGBWJJCK")) {
			tv_bjbrdw.setText(sswfjjckEntity.getBjbrdw());
		} else if (flag.equals("NSFWTSCK")) {
			tv_bjbrdw.setText(sswfjjckEntity.getBjbdw());
		} else if (flag.equals("SSWFJJCK")) {
			// tv_bjbrdw is left unset for this type
		}
	}

	/**
	 * 初始化Intent
	 */
	private void initIntent() {
		Intent intent = getIntent();
		String titleName = intent.getStringExtra("titleName");
		flag = intent.getStringExtra("flag");
		sswfjjckEntity = (SswfjjCkEntity) intent
				.getSerializableExtra("sswfjjck");
		commonActionBar.setTitle(titleName + "详情");
	}

}
