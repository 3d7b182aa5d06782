/*
 * Third step of the appointment flow: lists time slots for one expert on one day. It reads the
 * "rq" and "id" extras and posts them under the same keys to the slot endpoint. Each element of
 * the response's "returnObj" array becomes a ZjcyyDeailsEntity through Gson, and the adapter and
 * click listener are attached only once parsing ends. Tapping a slot whose kyyrs count is above
 * zero sends the slot and the expert id to ZjyyTjActivity_ and closes this screen; otherwise a
 * toast is shown.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.ConflictListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.adapter.ZjyyKyyDataListAdapter;
import com.aldetra.tax.qyhd.entity.ZjcyyDeailsEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_zjyy)
public class ZjyyListMxActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	@ViewById
	CommonActionBar	commonActionBar;
	
	@ViewById
	ImageView	img_step;
	
	@ViewById
	ConflictListView	zjyy_list;
	private ArrayList<ZjcyyDeailsEntity> dataList = new ArrayList<ZjcyyDeailsEntity>();
	
	/**
	 * Expert id from the "id" extra; it is sent in the slot request and forwarded to the next
	 * screen.
	 */
	private String yyzjid;
	
	/**
	 * Date from the "rq" extra, used only as a request parameter.
	 */
	private String rq;
	
	@AfterViews
	void init()
	{
		Intent _Intent = getIntent();
		rq = _Intent.getStringExtra("rq");
		yyzjid = _Intent.getStringExtra("id");
		// Step image zjyy3 marks this as the third screen of the shared activity_zjyy layout.
		img_step.setBackgroundResource(R.drawable.zjyy3);
		initCommonActionBar();
		initZjyyData();
	}
	
	private void initCommonActionBar()
	{
		commonActionBar.setTitle("专家可预约时间段列表");
	}
	
	private void initZjyyData()
	{
		JSONObject params = new JSONObject();
		try
		{
			params.put("rq", rq);
			params.put("id", yyzjid);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getKyysjdInfo(), params, new IObjRequestListener()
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
						ZjcyyDeailsEntity zjyyDeailsEntity = gson.fromJson(jsonArray.get(i).toString(), ZjcyyDeailsEntity.class);
						dataList.add(zjyyDeailsEntity);
					}
					// Attaching the click listener only here means positions in onItemClick always
					// refer to rows already in dataList.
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
	
	protected void initListView()
	{
		ZjyyKyyDataListAdapter mAdapter = new ZjyyKyyDataListAdapter(this, dataList);
		zjyy_list.setAdapter(mAdapter);
		zjyy_list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ZjcyyDeailsEntity zjcyyDeailsEntity = dataList.get(position);
		// kyyrs arrives as a string. Integer.valueOf throws NumberFormatException for null or
		// non-numeric text. "3" lets the booking proceed, and "0" or a negative value shows the
		// toast.
		int kyyrs = Integer.valueOf(zjcyyDeailsEntity.getKyyrs());
		if (kyyrs > 0)
		{
			Intent _intent = new Intent(this, ZjyyTjActivity_.class);
			// The whole slot entity goes under "zjyy" and the expert id under "id"; finish removes
			// this slot list from the back stack.
			_intent.putExtra("zjyy", zjcyyDeailsEntity);
			_intent.putExtra("id", yyzjid);
			startActivity(_intent);
			finish();
		}
		else
		{
			ToastUtil.showToast(this, "可预约人数不足");
		}
	}
}
