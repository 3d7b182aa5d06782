/*
 * Lists second-deduction records for the taxpayer whose number is held in Constant.mNsrsbh. Once
 * the views are bound, initData posts that number. On success each element of returnObj is parsed
 * into EckkEntity and added to dataList. initListView then attaches an adapter built from the list
 * and the taxpayer name.
 */
package com.aldetra.tax.bmbs.activity;

import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.adapter.EckkListAdapter;
import com.aldetra.tax.bmbs.entity.EckkEntity;
import com.aldetra.tax.config.Constant;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二次扣款
 * 
 */
@EActivity(R.layout.activity_eckk)
public class EckkActivity extends BaseActivity {

	@ViewById
	ListView listView;

	private ArrayList<EckkEntity> dataList = new ArrayList<EckkEntity>();
	/**
	 * Read from Constant when the activity is constructed, so a later change to Constant.mNsrsbh
	 * does not reach this screen while it exists.
	 */
	private String nsrsbh = Constant.mNsrsbh;
	private String mNsrmc = Constant.mNsrmc;

	@AfterViews
	void init() {
		initData();
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getEckkcxInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("Eckkcx==" + response.toString());
						Gson gson = new Gson();
						EckkEntity eckkEntity;
						try {
							// A response without returnObj leaves the list with no adapter; an
							// empty array still attaches an empty adapter.
							if (response.has("returnObj")) {
								JSONArray jsonArray = response
										.getJSONArray("returnObj");
								for (int i = 0; i < jsonArray.length(); i++) {
									// getString(i) yields each element's JSON text for Gson to
									// map.
									eckkEntity = gson.fromJson(jsonArray
											.getString(i),
											EckkEntity.class);
									dataList.add(eckkEntity);
								}
                                initListView();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Errors are ignored: nothing is shown and the list stays empty.
					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	protected void initListView() {
		EckkListAdapter adapter = new EckkListAdapter(EckkActivity.this, dataList, mNsrmc);
		listView.setAdapter(adapter);
	}

}
