/*
 * Final booking step, where the user confirms or changes the hall, item, date and time slot, then
 * submits their own details. init reads the earlier choices and the hall and date lists from the
 * Intent, and builds the dropdown content for halls and dates. Picking a hall reloads the item
 * list; that reply matches the current item name and asks initBlsj for slots. Picking a date or an
 * item also asks initBlsj for slots. areaId, ticketTitemId, blrqEntity and blsjEntity hold the
 * current selection used by each request. Submitting checks the fields, posts the reservation and
 * shows the returned code in a dialog.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.bmbs.entity.BlrqEntity;
import com.aldetra.tax.bmbs.entity.BlsjEntity;
import com.aldetra.tax.bmbs.entity.BlywcxEntity;
import com.aldetra.tax.bmbs.entity.BstcxEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bsyy_step_five)
public class BsyyStepFiveActivity extends BaseActivity {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	TextView tv_fwt, tv_blyw, tv_blrq, tv_blsj;
	@ViewById
	EditText et_name, et_phone, et_nsrsbh;

	/**
	 * Display strings kept index-aligned with fwtData, blywData and blsjData; item clicks use one
	 * position to read both lists.
	 */
	ArrayList<String> fwtList = new ArrayList<String>();
	ArrayList<String> blywList = new ArrayList<String>();
	ArrayList<String> blsjList = new ArrayList<String>();

	/**
	 * Popup content views are inflated once and reused each time a popup opens.
	 */
	View blrqInflate, blsjInflate;
	private View fwtInflate, blywInflate;
	/**
	 * The popup currently on screen; every item click dismisses it and clears this reference.
	 */
	private PopupWindow popupWindow;
	/**
	 * Name of the selected item; initBlywData compares each returned item with it to keep the
	 * selection across halls.
	 */
	String titemName;
	private String ticketTitemId;
	/**
	 * Set only when a hall's pool id matches ticketPoolId, either in initFwtSpinner or on a hall
	 * pick; initBlsj sends it.
	 */
	String areaId;
	String ticketPoolId;
	private BlrqEntity blrqEntity;
	private BlsjEntity blsjEntity;
	ArrayList<BlywcxEntity> blywData = new ArrayList<BlywcxEntity>();
	ArrayList<BlsjEntity> blsjData = new ArrayList<BlsjEntity>();
	private SpinnerAdapter blywAdapter;
	private SpinnerAdapter blsjAdapter;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		ticketPoolId = intent.getStringExtra("ticketPoolId");
		titemName = intent.getStringExtra("titemName");
		blrqEntity = intent.getParcelableExtra("blrqEntity");
		blsjEntity = intent.getParcelableExtra("blsjEntity");
		ArrayList<BlrqEntity> blrqList = intent
				.getParcelableArrayListExtra("blrqList");
		ArrayList<BstcxEntity> fwtData = intent
				.getParcelableArrayListExtra("fwtData");
		tv_blyw.setText(titemName);
		// The label joins date D and weekday W as "D(W)", the same format the date list uses.
		tv_blrq.setText(blrqEntity.getDate() + "(" + blrqEntity.getWeek() + ")");
		tv_blsj.setText(blsjEntity.getStartTime() + "~"
				+ blsjEntity.getEndTime());
		// The back button closes the screen with a slide-out animation; the transition has to be
		// set right after finish to apply to this exit.
		commonActionBar.getBackView()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.anim_slide_null1,
								R.anim.anim_slide_right_out);
					}
				});
		// The hall loop runs first and sets areaId before any reply to initBlywData calls
		// initBlsj, which sends areaId.
		initFwtSpinner(fwtData);
		initBlywData();
		initBlrqSpinner(blrqList);
	}

	/**
	 * 初始化获取办理时间
	 */
	private void initBlsj() {
		// Slot queries are keyed by hall, item and the selected date. A failed put is only logged.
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
						JSONArray jsonArray;
						try {
							// A reply without "returnObj" throws and is logged, and the earlier
							// slots stay as they were.
							jsonArray = response.getJSONArray("returnObj");
							// Cleared first, so each reply replaces the slot list instead of
							// adding to it.
							blsjData.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								BlsjEntity blsjEntity = gson.fromJson(
										jsonArray.getString(i),
										BlsjEntity.class);
								blsjData.add(blsjEntity);
							}
							initBlsjSpinner();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						// On failure the shown slot and blsjEntity are cleared, so confirming
						// reports that no time is chosen until a later query succeeds.
						tv_blsj.setText("");
						blsjList.clear();
						blsjEntity = null;
						if (blsjAdapter != null) {
							blsjAdapter.setDataList(blsjList);
							blsjAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * 初始化办理时间spinner
	 */
	protected void initBlsjSpinner() {
		// Rebuilt from blsjData in order, so each label's position matches its entity.
		blsjList.clear();
		for (BlsjEntity blsjEntity : blsjData) {
			blsjList.add(blsjEntity.getStartTime() + "~"
					+ blsjEntity.getEndTime());
		}
		// The popup content is built once. Later replies only refresh the adapter and preselect
		// the first slot, or none if there is none. On the first call nothing is preselected, so
		// the slot passed in stays shown.
		if (blsjInflate == null) {
			blsjInflate = getLayoutInflater().inflate(R.layout.spinner_view,
					null);
			ListView lv_spinner = blsjInflate
					.findViewById(R.id.lv_spinner);
			blsjAdapter = new SpinnerAdapter(this, blsjList);
			lv_spinner.setAdapter(blsjAdapter);
			lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The same position indexes both lists because initBlsjSpinner filled them in
					// one loop.
					blsjEntity = blsjData.get(position);
					tv_blsj.setText(blsjList.get(position));
					popupWindow.dismiss();
					popupWindow = null;
				}
			});
		} else {
			blsjAdapter.setDataList(blsjList);
			blsjAdapter.notifyDataSetChanged();
			// For example, if a reply has two slots A~B and C~D, the label shows A~B and
			// blsjEntity becomes the first slot; an empty reply shows "" and leaves nothing
			// selected.
			tv_blsj.setText(blsjList.isEmpty() ? "" : blsjList.get(0));
			blsjEntity = blsjData.isEmpty() ? null : blsjData.get(0);
		}

	}

	/**
	 * 初始化办理日期spinner
	 * 
	 * @param blrqList
	 */
	private void initBlrqSpinner(final ArrayList<BlrqEntity> blrqList) {
		// The date list comes only from the Intent and is built once, so it never changes while
		// this screen is open.
		ArrayList<String> mDataList = new ArrayList<String>();
		for (BlrqEntity blrqEntity : blrqList) {
			mDataList.add(blrqEntity.getDate() + "(" + blrqEntity.getWeek()
					+ ")");
		}
		blrqInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = blrqInflate
				.findViewById(R.id.lv_spinner);
		SpinnerAdapter blrqAdapter = new SpinnerAdapter(this, mDataList);
		lv_spinner.setAdapter(blrqAdapter);
		lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A new date keeps the hall and item but needs fresh slots, so initBlsj runs with
				// the new date.
				blrqEntity = blrqList.get(position);
				tv_blrq.setText(blrqEntity.getDate() + "("
						+ blrqEntity.getWeek() + ")");
				popupWindow.dismiss();
				popupWindow = null;
				initBlsj();
			}
		});
	}

	/**
	 * 初始化服务厅spinner
	 */
	protected void initFwtSpinner(final ArrayList<BstcxEntity> fwtData) {
		// Called only from init, so fwtList is filled once and never holds duplicates. If no hall
		// matches ticketPoolId, areaId stays null and the hall label stays as it was; if several
		// match, the last one wins.
		for (BstcxEntity bstcxEntity : fwtData) {
			fwtList.add(bstcxEntity.getAreaName());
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
				// fwtData and fwtList share indices because both come from the same loop.
				areaId = fwtData.get(position).getAreaId(); // 定位
				ticketPoolId = fwtData.get(position).getTicketPoolId();
				popupWindow.dismiss();
				popupWindow = null;
				// The old hall's slots go at once, so none of them can be booked for the new hall.
				tv_blsj.setText("");
				blsjEntity = null;
				blsjData.clear();
				initBlsjSpinner();
				// The new pool's items decide the ticketTitemId that the next slot query uses.
				initBlywData();
			}
		});
	}

	/**
	 * 初始化办理事项
	 */
	private void initBlywData() {
		JSONObject params = new JSONObject();
		try {
			// Items are looked up by pool id alone.
			params.put("ticketPoolId", ticketPoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getBlywcxInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						JSONArray jsonArray;
						try {
							jsonArray = response.getJSONArray("returnObj");

							// Both lists are cleared together so that a position means the same
							// item in each.
							blywList.clear();
							blywData.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								BlywcxEntity blywcxEntity = gson.fromJson(
										jsonArray.get(i).toString(),
										BlywcxEntity.class);
								blywData.add(blywcxEntity);
								blywList.add(blywcxEntity.getTitemName());
								// Names are matched against the current titemName. A match sets
								// ticketTitemId and starts a slot request for each matching item;
								// without one a reload takes the first item in initBlywSpinner.
								if (titemName.equals(blywcxEntity
										.getTitemName())) {
									ticketTitemId = blywcxEntity
											.getTicketTitemId();
									initBlsj();// 初始化办理时间
								}
							}
							// Runs after the loop, so the spinner and the name check see the
							// complete new list.
							initBlywSpinner();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Failures are ignored; the lists, labels and selection keep their previous
					// values.
					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	/**
	 * 初始化spinner中的办理事项数据
	 */
	protected void initBlywSpinner() {
		// As with the slot list, the first reply only builds the popup. On later replies the item
		// of the same name stays (the loop in initBlywData took its id and asked for its slots); a
		// hall without it takes its first item and queries its slots, or none if it has none.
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
					// A picked item replaces the remembered name, so later hall changes try to
					// keep this item.
					titemName = blywList.get(position);
					tv_blyw.setText(titemName);

					ticketTitemId = blywData.get(position).getTicketTitemId(); // 定位事项
					popupWindow.dismiss();
					popupWindow = null;
					// The slots depend on the item, so they are queried again for the current hall
					// and date.
					initBlsj();
				}
			});
		} else {
			blywAdapter.setDataList(blywList);
			blywAdapter.notifyDataSetChanged();
			// An empty list clears the item and its id, and no slot query is sent.
			if (blywList.isEmpty()) {
				titemName = "";
				ticketTitemId = null;
			} else if (!blywList.contains(titemName)) {
				titemName = blywList.get(0);

				ticketTitemId = blywData.get(0).getTicketTitemId(); // 定位事项

				initBlsj();
			}
			// Covers all three cases, so the label always shows the current titemName.
			tv_blyw.setText(titemName);
		}

	}

	/**
	 * Each spinner button shows its prebuilt content view under its label. The content built for
	 * the item and time lists stays null until their first reply (for the times, or a hall pick),
	 * so the popup can't open before then.
	 */
	@Click({ R.id.btn_fwt, R.id.btn_blyw, R.id.btn_blrq, R.id.btn_blsj,
			R.id.btn_qdyy })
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
		case R.id.btn_blsj:
			showSpinner(blsjInflate, tv_blsj);
			break;
		case R.id.btn_qdyy:
			// Only the confirm button submits; the other four only open their dropdowns.
			yyDataYz();
			break;
		default:
			break;
		}
	}

	/**
	 * 页面数据校验
	 */
	private void yyDataYz() {
		// Fields are trimmed, so input made only of spaces counts as empty.
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String nsrsbh = et_nsrsbh.getText().toString().trim();
		// Checks run in order and only the first problem is shown, e.g. both name and phone empty
		// gives only the name prompt.
		if ("".equals(name)) {
			ToastUtil.showToast("请输入姓名");
		} else if ("".equals(phone)) {
			ToastUtil.showToast("请输入手机号码");
		} else if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else if ((null == blsjEntity
				|| "".equals(blsjEntity.getScheduleId()) || null == blsjEntity
				.getScheduleId())) {
			ToastUtil.showToast("未选择预约时间");
		} else {
			// The selected slot's scheduleId is the only slot data sent; hall, item and date are
			// not posted.
			submitYyData(name, phone, nsrsbh, blsjEntity.getScheduleId());
		}
	}

	private void submitYyData(String name, String phone, String nsrsbh,
			String scheduleId) {
		// A failed put is only logged and the request is still sent.
		JSONObject params = new JSONObject();
		try {
			params.put("reservePerson", name);
			params.put("phone", phone);
			params.put("identityNo", nsrsbh);
			params.put("scheduleId", scheduleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getReserveInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							JSONObject jsonObject = response
									.getJSONObject("returnObj");
							// Only the exact string "success" counts as booked; any other result
							// text is shown as a toast.
							String result = jsonObject.getString("result");
							if (result.equals("success")) {
								showSuccessDialog(jsonObject.getString("pwd"));
							} else {
								ToastUtil.showToast(BsyyStepFiveActivity.this,
										result);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Network errors are ignored, so the form stays filled and the user can submit
					// again.
					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * 预约成功提示
	 */
	protected void showSuccessDialog(String dxm) {
		// The appointment code from "pwd" is appended to the success text.
		MyDialog dialog = new MyDialog(BsyyStepFiveActivity.this, "您已预约成功，预约码:"
				+ dxm);
		dialog.showWarnDialog();
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {
			@Override
			public void onDialogResult(int result) {
				// Whatever result the dialog returns, the screen closes.
				finish();
			}
		});
	}

	/**
	 * 根据自定义的view显示spinner
	 * 
	 * @param contentView
	 * @param anchorView
	 */
	private void showSpinner(View contentView, View anchor) {
		// 创建一个PopupWindow
		// 参数1：contentView 指定PopupWindow的内容
		// 参数2：width 指定PopupWindow的宽度
		// 参数3：height 指定PopupWindow的高度
		popupWindow = new PopupWindow(contentView, DisplayUtil.resize(500,
				DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(400,
				DisplayUtil.ScaleType.DENSITY));

		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		// Touches outside the popup dismiss it, which together with setFocusable lets the user
		// close the dropdown without picking.
		popupWindow.setOutsideTouchable(true);
		// The empty background drawable is what lets PopupWindow act on outside touches and the
		// back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 将窗口显示在指定控件位置
		popupWindow.showAsDropDown(anchor, 0,
				DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));
	}
}
