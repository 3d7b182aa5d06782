/*
 * Lets the user set the service hall, business item and date for an appointment, then lists that
 * combination's time slots and passes the chosen slot on to the next step. init reads the previous
 * step's extras, builds the three dropdown views and requests the item list. That reply sets
 * ticketTitemId and triggers the slot request, which fills blsjData and refreshes the list.
 * Picking a hall reloads the items, which may reload the slots; picking an item or a date reloads
 * the slots directly. initBlsj sends areaId, ticketTitemId and blrqEntity exactly as they stand,
 * so each selection handler updates them before calling it.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.ConflictListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.bmbs.adapter.BlsjAdapter;
import com.aldetra.tax.bmbs.entity.BlrqEntity;
import com.aldetra.tax.bmbs.entity.BlsjEntity;
import com.aldetra.tax.bmbs.entity.BlywcxEntity;
import com.aldetra.tax.bmbs.entity.BstcxEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appointment step four: choose service hall, business item and date, then pick a time slot.
 */
@EActivity(R.layout.activity_bsyy_step_four)
public class BsyyStepFourActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewById
	ConflictListView lv_base;

	@ViewById
	CommonActionBar commonActionBar;

	@ViewById
	TextView tv_fwt;
	@ViewById
	TextView tv_blyw;
	@ViewById
	TextView tv_blrq;

	String ticketPoolId;
	String titemName;
	private BlrqEntity blrqEntity;
	private ArrayList<BlrqEntity> blrqList;
	String areaId;

	private ArrayList<BstcxEntity> fwtData;
	ArrayList<String> fwtList = new ArrayList<String>();
	Map<String, String> fwtMap = new HashMap<String, String>();

	ArrayList<String> blywList = new ArrayList<String>();
	ArrayList<BlywcxEntity> blywData = new ArrayList<BlywcxEntity>();
	ArrayList<BlsjEntity> blsjData = new ArrayList<BlsjEntity>();
	private PopupWindow popupWindow;

	private SpinnerAdapter blywAdapter;
	private BlsjAdapter adapter;

	private View blywInflate;
	private View fwtInflate;

	View blrqInflate;

	/**
	 * Null until the item reply finds a name matching titemName, or until the user picks an item;
	 * until then initBlsj is not called.
	 */
	private String ticketTitemId;
	
	

	@AfterViews
	void init() {

		Intent intent = getIntent();
		ticketPoolId = intent.getStringExtra("ticketPoolId");
		titemName = intent.getStringExtra("titemName");

		blrqEntity = intent.getParcelableExtra("blrqEntity");
		blrqList = intent.getParcelableArrayListExtra("blrqList");
		fwtData = intent.getParcelableArrayListExtra("fwtData");

		tv_blyw.setText(titemName);
		// The caller must pass blrqEntity, blrqList and fwtData, because each is dereferenced here
		// or in the dropdown builders.
		tv_blrq.setText(blrqEntity.getDate() + "(" + blrqEntity.getWeek() + ")");

		commonActionBar.getBackView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.anim_slide_null1,
								R.anim.anim_slide_right_out);
					}
				});

		// initFwtSpinner sets areaId from the hall whose pool matches ticketPoolId, so it is in
		// place by the time the asynchronous item reply calls initBlsj.
		initFwtSpinner();
		initBlywData();
		initBlrqSpinner();
	}

	/**
	 * Loads the available time slots for the selected hall, business item and date.
	 */
	private void initBlsj() {
		// For example, picking the date at position 2 makes blrqEntity blrqList.get(2), and its
		// getDate() is sent as reserveBeginDate.
		JSONObject params = new JSONObject();
		try {
			params.put("areaId", areaId);
			params.put("ticketTitemId", ticketTitemId);
			params.put("reserveBeginDate", blrqEntity.getDate());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getBlsjInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							// The adapter holds this same list object, so it is cleared and
							// refilled in place rather than replaced.
							blsjData.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								BlsjEntity blsjEntity = gson.fromJson(
										jsonArray.getString(i),
										BlsjEntity.class);
								blsjData.add(blsjEntity);
							}
							initBlsjListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						// A failed request shows an empty list, so slots from the previous
						// selection cannot be tapped.
						blsjData.clear();
						initBlsjListView();
					}
				});

	}

	/**
	 * The first call binds the adapter to blsjData and registers this activity for taps; later
	 * calls only refresh it. onItemClick indexes blsjData by list position, so the list and the
	 * data must stay the same object.
	 */
	protected void initBlsjListView() {
		if (adapter == null) {
			adapter = new BlsjAdapter(this, blsjData);
			lv_base.setAdapter(adapter);
			lv_base.setOnItemClickListener(this);
		} else {
			adapter.setDataList(blsjData);
			adapter.notifyDataSetChanged();
		}

	}

	private void initBlrqSpinner() {
		ArrayList<String> mDataList = new ArrayList<String>();
		// The loop variable shadows the field; the field changes only in the click handler below.
		for (final BlrqEntity blrqEntity : blrqList) {
			mDataList.add(blrqEntity.getDate() + "(" + blrqEntity.getWeek()
					+ ")");
		}

		// Inflated once; showSpinner shows this same view each time the date button is tapped.
		blrqInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = blrqInflate
				.findViewById(R.id.lv_spinner);
		SpinnerAdapter blrqAdapter = new SpinnerAdapter(this, mDataList);
		lv_spinner.setAdapter(blrqAdapter);
		lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions match blrqList because mDataList was filled in the same order.
				blrqEntity = blrqList.get(position);
				tv_blrq.setText(blrqEntity.getDate() + "("
						+ blrqEntity.getWeek() + ")");
				// showSpinner creates a new popup on every button tap, so the old one is dropped
				// after it is dismissed.
				popupWindow.dismiss();
				popupWindow = null;
				initBlsj();
			}
		});
	}

	protected void initFwtSpinner() {
		// fwtMap is keyed by area name, so two halls with the same name keep only the last one's
		// ticketPoolId.
		for (BstcxEntity bstcxEntity : fwtData) {
			fwtList.add(bstcxEntity.getAreaName());
			fwtMap.put(bstcxEntity.getAreaName(), bstcxEntity.getTicketPoolId());

			// If no hall matches the incoming ticketPoolId, areaId stays null and tv_fwt keeps its
			// layout text.
			if (ticketPoolId.equals(bstcxEntity.getTicketPoolId())) {
				areaId = bstcxEntity.getAreaId();
				tv_fwt.setText(bstcxEntity.getAreaName());
			}
		}

		fwtInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = fwtInflate
				.findViewById(R.id.lv_spinner);
		SpinnerAdapter fwtAdapter = new SpinnerAdapter(this, fwtList);
		lv_spinner.setAdapter(fwtAdapter);
		lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_fwt.setText(fwtList.get(position));
				// The pool id is looked up by name and areaId by position; both line up because
				// fwtList was filled in fwtData order.
				ticketPoolId = fwtMap.get(fwtList.get(position));
				areaId = fwtData.get(position).getAreaId();
				popupWindow.dismiss();
				popupWindow = null;
				// The old hall's slots go at once; the item reload asks for the new hall's.
				blsjData.clear();
				initBlsjListView();

				initBlywData();

			}
		});

	}

	private void initBlywData() {

		JSONObject params = new JSONObject();
		try {
			params.put("ticketPoolId", ticketPoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getBlywcxInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							// Both lists are cleared and filled together, so index i in blywList
							// and blywData is the same item; the item click handler relies on
							// this.
							blywList.clear();
							blywData.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								BlywcxEntity blywcxEntity = gson.fromJson(
										jsonArray.get(i).toString(),
										BlywcxEntity.class);
								blywData.add(blywcxEntity);
								blywList.add(blywcxEntity.getTitemName());
								
								// Only an item whose name matches the current titemName sets
								// ticketTitemId and loads time slots; if none matches, a reload
								// takes the first item in initBlywSpinner.
								if(titemName.equals(blywcxEntity.getTitemName())){
									ticketTitemId	= blywcxEntity.getTicketTitemId();
									initBlsj();
								}
								
							}
							// Called only after the loop, so the fallback in initBlywSpinner can
							// see whether any item matched titemName.
							initBlywSpinner();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A failure changes nothing, so the dropdown keeps the previous hall's items.
					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	protected void initBlywSpinner() {
		// The first call only builds the view and has no fallback: if no item matched titemName,
		// ticketTitemId stays null and no slots load.
		if (blywInflate == null) {
			blywInflate = getLayoutInflater().inflate(R.layout.spinner_view,
					null);
			ListView lv_spinner = blywInflate
					.findViewById(R.id.lv_spinner);
			blywAdapter = new SpinnerAdapter(this, blywList);
			lv_spinner.setAdapter(blywAdapter);
			lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					titemName = blywList.get(position);
					tv_blyw.setText(titemName);
					// blywData is read by the same position because it was filled in step with
					// blywList.
					ticketTitemId = blywData.get(position).getTicketTitemId();
					popupWindow.dismiss();
					popupWindow = null;
					initBlsj();
				}
			});
		} else {
			
			blywAdapter.setDataList(blywList);
			blywAdapter.notifyDataSetChanged();
			
			// On a reload the item of the same name stays (the matching loop above took its
			// ticketTitemId and asked for its slots); a hall without it takes its first item, or
			// none if it has none.
			if (blywList.isEmpty()) {
				titemName = "";
				ticketTitemId = null;
			} else if (!blywList.contains(titemName)) {
				titemName = blywList.get(0);
				ticketTitemId = blywData.get(0).getTicketTitemId();
				initBlsj();
			}
			tv_blyw.setText(titemName);
			
		}
	}

	/**
	 * Each button opens the dropdown view already built for its field, anchored under that field's
	 * label.
	 */
	@Click({ R.id.btn_fwt, R.id.btn_blyw, R.id.btn_blrq })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fwt:
			showSpinner(fwtInflate, tv_fwt);
			break;
		case R.id.btn_blyw:
			showSpinner(blywInflate, tv_blyw);
			break;
		case R.id.btn_blrq:
			showSpinner(blrqInflate, tv_blrq);
			break;

		default:
			break;
		}
	}

	private void showSpinner(View contentView, View anchor) {
		// The popup measures 500 by 400 and sits 10 below the anchor, each value scaled through
		// DisplayUtil.resize with DENSITY.
		popupWindow = new PopupWindow(contentView, DisplayUtil.resize(500,
				DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(400, DisplayUtil.ScaleType.DENSITY));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// On older Android versions a popup is dismissed by an outside touch only when it has a
		// background drawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchor, 0,
				DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		// Passes every current selection plus the full date and hall lists, so the next step has
		// all the data it needs. finish removes this step from the back stack.
		Intent intent = new Intent(this, BsyyStepFiveActivity_.class);
		intent.putExtra("ticketPoolId", ticketPoolId);
		intent.putExtra("titemName", titemName);
		intent.putExtra("blrqEntity", blrqEntity);
		intent.putExtra("blsjEntity", blsjData.get(position));
		intent.putParcelableArrayListExtra("blrqList", blrqList);
		intent.putParcelableArrayListExtra("fwtData", fwtData);
		
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_null1);
		finish();
	}
}
