/*
 * Shows a list of menu entries chosen by the tab index and item position passed in the launching
 * intent, and opens another screen when an entry is tapped. init reads those extras, initData
 * fills dataLists from a string-array resource through one of four per-tab helpers, and
 * initListView binds the array to the list. On a tap, onItemClick picks a per-tab builder that
 * uses the same tabIndex and itemPos plus the tapped row to set a target class and extras, with
 * many branches first checking Controller.getLoginState. A builder returns null when it put
 * nothing into the intent, and then no activity starts.
 */
package com.aldetra.tax.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SearchListAdapter;
import com.aldetra.tax.bmbs.activity.BaiduNavActivity;
import com.aldetra.tax.bmbs.activity.BsrlActivity_;
import com.aldetra.tax.bmbs.activity.BsyyActivity_;
import com.aldetra.tax.bmbs.activity.EckkActivity_;
import com.aldetra.tax.bmbs.activity.EjlsbHomeActivity_;
import com.aldetra.tax.bmbs.activity.FpslHomeActivity_;
import com.aldetra.tax.config.Controller;
import com.aldetra.tax.main.HomeActivity;
import com.aldetra.tax.qyhd.activity.NsfwxqActivity_;
import com.aldetra.tax.qyhd.activity.QsyxListActivity_;
import com.aldetra.tax.qyhd.activity.SswfjjActivity_;
import com.aldetra.tax.sscx.fppz.CjwscxActivity_;
import com.aldetra.tax.sscx.fppz.FhzkdzxActivity_;
import com.aldetra.tax.sscx.fppz.FplycxActivity_;
import com.aldetra.tax.sscx.fppz.FpyjcxActivity_;
import com.aldetra.tax.sscx.fppz.HgdcxActivity_;
import com.aldetra.tax.sscx.fppz.TsjdcxActivity_;
import com.aldetra.tax.sscx.fppz.WmqyfaxxActivity_;
import com.aldetra.tax.sscx.fppz.WsspztcxActivity_;
import com.aldetra.tax.sscx.jbdj.BasicInfoActivity_;
import com.aldetra.tax.sscx.jbdj.BgdjInfoActivity;
import com.aldetra.tax.sscx.jbdj.NsrzgInfoActivity;
import com.aldetra.tax.sscx.jbdj.SzInfoActivity;
import com.aldetra.tax.sscx.other.ClgzscxActivity_;
import com.aldetra.tax.sscx.other.NsrXydjActivity_;
import com.aldetra.tax.sscx.zscx.JkxxcxActivity_;
import com.aldetra.tax.sscx.zscx.SbxxcxActivity_;
import com.aldetra.tax.sscx.zscx.TtskcxActivity_;
import com.aldetra.tax.sscx.zscx.YjxxcxActivity_;
import com.aldetra.tax.sscx.zscx.YqwjkcxActivity_;
import com.aldetra.tax.sscx.zscx.YqwsbcxActivity_;
import com.aldetra.tax.swzs.activity.KcggListActivity_;
import com.aldetra.tax.swzs.activity.SpjsListActivity_;
import com.aldetra.tax.swzs.activity.SsyhActivity_;
import com.aldetra.tax.swzs.activity.TzggActivity_;
import com.aldetra.tax.swzs.activity.XyzcActivity_;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_list)
public class SearchListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewById
	CommonActionBar commonActionBar;

	/**
	 * Both are read once in init and never change afterwards. Together they pick the string array
	 * shown and the routing table used on taps, so the two lookups stay in step.
	 */
	private int tabIndex;
	private int itemPos;

	@ViewById
	ListView lv_serach_main;

	/**
	 * Remains null when the tab and item pair matches no case in the get*Data helpers. The intent
	 * builders index it with the tapped position, so each routed row must exist in the array that
	 * was loaded.
	 */
	private String[] dataLists;

	@AfterViews
	void init() {
		Intent _intent = getIntent();
		if (_intent != null) {
			commonActionBar.setTitle(_intent.getStringExtra("titleName"));
			// A missing extra yields 0 for both tabIndex and itemPos.
			tabIndex = _intent.getIntExtra("tabIndex", 0);
			itemPos = _intent.getIntExtra("itemPos", 0);

			// Runs only inside the null check, so without an intent no adapter or click listener
			// is attached.
			initData();
		}
	}

	private void initData() {
		// Each per-tab helper overwrites dataLists only for item positions it knows. For example,
		// the service tab with itemPos 1 matches neither of its cases, so dataLists stays null.
		switch (tabIndex) {
		case HomeActivity.tabAssistant: { // 涉税处理
			getAssData(itemPos);
			break;
		}
		case HomeActivity.tabService: {
			getServData(itemPos);
			break;
		}
		case HomeActivity.tabKnowledge: {// 知识库
			getKnowData(itemPos);
			break;
		}
		case HomeActivity.tabEnterprise: {
			getEnterData(itemPos);
			break;
		}
		default:
			break;
		}
		// Runs even when no case matched, so the adapter may receive a null array.
		initListView();
	}

	private void initListView() {
		SearchListAdapter adapter = new SearchListAdapter(this, dataLists);

		lv_serach_main.setAdapter(adapter);

		// Taps on any row reach onItemClick, which decides per row whether anything opens.
		lv_serach_main.setOnItemClickListener(this);

	}

	/**
	 * Only item positions 0 and 2 load an array; other positions leave dataLists unchanged.
	 */
	private void getServData(int itemPos) {
		switch (itemPos) {
		case 0:
			dataLists = getResources().getStringArray(R.array.list_bsdt);
			break;

		case 2:
			dataLists = getResources().getStringArray(R.array.list_jdbs);
			break;

		default:
			break;
		}
	}

	/**
	 * Only item position 3 has entries on the enterprise tab, matching the single case handled in
	 * getEnterPriseIntent.
	 */
	private void getEnterData(int itemPos) {
		switch (itemPos) {
		case 3:
			dataLists = getResources().getStringArray(R.array.list_lxwm);
			break;
		default:
			break;
		}
	}

	/**
	 * Item positions 0 to 2 each map to one array, in the same order as the outer switch in
	 * getKnowledIntent.
	 */
	private void getKnowData(int itemPos) {
		switch (itemPos) {
		case 0:
			dataLists = getResources().getStringArray(R.array.list_tzgg);
			break;
		case 1:
			dataLists = getResources().getStringArray(R.array.list_nsrxt);
			break;

		case 2:
			dataLists = getResources().getStringArray(R.array.list_sszt);
			break;

		default:
			break;
		}
	}

	/**
	 * The six arrays line up with the six itemPos cases in getAssIntent, which routes each row of
	 * the array loaded here.
	 */
	private void getAssData(int itemPos) {
		switch (itemPos) {
		case 0:
			dataLists = getResources().getStringArray(R.array.list_basic);
			break;

		case 1:
			dataLists = getResources().getStringArray(R.array.list_bill);
			break;

		case 2:
			dataLists = getResources().getStringArray(R.array.list_levy);
			break;

		case 3:
			dataLists = getResources().getStringArray(R.array.list_rebate);
			break;

		case 4:
			dataLists = getResources().getStringArray(R.array.list_approval);
			break;

		case 5:
			dataLists = getResources().getStringArray(R.array.list_other);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent _intent = null;

		// Uses the same tabIndex switch as initData, so the builder chosen here interprets
		// position against the array that is on screen.
		switch (tabIndex) {
		case HomeActivity.tabAssistant:
			_intent = getAssIntent(position);
			break;

		case HomeActivity.tabService:
			_intent = getSerIntent(position);
			break;

		case HomeActivity.tabKnowledge:
			_intent = getKnowledIntent(position);
			break;

		case HomeActivity.tabEnterprise:
			_intent = getEnterPriseIntent(position);
			break;

		default:
			break;
		}
		// A null intent covers unmatched rows and rows blocked by a failed login check, so such
		// taps do nothing.
		if (_intent != null) {
			startActivity(_intent);
		}
	}

	/**
	 * 知识库
	 */
	private Intent getKnowledIntent(int position) {
		// Starts with no class and no extras. The extras check at the end relies on this initial
		// state.
		Intent _intent = new Intent();

		switch (itemPos) {
		case 0:
			switch (position) {
			case 0:
				_intent.setClass(this, TzggActivity_.class);
				_intent.putExtra("flag", "SSTZ");
				break;
			case 1:
				_intent.setClass(this, TzggActivity_.class);
				_intent.putExtra("flag", "SSGG");
				break;
			default:
				break;
			}
			break;

		case 1:
			switch (position) {
			case 0:
				_intent.setClass(this, BsrlActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "XTJS");
				break;
			case 1:

				_intent.setClass(this, KcggListActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				break;
			case 2:

				// Opens a nested menu by passing a second string array plus a listFlag that names
				// which array it is.
				_intent.setClass(this, SecondSearchListActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("dataList", getResources().getStringArray(
						R.array.list_swyp));
				_intent.putExtra("listFlag", "SWYP");
				break;

			case 3:
				_intent.setClass(this, SpjsListActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
			
				break;

			case 4:

				_intent.setClass(this, XyzcActivity_.class);
				_intent.putExtra("flag", "XYZC");
				break;
			default:
				break;
			}
			break;

		case 2:
			switch (position) {
			case 0:
				_intent.setClass(this, SsyhActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "ZCFG");
				break;
			case 1:
				_intent.setClass(this, SsyhActivity_.class);
				_intent.putExtra("flag", "SSYH");
				_intent.putExtra("titleName", dataLists[position]);
				break;
			case 2:
				_intent.setClass(this, SecondSearchListActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("dataList", getResources().getStringArray(
						R.array.list_xbqy));
				_intent.putExtra("listFlag", "XBQY");
				break;

			case 3:
				_intent.setClass(this, SecondSearchListActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("dataList", getResources().getStringArray(
						R.array.list_qtzt));
				_intent.putExtra("listFlag", "QTZT");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Every branch that calls setClass also puts at least one extra, so an intent with no
		// extras bundle means no branch ran. For example, itemPos 0 with position 2 sets nothing
		// and returns null.
		if (_intent.getExtras() == null) {
			_intent = null;
		}
		return _intent;
	}

	private Intent getEnterPriseIntent(int position) {

		Intent _intent = new Intent();

		// Only item position 3 is routed. Rows 0, 1, 3 and 4 share SswfjjActivity_ and differ only
		// by flag, while row 2 goes to NsfwxqActivity_.
		switch (itemPos) {
		case 3:
			switch (position) {
			case 0:
				_intent.setClass(this, SswfjjActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "JZXX");
				break;
			case 1:
				_intent.setClass(this, SswfjjActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "NSFWTS");
				break;
			case 2:
				_intent.setClass(this, NsfwxqActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "NSFWXQZJ");
				break;
			case 3:
				_intent.setClass(this, SswfjjActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "SSWFJJ");
				break;
			case 4:
				_intent.setClass(this, SswfjjActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "SWGBWJJ");
				break;
			case 5:
				// When not logged in, this row leaves the intent empty, so it becomes null below
				// and the tap is ignored.
				if (Controller.getLoginState(this)) {
					_intent.setClass(this, QsyxListActivity_.class);
					_intent.putExtra("titleName", dataLists[position]);
					_intent.putExtra("flag", "QSYX");
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		if (_intent.getExtras() == null) {
			_intent = null;
		}
		return _intent;

	}

	/**
	 * 服务查询
	 */
	private Intent getSerIntent(int position) {
		Intent _intent = new Intent();

		// Item 0 routes freely, while item 2 requires login for every row. Rows 0 and 2 of item 0
		// share NsrzgInfoActivity and are told apart by flag.
		switch (itemPos) {
		case 0:
			switch (position) {
			case 0:
				_intent.setClass(this, NsrzgInfoActivity.class);

				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "SSCX");

				break;
			case 1:// 办税预约
				_intent.setClass(this, BsyyActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
				break;

			case 2:
				_intent.setClass(this, NsrzgInfoActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "CYDH");
				break;

			case 3: // 地图查询
				_intent.setClass(this, BaiduNavActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				break;

			default:
				break;
			}
			break;

		case 2: // 便民办税

			// The login check wraps the whole switch, so a logged-out user gets null for every row
			// of this list.
			if (Controller.getLoginState(this)) {
				switch (position) {
				case 0:
					_intent.setClass(this, FpslHomeActivity_.class);
					_intent.putExtra("flag", "FPSL");
					break;

				case 1:
					_intent.setClass(this, EckkActivity_.class);
					_intent.putExtra("flag", "ECKK");
					break;

				case 2:
					_intent.setClass(this, EjlsbHomeActivity_.class);
					_intent.putExtra("flag", "EJLSB");
					break;
				default:
					break;
				}
			}
			break;

		case 3:
			if (!Controller.getLoginState(this)) {

			}
			break;

		default:
			break;
		}

		// Same empty-extras test as the other builders turns an untouched intent into null.
		if (_intent.getExtras() == null) {
			_intent = null;
		}
		return _intent;

	}

	/**
	 * Items 0, 2, 3 and 4 gate the whole sub-menu on login, while items 1 and 5 delegate at once
	 * and gate individual rows inside getFppz and getQtcx. Each helper fills the intent passed in
	 * rather than returning a new one.
	 */
	private Intent getAssIntent(int position) {
		Intent _intent = new Intent();

		switch (itemPos) {
		case 0: // 基础登记

			if (Controller.getLoginState(this)) {
				getJbdjIntent(position, _intent);
			}
			break;

		case 1: // 发票凭证
			getFppz(position, _intent);
			break;

		case 2: // 申报征收
			if (Controller.getLoginState(this)) {
				getSbzs(position, _intent);
			}
			break;

		case 3:
			if (Controller.getLoginState(this)) {
				getTscx(position, _intent);
			}
			break;
		case 4:
			if (Controller.getLoginState(this)) {
				getWsspcx(position, _intent);
			}
			break;
		case 5:
			getQtcx(position, _intent);
			break;
		default:
			break;
		}

		// Helpers that matched no row leave the intent without extras, which turns it into null
		// here.
		if (_intent.getExtras() == null) {
			_intent = null;
		}
		return _intent;

	}

	/**
	 * Rows beyond 1 leave the intent untouched, so the tap opens nothing.
	 */
	private void getWsspcx(int position, Intent _intent) {
		switch (position) {
		case 0:

			_intent.setClass(this, WsspztcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;
		case 1:// 催缴文书

			_intent.setClass(this, CjwscxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		default:
			break;
		}
	}

	/**
	 * Rows 0 to 3 each open a different query screen with the row text as its title.
	 */
	private void getTscx(int position, Intent _intent) {
		switch (position) {
		case 0:

			_intent.setClass(this, TsjdcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		case 1:
			_intent.setClass(this, HgdcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		case 2:
			_intent.setClass(this, WmqyfaxxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		case 3:

			_intent.setClass(this, FhzkdzxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;
		default:
			break;
		}
	}

	/**
	 * Only row 0 checks login here. Rows 1 and 2 open the same NsrXydjActivity_ and differ by the
	 * flag value.
	 */
	private void getQtcx(int position, Intent _intent) {
		switch (position) {
		case 0: // 违法违章
			if (Controller.getLoginState(this)) {

				_intent.setClass(this, SecondSearchListActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("dataList", getResources().getStringArray(
						R.array.list_wfwz));
				_intent.putExtra("listFlag", "WFWZ");

			}
			break;

		case 1: // 纳税人信用等级

			_intent.setClass(this, NsrXydjActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("flag", "XYDJ");
			break;

		case 2:

			_intent.setClass(this, NsrXydjActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("flag", "GTHDQ");
			break;

		case 3:

			_intent.setClass(this, ClgzscxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;
		default:
			break;
		}
	}

	/**
	 * Rows 0 to 5 each pass only the row title. The login check for this whole list happens in
	 * getAssIntent.
	 */
	private void getSbzs(int position, Intent _intent) {
		switch (position) {
		case 0: // 申报信息查询

			_intent.setClass(this, SbxxcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		case 1:

			_intent.setClass(this, JkxxcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		case 2:

			_intent.setClass(this, YjxxcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		case 3:

			_intent.setClass(this, TtskcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		case 4:

			_intent.setClass(this, YqwsbcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		case 5:

			_intent.setClass(this, YqwjkcxActivity_.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;

		default:
			break;
		}
	}

	/**
	 * Row 0 opens its nested list without login, while rows 1 to 6 require login and are ignored
	 * when logged out.
	 */
	private void getFppz(int position, Intent _intent) {
		switch (position) {
		case 0:

			_intent.setClass(this, SecondSearchListActivity.class);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("dataList", getResources().getStringArray(
					R.array.list_fpzw));
			_intent.putExtra("listFlag", "FPZW");

			break;

		case 1: // 发票领用查询
			if (Controller.getLoginState(this)) {
				_intent.setClass(this, FplycxActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
			}
			break;

		case 2: // 发票开具查询
			if (Controller.getLoginState(this)) {

				_intent.setClass(this, SecondSearchListActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("dataList", getResources().getStringArray(
						R.array.list_fpkj));
				_intent.putExtra("listFlag", "FPKJ");
			}
			break;

		case 3:
			if (Controller.getLoginState(this)) {

				_intent.setClass(this, SecondSearchListActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("dataList", getResources().getStringArray(
						R.array.list_fprz));
				_intent.putExtra("listFlag", "FPRZ");
			}
			break;

		case 4:

			if (Controller.getLoginState(this)) {

				_intent.setClass(this, SecondSearchListActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("dataList", getResources().getStringArray(
						R.array.list_jcjg));
				_intent.putExtra("listFlag", "JCJG");
			}
			break;

		case 5: // 发票预警查询

			if (Controller.getLoginState(this)) {

				_intent.setClass(this, FpyjcxActivity_.class);
				_intent.putExtra("titleName", dataLists[position]);
			}
			break;

		case 6:

			if (Controller.getLoginState(this)) {

				_intent.setClass(this, NsrzgInfoActivity.class);
				_intent.putExtra("titleName", dataLists[position]);
				_intent.putExtra("flag", "FpJc");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Called only after getAssIntent has confirmed login.
	 */
	private void getJbdjIntent(int position, Intent _intent) {
		switch (position) {
		case 0: // 登记信息

			_intent.setClass(this, BasicInfoActivity_.class);
			// Row 0 passes back the tab, item and row indices, so the next screen knows which
			// entry opened it. For example, tapping row 0 with itemPos 0 sends tabIndex, itemPos 0
			// and listPos 0.
			_intent.putExtra("tabIndex", tabIndex);
			_intent.putExtra("itemPos", itemPos);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("listPos", position);
			break;

		case 1: // 变更登记信息

			_intent.setClass(this, BgdjInfoActivity.class);
			_intent.putExtra("titleName", dataLists[position]);

			break;

		// Shares NsrzgInfoActivity with other lists; the flag value tells it which content to
		// show.
		case 2: // 纳税人资格
			_intent.setClass(this, NsrzgInfoActivity.class);
			_intent.putExtra("titleName", dataLists[position]);
			_intent.putExtra("flag", "NsrZg");
			break;

		case 3: // 税费种核定
			_intent.setClass(this, SzInfoActivity.class);
			_intent.putExtra("titleName", dataLists[position]);
			break;
		default:
			break;
		}
	}
}
