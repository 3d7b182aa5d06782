/*
 * Fetches the service halls, lists each one's name with its current queue count, and on a tap
 * opens step two with that hall's ticketPoolId. init calls initData, whose reply fills dataList
 * and then builds the list; the tap handler indexes dataList by position.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.BstcxEntity;
import com.aldetra.tax.config.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appointment step one: lists the service halls with their current queue size.
 */
@EActivity(R.layout.activity_bsyy_step_one)
public class BsyyStepOneActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewById
	ListView lv_base;

	@ViewById
	ImageView img_step;

	ArrayList<BstcxEntity> dataList = new ArrayList<BstcxEntity>();

	@AfterViews
	void init() {
		initData();

	}

	private void initData() {
		// The request is sent with an empty JSON body, so it carries no filters.
		JSONObject params = new JSONObject();

		VolleyService.postObjectWithLoading(Constant.getBstcxInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {

						Gson gson = new Gson();
						try {
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							// Entries are appended without clearing, which holds up only because
							// init is the sole caller of initData.
							for (int i = 0; i < jsonArray.length(); i++) {
								BstcxEntity bstcxEntity = gson.fromJson(jsonArray.get(i)
										.toString(), BstcxEntity.class);
								dataList.add(bstcxEntity);
								
							}
							
							initListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {

					}
				});

	}

	protected void initListView() {

		// The keys in from map in order onto tv_text1 and tv_text2; for example, a current count
		// of 3 puts 3 between the two literal parts of the queue text.
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (BstcxEntity bstcxEntity : dataList) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("yyt", bstcxEntity.getAreaName());
			map.put("nums", "（" + "现场有"
					+ bstcxEntity.getCurrentCount() + "人排队)");
			data.add(map);
		}
		String[] from = { "yyt", "nums" };	
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.lv_item_two_text, from, new int[] { R.id.tv_text1,
						R.id.tv_text2 });
		lv_base.setAdapter(adapter);
		lv_base.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions match dataList because the rows were built in its order; finish removes this
		// step from the back stack.
		Intent intent = new Intent(this, BsyyStepTwoActivity_.class);
		intent.putExtra("ticketPoolId", dataList.get(position).getTicketPoolId());
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_null1);
		finish();

	}

}
