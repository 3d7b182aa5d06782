/*
 * Lists every quick-menu row from the database and lets the user flip each row's chosen flag by
 * tapping it. The adapter is built over the same list that the taps change, so a tap shows after
 * notifyDataSetChanged. Nothing reaches the database until the action-bar text button writes the
 * whole list back through the DAO and closes the screen, so leaving any other way drops the taps.
 */
package com.aldetra.tax.love;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.dao.QuickMenuDao;
import com.aldetra.tax.dao.QuickMenuEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_menu_oper)
public class MenuOperActivity extends BaseActivity implements  AdapterView.OnItemClickListener{
	@ViewById CommonActionBar commonActionBar;
	@ViewById ListView lv_baseInfo;
	@ViewById TextView tv_show_warn,tv_love_edit;
	private MenuOperAdapter adapter;
	private QuickMenuDao quickMenuDao;
	ArrayList<QuickMenuEntity> dataList = new ArrayList<QuickMenuEntity>();
	
	@AfterViews
	void init(){
		tv_show_warn.setVisibility(View.GONE);
		tv_love_edit.setText("完成");
		commonActionBar.setTitle("选择你的快捷方式");
		initData();
	}
	
	/**
	 * Keeps the DAO in a field because onBtnClick saves through it later, so init must run before
	 * that click.
	 */
	private void initData() {
		quickMenuDao = new QuickMenuDao(this);
		dataList.addAll(quickMenuDao.findAll());
		adapter = new MenuOperAdapter(this, dataList);
		lv_baseInfo.setAdapter(adapter);
		lv_baseInfo.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The position indexes dataList directly because the adapter wraps that same list. A flag
		// of 0 becomes 1 and any other value becomes 0.
		QuickMenuEntity quickMenuEntity = dataList.get(position);
		if(quickMenuEntity.isChose==0){
			quickMenuEntity.isChose = 1;
		}else{
			quickMenuEntity.isChose = 0;
		}
		adapter.notifyDataSetChanged();
	}

	@Click({ R.id.tv_love_edit })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.tv_love_edit:
			// Writes back every row in the list, including unchanged ones.
			quickMenuDao.update(dataList);
			finish();
			break;
		}
	}
	
	
}
