/*
 * Shows a third-level list whose entries come from a string-array resource chosen by the flag
 * extra, and opens a notice screen for the tapped entry. AndroidAnnotations creates the activity
 * through its generated subclass, sets the layout, binds the annotated views and then calls init.
 * init reads the title and the flag before the list is filled.
 */
package com.aldetra.tax.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SearchListAdapter;
import com.aldetra.tax.swzs.activity.TzggActivity_;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 第三次关键字搜索
 */
@EActivity(R.layout.activity_search_list)
public class ThirdSearchListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Injected by AndroidAnnotations and only usable from init onward.
	 */
	@ViewById
	CommonActionBar commonActionBar;
	
	@ViewById
	ListView lv_serach_main;// 搜索列表

	private String flag;// 区分点击项
	private String[] dataLists;// 内容列表

	@AfterViews
	void init() {
		Intent intent = getIntent();
		commonActionBar.setTitle(intent.getStringExtra("titleName"));
		// The flag extra must be present, because both getItemUI and onItemClick call equals on
		// it.
		flag = intent.getStringExtra("flag");
		getItemUI();
		initListView();
	}

	private void getItemUI() {
		// For any flag other than BSXBS, dataLists stays null and is passed to the adapter as
		// null.
		if (flag.equals("BSXBS")) {
			dataLists = getResources().getStringArray(R.array.list_bsxbs);
		}
	}

	/**
	 * 初始化数据内容
	 */
	private void initListView() {
		SearchListAdapter adapter = new SearchListAdapter(this, dataLists);
		lv_serach_main.setAdapter(adapter);
		lv_serach_main.setOnItemClickListener(this);
	}

	/**
	 * 其他关键字搜索列表点击回调
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (flag.equals("BSXBS")) {
			goSwxzsChild(position);
		}
	}
	
	/**
	 * 如何办税
	 * @param position
	 */
	private void goSwxzsChild(int position) {
		// A null intent marks that no case matched, so a position past 1 opens nothing. Neither
		// case passes a title, only a flag.
		Intent _intent = null;
		switch (position) {
		case 0:
			_intent = new Intent(this, TzggActivity_.class);
			_intent.putExtra("flag", "SFSD");
			break;
		case 1:
			_intent = new Intent(this, TzggActivity_.class);
			_intent.putExtra("flag", "BSZN");
			break;
		}
		if (_intent != null) {
			startActivity(_intent);
		}
	}
	
}
