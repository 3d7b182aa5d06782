/*
 * Second step of the appointment flow: lists the experts that can be booked on the date passed in
 * the "date" extra. init sets the step-two image and title, then posts the date as "rq" to the
 * expert-list endpoint. The success callback turns each element of "returnObj" into a ZjyyEntity
 * with Gson and only then attaches ZjyyListAdapter. The layout is shared with the other steps, but
 * this class sets no row click handler.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.ConflictListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.adapter.ZjyyListAdapter;
import com.aldetra.tax.qyhd.entity.ZjyyEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请预约专家列表页面 
 * 
 * @title ZjyyListActivity.java
 * @package com.aldetra.tax.qyhd.activity
 */
@EActivity(R.layout.activity_zjyy)
public class ZjyyListActivity extends BaseActivity
{
	@ViewById
	CommonActionBar	commonActionBar;
	
	@ViewById
	ImageView	img_step;
	
	@ViewById
	ConflictListView	zjyy_list;
	/**
	 * Appended to only in the success callback, before the adapter that displays it is created.
	 */
	private ArrayList<ZjyyEntity> dataList = new ArrayList<ZjyyEntity>();
	
	@AfterViews
	void init()
	{
		// Step image zjyy2 marks this as the second screen of the shared activity_zjyy layout.
		img_step.setBackgroundResource(R.drawable.zjyy2);
		initCommonActionBar();
		Intent _intent = getIntent();
		String date = _intent.getStringExtra("date");
		String mUrl = Constant.getKyyzjlbInfo();
		initZjyyData(mUrl,date);
	}
	
	private void initCommonActionBar()
	{
		commonActionBar.setTitle("预约专家");
	}
	
	private void initZjyyData(String mUrl,String date)
	{
		JSONObject params = new JSONObject();
		try
		{
			// If the extra is missing, the date is null, and JSONObject.put with a null value
			// removes the key, so the request then carries no "rq".
			params.put("rq", date);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mUrl, params, new IObjRequestListener()
		{			
			@Override
			public void onSuccess(JSONObject response)
			{
				try
				{
					Gson gson = new Gson();
					JSONArray jsonArray = response.getJSONArray("returnObj");
					for (int i = 0; i < jsonArray.length(); i++)
					{
						ZjyyEntity zjyyEntity = gson.fromJson(jsonArray.get(i).toString(), ZjyyEntity.class);
						dataList.add(zjyyEntity);
					}
					initListView();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(VolleyError error)
			{
				
			}
		});
	}
	
	private void initListView()
	{
		ZjyyListAdapter mAdapter = new ZjyyListAdapter(this, dataList);
		zjyy_list.setAdapter(mAdapter);
	}
}
