/*
 * First step of the expert appointment flow. On start it shows the step-one image, posts a request
 * for available dates, turns each element of the response's "returnObj" array into a
 * ZjyyDateEntity with Gson, and lists them. Tapping a row opens ZjyyListActivity_ with that row's
 * date and closes this screen.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.ConflictListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.adapter.ZjyyDateListAdapter;
import com.aldetra.tax.qyhd.entity.ZjyyDateEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家预约
 * 
 * @title ZjyyActivity.java
 * @package com.aldetra.tax.qyhd.activity
 */
@EActivity(R.layout.activity_zjyy)
public class ZjyyActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	@ViewById
	CommonActionBar	commonActionBar;
	
	@ViewById
	ImageView	img_step;
	
	@ViewById
	ConflictListView	zjyy_list;
	/**
	 * Filled only in the success callback before the adapter is built, so list positions match
	 * indexes in this list.
	 */
	private ArrayList<ZjyyDateEntity> dataList = new ArrayList<ZjyyDateEntity>();
	
	@AfterViews
	void init()
	{
		String mDateUrl = Constant.getZjyysjdInfo();
		img_step.setBackgroundResource(R.drawable.zjyy1);
		initZjyyDate(mDateUrl);
	}
	
	private void initZjyyDate(String mDateUrl)
	{
		JSONObject params = new JSONObject();
		try
		{
			// Requests the first page of dates.
			params.put("page ", "1");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(mDateUrl, params, new IObjRequestListener()
		{
			
			@Override
			public void onSuccess(JSONObject response)
			{
				try
				{
					Gson gson = new Gson();
					JSONArray jsonArray = response.getJSONArray("returnObj");
					// Each element is converted through its JSON text; an empty array yields an
					// empty list and an empty ListView.
					for (int i = 0; i < jsonArray.length(); i++)
					{
			            ZjyyDateEntity zjyyDateEntity = gson.fromJson(jsonArray.get(i).toString(), ZjyyDateEntity.class);
			            dataList.add(zjyyDateEntity);
			        }
					// The adapter and click listener are installed only after parsing ends, so no
					// click can arrive before dataList is filled.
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
		ZjyyDateListAdapter mAdapter = new ZjyyDateListAdapter(this, dataList);
		zjyy_list.setAdapter(mAdapter);
		zjyy_list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The next screen reads the date from the "date" extra; "flag" is sent as "ZJYY". finish
		// means Back from the next step skips this date list.
		String date = dataList.get(position).getDate();
		Intent _intent = new Intent(this, ZjyyListActivity_.class);
		_intent.putExtra("flag", "ZJYY");
		_intent.putExtra("date", date);
		startActivity(_intent);
		finish();
	}
	
	
}
