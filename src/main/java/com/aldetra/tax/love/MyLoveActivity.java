/*
 * Seeds the quick-menu table on first use, then shows only the chosen rows in a grid. The grid is
 * rebuilt from the database on every onResume, so choices saved in MenuOperActivity appear when
 * the user returns. A tap on an item becomes an intent chosen by the row's tab index and menu
 * index. In edit mode, the item's delete control unchooses the row in the table and drops it from
 * the shared list. The title arrays must be loaded before seeding, and the DAO must exist before
 * the first refresh.
 */
package com.aldetra.tax.love;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.MyLoveAdapter;
import com.aldetra.tax.bmbs.activity.BsrlActivity_;
import com.aldetra.tax.bmbs.activity.BsznActivity_;
import com.aldetra.tax.bmbs.activity.SstxMsgActivity_;
import com.aldetra.tax.config.Controller;
import com.aldetra.tax.dao.QuickMenuDao;
import com.aldetra.tax.dao.QuickMenuEntity;
import com.aldetra.tax.main.HomeActivity;
import com.aldetra.tax.qyhd.activity.SswfjjActivity_;
import com.aldetra.tax.qyhd.activity.ZjyyActivity_;
import com.aldetra.tax.search.SearchListActivity_;
import com.aldetra.tax.sscx.other.SearchAllActivity_;
import com.aldetra.tax.swzs.activity.SscsActivity_;
import com.aldetra.tax.swzs.activity.ZcjdActivity_;
import com.aldetra.tax.swzs.activity.ZskZtActivity_;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Grid of the chosen quick-menu entries. It opens each entry's screen and lets entries be removed
 * (unchosen) in edit mode.
 */
@EActivity(R.layout.activity_my_love)
public class MyLoveActivity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener{
	private MyLoveAdapter adapter;
	@ViewById GridView gd_mylove;
	@ViewById TextView tv_love_edit;
	@ViewById ImageView img_add_quick;
	@ViewById RelativeLayout fl_gd_container;
	@ViewById CommonActionBar commonActionBar1;
	private QuickMenuDao quickMenuDao;
	ArrayList<QuickMenuEntity> dataList = new ArrayList<QuickMenuEntity>();
	private String[] home_knowledge_titles;
	/**
	 * Each icon array holds six drawables and is indexed by position in the matching title array,
	 * so those title arrays must have at most six entries.
	 */
	private int[] assistantIcons = new int[]{
			R.drawable.quick_assistant_1,R.drawable.quick_assistant_2,R.drawable.quick_assistant_3,
			R.drawable.quick_assistant_4,R.drawable.quick_assistant_5,R.drawable.quick_assistant_6
	};
	
	private int[] serviceIcons = new int[]{
			R.drawable.quick_service_1,R.drawable.quick_service_2,R.drawable.quick_service_3,
			R.drawable.quick_service_4,R.drawable.quick_service_5,R.drawable.quick_service_6
	};
	
	private int[] knowledgeIcons = new int[]{
			R.drawable.quick_knowledge_1,R.drawable.quick_knowledge_2,R.drawable.quick_knowledge_3,
			R.drawable.quick_knowledge_4,R.drawable.quick_knowledge_5,R.drawable.quick_knowledge_6
	};
	
	private int[] enterpriseIcons = new int[]{
			R.drawable.quick_company_1,R.drawable.quick_company_2,R.drawable.quick_company_3,
			R.drawable.quick_company_4,R.drawable.quick_company_5,R.drawable.quick_company_6
	};
	private String[] home_assistant_titles;
	private String[] home_enterprise_titles;
	/**
	 * Comes from the launching intent and is parsed as an integer only when the service entry with
	 * menu index 3 is tapped.
	 */
	private String message_num;
	private String[] home_service_titles;

	@AfterViews
	void init(){
		// Titles load first because seeding reads them. The adapter is created over the
		// still-empty list, which onResume fills.
		initTitleData();
		commonActionBar1.getBackView().setOnClickListener(this);
		fl_gd_container.setOnLongClickListener(this);
		tv_love_edit.setOnClickListener(this);
		img_add_quick.setOnClickListener(this);
		message_num = getIntent().getStringExtra("message_num");
		initQuickDb();
		initAdapter();
	}
	
	private void initTitleData() {
		Resources resources = getResources();
		home_assistant_titles = resources.getStringArray(R.array.home_assistant);
		home_knowledge_titles = resources.getStringArray(R.array.home_knowledge);
		home_enterprise_titles = resources.getStringArray(R.array.home_enterprise);
		home_service_titles = resources.getStringArray(R.array.home_service);
	}
	
	/**
	 * Inserts rows only when the table is empty, so choices made earlier survive later launches.
	 * Each row takes its menu index from its position in the array. Service entry 0, enterprise
	 * entries 2, 4 and 5, and the search entry start as chosen; every other row starts with flag
	 * 0.
	 */
	private void initQuickDb() {
		quickMenuDao = new QuickMenuDao(this);
		if(quickMenuDao.getCount()==0){
			for (int i = 0; i < home_assistant_titles.length; i++) {
				quickMenuDao.insert(new QuickMenuEntity(HomeActivity.tabAssistant, i,  home_assistant_titles[i], assistantIcons[i], 0));
			}
			for (int i = 0; i < home_service_titles.length; i++) {
				if(i==0){
					quickMenuDao.insert(new QuickMenuEntity(HomeActivity.tabService, i,  home_service_titles[i], serviceIcons[i], 1));
				}else{
					quickMenuDao.insert(new QuickMenuEntity(HomeActivity.tabService, i,  home_service_titles[i], serviceIcons[i], 0));
				}
			}
			for (int i = 0; i < home_knowledge_titles.length; i++) {
				quickMenuDao.insert(new QuickMenuEntity(HomeActivity.tabKnowledge, i,  home_knowledge_titles[i], knowledgeIcons[i], 0));
			}
			for (int i = 0; i < home_enterprise_titles.length; i++) {
				if(i==2||i==4||i==5){
					quickMenuDao.insert(new QuickMenuEntity(HomeActivity.tabEnterprise, i,  home_enterprise_titles[i], enterpriseIcons[i], 1));
				}else{
					quickMenuDao.insert(new QuickMenuEntity(HomeActivity.tabEnterprise, i,  home_enterprise_titles[i], enterpriseIcons[i], 0));
				}
			}
			// Tab index 5 with menu index 0 is the row that getMenuIntent's case 5 turns into the
			// full-text search screen.
			quickMenuDao.insert(new QuickMenuEntity(5, 0,"全文搜索", R.drawable.quick_search, 1));
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initAdapter() {
		adapter = new MyLoveAdapter(this, dataList);
		gd_mylove.setAdapter(adapter);
	}

	/**
	 * Clears the list and reloads only rows whose flag is 1. It then notifies the adapter, which
	 * holds the same list. The null check skips the reload if the DAO has not been created.
	 */
	private void initData() {
		if(quickMenuDao!=null){
			dataList.clear();
			dataList.addAll(quickMenuDao.findByChose(1));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A long press on the grid container enters edit mode, the same as the edit button. It returns
	 * false, so the event is not consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		if(adapter!=null){
			tv_love_edit.setText("完成");
			adapter.setDelShow();
			adapter.notifyDataSetChanged();
		}
		return false;
	}

	/**
	 * Back finishes with the slide-down animation and still passes the key to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MyLoveActivity.this.finish();
			MyLoveActivity.this.overridePendingTransition(
					R.anim.anim_slide_null, R.anim.anim_slide_down_out);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		Intent _intent;
		int pos;
		switch (v.getId()) {
		case R.id.img_actionbar_back:
			MyLoveActivity.this.finish();
			MyLoveActivity.this.overridePendingTransition(
					R.anim.anim_slide_null, R.anim.anim_slide_down_out);
			break;
		// The view's tag is read as the entry's index in dataList. Taps on items do nothing while
		// edit mode is on.
		case R.id.img_mylove_item:
			if(!adapter.isDelShow()){
				pos = (Integer) v.getTag();
				QuickMenuEntity quickMenuEntity = dataList.get(pos);
				_intent = getMenuIntent(quickMenuEntity);
				if(_intent!=null){
					startActivity(_intent);
				}	
			}
			break;
			
		// Delete taps count only in edit mode.
		case R.id.img_mylove_del: {
			pos = (Integer) v.getTag();
			if(adapter.isDelShow()){
				QuickMenuEntity quickMenuEntity = dataList.get(pos);
				if(quickMenuDao!=null){
					// Unchooses the row (MenuOperActivity can offer it again) and removes the entry
					// from the list only when exactly one row changed, so the list and the table
					// stay in step.
					int count = quickMenuDao.unChose(quickMenuEntity);
					if(count==1){
						dataList.remove(quickMenuEntity);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtil.showToast(this, "删除失败");
					}
				}
			}
			break;
		}
		case R.id.img_add_quick:
			// The chooser saves to the table, and onResume reloads the grid on return.
			Intent intent = new Intent(this, MenuOperActivity_.class);
			startActivity(intent);
			break;
		case R.id.tv_love_edit:
			// The label text is the mode flag. When it reads "编辑", the tap enters edit mode and
			// changes the label; any other label leaves edit mode.
			if(tv_love_edit.getText().toString().equals("编辑")){
				tv_love_edit.setText("完成");
				adapter.setDelShow();
				adapter.notifyDataSetChanged();
			}else{
				tv_love_edit.setText("编辑");
				adapter.setDelGone();
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Returns null when there is nothing to start, and the caller then skips startActivity. This
	 * covers service entry 3 with no login or no messages, the dial entry, a missing app and any
	 * index without a case. For example, tab 5 opens the full-text search, while knowledge entries
	 * 0 to 2 go to the search list.
	 */
	private Intent getMenuIntent(QuickMenuEntity quickMenuEntity) {
		Intent _intent = null;
		switch (quickMenuEntity.tabIndex) {
		case HomeActivity.tabAssistant:
			_intent = goSearchList(quickMenuEntity.tabIndex, quickMenuEntity.title, quickMenuEntity.menuIndex);
			break;
		case HomeActivity.tabService:
			switch (quickMenuEntity.menuIndex) {
			case 0:
				_intent = goSearchList(quickMenuEntity.tabIndex, quickMenuEntity.title, quickMenuEntity.menuIndex);
				break;
			case 1:
				_intent = new Intent(this, BsznActivity_.class);
				_intent.putExtra("titleName",quickMenuEntity.title);
				break;
				case 2:
					_intent = goSearchList(quickMenuEntity.tabIndex, quickMenuEntity.title, quickMenuEntity.menuIndex);
					break;
				case 3:
				// Logged in with a count above zero opens the message screen. Logged in with zero
				// shows a toast. Logged out does nothing.
				if(Controller.getLoginState(this)){
					if(Integer.valueOf(message_num).intValue()>0){
						_intent = new Intent(this, SstxMsgActivity_.class);
					}else{
						ToastUtil.showToast(this, "当前无提醒消息");
					}
				}
				break;
				case 4:
					_intent = new Intent(this, BsrlActivity_.class);
					_intent.putExtra("flag", "BSRL");
					break;
				case 5:
					_intent = new Intent(this, BsrlActivity_.class);
					_intent.putExtra("flag", "SKJSQ");
					break;
			}
			break;
		case HomeActivity.tabKnowledge:
			switch (quickMenuEntity.menuIndex) {
			case 0:
				_intent = goSearchList(quickMenuEntity.tabIndex, quickMenuEntity.title, quickMenuEntity.menuIndex);
				break;
			case 1:
				_intent = goSearchList(quickMenuEntity.tabIndex, quickMenuEntity.title, quickMenuEntity.menuIndex);
				break;
			case 2:
				_intent = goSearchList(quickMenuEntity.tabIndex, quickMenuEntity.title, quickMenuEntity.menuIndex);
				break;
			case 3:
				_intent = new Intent(this, ZcjdActivity_.class);
				break;
			case 4:
				_intent = new Intent(this, SscsActivity_.class);
				break;
			case 5:
				_intent = new Intent(this, ZskZtActivity_.class);
				break;
			}
			break;
		case HomeActivity.tabEnterprise:
			switch (quickMenuEntity.menuIndex) {
			case 0:
				//专家预约
				_intent = new Intent(this, ZjyyActivity_.class);
				break;
			case 1:
				//在线咨询
				_intent = new Intent(this, SswfjjActivity_.class);
				_intent.putExtra("flag", "ZXZX");
				_intent.putExtra("titleName",quickMenuEntity.title);
				break;
			case 2:
				//12366
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "12366"));  
				startActivity(intent); 
				break;
			case 3:
				_intent = goSearchList(quickMenuEntity.tabIndex, quickMenuEntity.title, quickMenuEntity.menuIndex);
				break;
			case 4:
				// Opens the installed app's launch intent, or shows a warning dialog and returns
				// null.
				_intent = goOtherApp("com.tencent.mm", "您未安装微信，请先下载微信客户端");
				break;
			case 5:
				_intent = goOtherApp("com.sina.weibo","您未安装新浪微博，请先下载微博客户端");
				break;
			}
			break;
		case 5:
			_intent = new Intent(this, SearchAllActivity_.class);
			break;
		}
		return _intent;
	}
	
	/**
	 * Uses the package manager's launch intent for the package. It returns null when that intent
	 * is missing, after showing the warning.
	 */
	private Intent goOtherApp(String packageName, String warnInfo) {
		Intent intent =	getPackageManager().getLaunchIntentForPackage(packageName);
		if(intent==null){
			showWarnDialog(warnInfo);
		}
		return intent;
	}

	/**
	 * Passes the tab index, title and menu position as extras to the search list screen, which
	 * works out what to show from them.
	 */
	private Intent goSearchList(int tabIndex, String titleName, int pos) {
		Intent _intent = new Intent(this, SearchListActivity_.class);
		_intent.putExtra("titleName", titleName);
		_intent.putExtra("tabIndex", tabIndex);
		_intent.putExtra("itemPos", pos);
		return _intent;
	}
	
	private void showWarnDialog(String content) {
		MyDialog dialog = new MyDialog(this, content);
		dialog.showWarnDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database that the DAO opened in init.
		quickMenuDao.closeDb();
	}
}
