/*
 * Shows a second-level list of search entries and opens the screen that belongs to the tapped
 * entry. The launching intent supplies the title, the entry strings and a listFlag. initData reads
 * these before initUI builds the action bar and the list from them. onItemClick picks one
 * go...Child handler by listFlag. That handler maps the tapped position to a target activity and
 * its extras, and starts it only when a case matched.
 */
package com.aldetra.tax.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SearchListAdapter;
import com.aldetra.tax.bmbs.activity.BsrlActivity_;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.sscx.fppz.FprzcxActivity_;
import com.aldetra.tax.sscx.fppz.JhjgcxActivity_;
import com.aldetra.tax.sscx.fppz.QrCodeActivity_;
import com.aldetra.tax.sscx.fppz.SkfpInfoYzActivity_;
import com.aldetra.tax.sscx.fppz.ZyfpcxActivity_;
import com.aldetra.tax.sscx.jbdj.NsrzgInfoActivity;
import com.aldetra.tax.swzs.activity.KjxzListActivity_;
import com.aldetra.tax.swzs.activity.RdwtCxActivity_;
import com.aldetra.tax.swzs.activity.TzggActivity_;
import com.aldetra.tax.swzs.activity.ZmqCxActivity_;
import com.aldetra.tax.widget.view.CommonActionBar;

/**
 * 二级关键字搜索列表
 */
public class SecondSearchListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView lv_serach_main;// 搜索列表
	private String titleName;// 标题
	/**
	 * Entry labels from the "dataList" extra. Several handlers reuse the label at the tapped
	 * position as the next screen's title.
	 */
	private String[] dataLists;// 内容列表
	/**
	 * Selects the handler in onItemClick. It must be non-null, because equals is called on it.
	 */
	private String listFlag;// 标识判断

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		// initData must run before initUI, since initUI reads titleName and dataLists.
		initData();
		initUI();
	}

	private void initUI() {
		CommonActionBar commonActionBar = findViewById(R.id.commonActionBar);
		commonActionBar.setTitle(titleName);
		lv_serach_main = findViewById(R.id.lv_serach_main);
		SearchListAdapter adapter = new SearchListAdapter(this, dataLists);
		lv_serach_main.setAdapter(adapter);
		lv_serach_main.setOnItemClickListener(this);
	}

	private void initData() {
		Intent intent=getIntent();
		titleName=intent.getStringExtra("titleName");
		listFlag=intent.getStringExtra("listFlag");
		dataLists = intent.getStringArrayExtra("dataList");
	}

	/**
	 * listView点击回调
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only these eight flag values are handled. Any other value makes a tap do nothing.
		if (listFlag.equals("FPZW")) {
			goFpzwChild(position);
		} else if (listFlag.equals("FPKJ")) {
			goFpkjChild(position);
		} else if (listFlag.equals("FPRZ")) {
			goFprzChild(position);
		} else if (listFlag.equals("JCJG")) {
			goJcjgChild(position);
		} else if (listFlag.equals("WFWZ")) {
			goWfWzChild(position);
		} else if (listFlag.equals("XBQY")) {
			goXbqyChild(position);
		} else if (listFlag.equals("QTZT")) {
			goQtztChild(position);
		} else if (listFlag.equals("SWYP")) {
			goSwypChild(position);
		}
	}

	/**
	 * 税务依票
	 * 
	 * @param position
	 */
	private void goSwypChild(int position) {
		// An Intent that never received an extra returns null from getExtras. The check below
		// therefore starts an activity only for a position the switch handles; for example,
		// position 2 leaves the intent empty and nothing opens.
		Intent _intent = new Intent();
		switch (position) {
		case 0:
			_intent.setClass(this, KjxzListActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;
		case 1:
			// This case builds a fresh Intent instead of filling the empty one. Its flag BSXBS is
			// the value ThirdSearchListActivity uses to pick its list.
			_intent = new Intent(this, TzggActivity_.class);
			_intent.putExtra("flag", "BSXBS");
			_intent.putExtra("titleName", dataLists[position]);
			break;
		}
		if (_intent.getExtras() != null) {
			startActivity(_intent);
		}
	}

	/**
	 * 其他涉税文书
	 * 
	 * @param position
	 */
	private void goQtztChild(int position) {
		Intent _intent = new Intent();
		switch (position) {
		case 0:
			_intent.setClass(this, RdwtCxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;
		case 1:
			_intent.setClass(this, ZmqCxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;
		}
		if (_intent.getExtras() != null) {
			startActivity(_intent);
		}
	}

	/**
	 * 行贿企业
	 * 
	 * @param position
	 */
	private void goXbqyChild(int position) {
		Intent _intent = new Intent();
		// Unlike the other handlers, the target and title are set before the switch, so every
		// position starts BsrlActivity_. Positions past 2 simply carry no flag. Because
		// dataLists[position] is read on every tap, the position must be a valid index.
		_intent.setClass(this, BsrlActivity_.class);
		_intent.putExtra("titleName", dataLists[position]);
		switch (position) {
		case 0:
			_intent.putExtra("flag", "BLWD");
			break;
		case 1:
			_intent.putExtra("flag", "NSRQL");
			break;
		case 2:
			_intent.putExtra("flag", "NSRYW");
			break;
		}
		startActivity(_intent);
	}

	/**
	 * 违法违章
	 * 
	 * @param position
	 */
	private void goWfWzChild(int position) {
		Intent _intent = new Intent();
		switch (position) {
		case 0:
			// Both cases open the same screen and differ only in the flag extra.
			_intent.setClass(this, NsrzgInfoActivity.class);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("flag", "WFWZSW");
			break;
		case 1:
			_intent.setClass(this, NsrzgInfoActivity.class);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("flag", "NSRQS");
			break;
		}
		if (_intent.getExtras() != null) {
			startActivity(_intent);
		}
	}

	/**
	 * 检查结果
	 * 
	 * @param position
	 */
	private void goJcjgChild(int position) {
		Intent _intent = new Intent();
		switch (position) {
		case 0:
			_intent.setClass(this, JhjgcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("flag", "HGZY");
			break;
		case 1:
			_intent.setClass(this, JhjgcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("flag", "FDQ");
			break;
		}
		if (_intent.getExtras() != null) {
			startActivity(_intent);
		}
	}

	/**
	 * 发票认证
	 * 
	 * @param position
	 */
	private void goFprzChild(int position) {
		Intent _intent = new Intent();
		switch (position) {
		case 0:
			_intent.setClass(this, FprzcxActivity_.class);
			_intent.putExtra("flag", "ZzsZy");
			// The title comes from a string resource rather than from dataLists, so the list label
			// does not affect it. The mUrl extra tells the target screen which address to query.
			_intent.putExtra("mUrl", Constant.getZzszyInfo());
			_intent.putExtra("titleName", getString(R.string.title_zzszy));
			break;
		case 1:
			_intent.setClass(this, FprzcxActivity_.class);
			_intent.putExtra("flag", "HyZzs");
			_intent.putExtra("mUrl", Constant.getHyzzszyInfo());
			_intent.putExtra("titleName", getString(R.string.title_hyzzs));
			break;
		case 2:
			_intent.setClass(this, FprzcxActivity_.class);
			_intent.putExtra("flag", "JdcXs");
			_intent.putExtra("mUrl", Constant.getJdcxstyInfo());
			_intent.putExtra("titleName", getString(R.string.title_jdcxs));
			break;
		}
		if (_intent.getExtras() != null) {
			startActivity(_intent);
		}
	}

	/**
	 * 发票开具
	 * 
	 * @param position
	 */
	private void goFpkjChild(int position) {
		Intent _intent = new Intent();
		switch (position) {
		case 0:
			_intent.setClass(this, ZyfpcxActivity_.class);
			_intent.putExtra("flag", "ZYFP");
			_intent.putExtra("mUrl", Constant.getZyfpInfo());
			_intent.putExtra("titleName", getString(R.string.title_zyfpcx));
			break;
		case 1:
			_intent.setClass(this, ZyfpcxActivity_.class);
			_intent.putExtra("flag", "PTFP");
			_intent.putExtra("mUrl", Constant.getPtfpInfo());
			_intent.putExtra("titleName", getString(R.string.title_ptfpcx));
			break;
		}
		if (_intent.getExtras() != null) {
			startActivity(_intent);
		}
	}

	/**
	 * 发票真伪
	 * 
	 * @param position
	 */
	private void goFpzwChild(int position) {
		Intent _intent = new Intent();
		switch (position) {
		case 0:
			_intent.setClass(this, SkfpInfoYzActivity_.class);
			_intent.putExtra("mUrl", Constant.getSkfpInfo());
			_intent.putExtra("titleName", getString(R.string.title_skfpyz));
			break;
		case 1:
			_intent.setClass(this, SkfpInfoYzActivity_.class);
			_intent.putExtra("mUrl", Constant.getWlfpInfo());
			_intent.putExtra("titleName", getString(R.string.title_wlfpyz));
			break;
		case 2:
			// Only a flag is set here, which is still enough to make getExtras non-null and start
			// the QR screen.
			_intent.setClass(this, QrCodeActivity_.class);
			_intent.putExtra("flag", "QRCODE");
			break;
		}
		if (_intent.getExtras() != null) {
			startActivity(_intent);
		}
	}
}
