/*
 * Shows one taxpayer's basic information as title/value rows. init runs after the annotation
 * framework binds the views. It reads titleName, tabIndex, itemPos and listPos from the Intent,
 * sets the bar title, and hands off to a per-tab method that fills the shared params, curUrl and
 * curTitles. When a request is posted, its success callback unwraps returnObj and builds the list
 * from curTitles, so curTitles must be set before initObjectData is called.
 */
package com.aldetra.tax.sscx.jbdj;

import android.content.Intent;
import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.BaseInfoAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.PropertiesUtil;
import com.aldetra.tax.main.HomeActivity;
import com.aldetra.tax.sscx.entity.BasicInfo;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Properties;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息-列表界面(需根据fragment的Item的位置和ListView Item的位置获取响应的Http请求的url和参数以及解
 * 析和显示字段)
 * 
 */
@EActivity(R.layout.activity_basic_info)
public class BasicInfoActivity extends BaseActivity {

	/**
	 * Without an explicit id, the generated subclass looks up each annotated view by its field
	 * name, so these names must match ids in the layout.
	 */
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	ListView lv_baseInfo;

	/**
	 * Parallel lists: entry i of titles and entry i of infoList both come from key curTitles[i].
	 */
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> infoList = new ArrayList<String>();

	/**
	 * These are written by the get*Url methods and read later by initObjectData and initListView.
	 */
	String curUrl = "";
	JSONObject params = null;
	String[] curTitles = null;
	private Properties properties = null;
	
	@AfterViews
	void init(){
		Intent intent = getIntent();
		// With no Intent, neither the title nor a request is set up.
		if (intent == null) {
			return;
		}
		String titleName = intent.getStringExtra("titleName");
		// Missing extras default to 0, which selects the first tab item and first list row.
		int tabIndex=intent.getIntExtra("tabIndex", 0);
		int itemPos = intent.getIntExtra("itemPos", 0);
		int listPos = intent.getIntExtra("listPos", 0);

		initTitle(titleName);
		initUrlandParams(tabIndex,itemPos, listPos);
	}

	private void initUrlandParams(int tabIndex,int itemPos, int listPos) {
		// A new object for each call, so keys put by one route never carry over into another.
		params = new JSONObject();
		switch (tabIndex) {
		case HomeActivity.tabAssistant:
			getAssUrl(itemPos, listPos);
			break;

		case HomeActivity.tabService:
			getServUrl(itemPos);
			break;

		case HomeActivity.tabKnowledge:
			getKnowUrl(itemPos);
			break;

		case HomeActivity.tabEnterprise:
			getEnterUrl(itemPos);
			break;
		// An unrecognised tab leaves curUrl empty and sends nothing.
		default:
			break;
		}
	}

	//获取纳税人基本信息
	private void getAssUrl(int itemPos, int listPos) {
		switch (itemPos) {
		case 0:
			switch (listPos) {
			case 0:
				try {
					params.put("nsrsbh", Constant.mNsrsbh);
					curUrl= Constant.getNsrBasicInfo();
					curTitles=BasicInfo.getTitle();
					// The request goes out only after curTitles is assigned, because the success
					// callback loops over it.
					initObjectData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
            case 3:
            	try {
					params.put("nsrsbh", Constant.mNsrsbh);
					curUrl= Constant.getNsrszInfo();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private void getKnowUrl(int itemPos) {
		switch (itemPos) {
		case 0:
			try {
				curUrl=Constant.getNsrBasicInfo();
				params.put("nsrsbh", Constant.mNsrsbh);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	private void getEnterUrl(int itemPos) {
		switch (itemPos) {
		case 0:
			try {
				curUrl=Constant.getNsrBasicInfo();
				params.put("nsrsbh", Constant.mNsrsbh);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	private void getServUrl(int itemPos) {
		switch (itemPos) {
		case 0:
			try {
				curUrl=Constant.getNsrBasicInfo();
				params.put("nsrsbh", Constant.mNsrsbh);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	private void initTitle(String titleName) {
		commonActionBar.setTitle(titleName);
	}

	//初始化listView
	private void initListView(JSONObject response) {
		// init loads the properties that map each response key to its display title; getProperty
		// returns null for a key the file lacks.
		PropertiesUtil prop = new PropertiesUtil();
		prop.init();
		properties=PropertiesUtil.getProperties();
		
		// Example: with keys [a, b, c] and a response lacking b, titles gets three entries and
		// infoList ends as [valueA, "", valueC].
		for (int i = 0; i < curTitles.length; i++) {
			titles.add(properties.getProperty(curTitles[i]));
			try {
				infoList.add(response.getString(curTitles[i]));
			} catch (JSONException e) {
				e.printStackTrace();
				// 缺少的字段显示为空，值与标题保持一一对应
				infoList.add("");
			}
		}

		BaseInfoAdapter adapter = new BaseInfoAdapter(BasicInfoActivity.this,
				titles, infoList);
		lv_baseInfo.setAdapter(adapter);
	}

	//post请求(带有加载框)
	private void initObjectData() {
		VolleyService.postObjectWithLoading(curUrl, params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("response=="+response);
						try {
							// The fields sit inside returnObj; if it is absent, the exception is
							// printed and no adapter is set.
							response=response.getJSONObject("returnObj");
							initListView(response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});

	}
	
}
