/*
 * Runs a multi-step screen for filing a request, with each step gated on a server answer. First it
 * posts the current Constant.mNsrsbh to a count endpoint, then to a validation endpoint, and only
 * then builds the list header and footer and starts four parallel loads. Those loads fill the
 * shared lists gpxxList, spdzList and fpzlList and the nsrjbxxEntity field, and each callback
 * binds its own part of the views. The user edits rows in listData and picks values from popups
 * that share the single popupWindow field. Submit packs the selections, a timestamp and an MD5
 * signature into one URL string and posts it.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MD5Util;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.bmbs.adapter.FpxxOprAdapter;
import com.aldetra.tax.bmbs.entity.FpxxOpr;
import com.aldetra.tax.bmbs.entity.FpzlEntity;
import com.aldetra.tax.bmbs.entity.Gpxx;
import com.aldetra.tax.bmbs.entity.NsrjbxxEntity;
import com.aldetra.tax.bmbs.entity.Spdz;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：SkFpslsqActivity 
 * 功能：税控发票受理申请
 */
@EActivity(R.layout.activity_fpslsq)
public class SkFpslsqActivity extends BaseActivity implements View.OnClickListener {

	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	ListView lv_baseInfo;
	/**
	 * Read once when the activity object is built; getDataUrl appends the timestamp, signature and
	 * parameter text directly after it, so the request carries all of its data in the URL.
	 */
	String baseUrl = Constant.getSaveSkSlsqInfo();

	/**
	 * Set only by the initInfoData callback; getDataUrl reads its fields without a null check, so
	 * that load has to finish before submit.
	 */
	private NsrjbxxEntity nsrjbxxEntity;
	private TextView tv_nsrsbh;
	private TextView tv_nsrmc;
	private TextView tv_zyswjg;
	private TextView tv_scjydz;

	@AfterViews
	void init() {
		commonActionBar.setTitle(getResources().getString(R.string.title_skfpslsq));
		isHaveGprInfo(Constant.mNsrsbh);
	}

	/**
	 * First gate: the server must report "1" in returnObj before anything else is requested, so
	 * nothing but the action bar is built until both gates pass.
	 */
	private void isHaveGprInfo(final String nsrsbh) {
		//判断上账号下是否有购票人信息
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getGprjbxxCountInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							String flag = response.getString("returnObj");
							// Only the exact string "1" passes; any other value, such as "0",
							// shows the dialog that can lead to GprJbxxLrActivity_ and then closes
							// this screen.
							if ("1".equals(flag)) {
								isHaveSkzg(nsrsbh);
							} else {
								showWarnDialog("请先填写购票人基本信息!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A network error leaves the screen as it is, with no list content and no
					// dialog.
					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * Second gate: any success response passes without inspecting its body, and only an error
	 * response shows its message and closes the screen.
	 */
	protected void isHaveSkzg(final String nsrsbh) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getValidateSkfpInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						// initUI has to run first because it assigns the TextViews and mAdapter
						// that all four load callbacks write into; the four requests then finish
						// in any order.
						initUI();
						initInfoData(nsrsbh);
						initGprxxData(nsrsbh);
						initSpdzData(nsrsbh);
						initFpzlData(nsrsbh);
					}

					@Override
					public void onError(VolleyError error) {
						showFailDialog(error.getMessage());
					}
				});
	}

	/**
	 * Used for hard failures: whatever button is pressed, the activity finishes.
	 */
	protected void showFailDialog(String context) {
		MyDialog dialog = new MyDialog(this, context);
		dialog.showWarnDialog();
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {

			@Override
			public void onDialogResult(int result) {
				
				finish();
			}
		});
	}

	/**
	 * Loads the selectable addresses into spdzList and then builds their popup; tv_lpdz stays
	 * empty if no usable address comes back.
	 */
	protected void initSpdzData(String nsrsbh) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getSpdzInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								Spdz spdz = gson.fromJson(jsonArray.get(i)
										.toString(), Spdz.class);
								// Only an exactly empty string is skipped, so ["A", "", "B"]
								// yields spdzList [A, B]; a null spdz would not equal "" and would
								// still be added.
								if(!"".equals(spdz.getSpdz())){
									spdzList.add(spdz.getSpdz());
								}								
							}
							initFpdzUI();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * Loads every entry into gpxxList in server order; the first one becomes the default selection
	 * in initGpxxUI.
	 */
	protected void initGprxxData(String nsrsbh) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getGprxxInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								Gpxx gpxx = gson.fromJson(jsonArray.get(i)
										.toString(), Gpxx.class);
								gpxxList.add(gpxx);
							}
							initGpxxUI();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * Expects at least one entry in gpxxList: get(0) on an empty list throws, and that exception
	 * is not caught by the JSONException handler in the callback.
	 */
	protected void initGpxxUI() {
		zjhmMap = new HashMap<String, String>();
		// Maps the type code to the label shown before the number; an unmapped code gives the text
		// "null:", and code "20" gives "护照:".
		zjhmMap.put("10", "身份证");
		zjhmMap.put("20", "护照");
		zjhmMap.put("30", "军官证");
		zjhmMap.put("40", "驾驶证");
		zjhmMap.put("90", "其他证件");
		mGpxx = gpxxList.get(0);
		tv_jbrxm.setText(mGpxx.getGprxm());
		tv_zjlx.setText(zjhmMap.get(mGpxx.getGprzjlx()) + ":");
		tv_yddh.setText(mGpxx.getGprdh());
		tv_zjhm.setText(mGpxx.getGprzjhm());
		ArrayList<String> jbrList = new ArrayList<String>();
		for (Gpxx jbrxx : gpxxList) {
			jbrList.add(jbrxx.getGprxm());
		}
		// The inflated list is kept in jbrInflate and reused as the popup content each time
		// tv_jbrxm is clicked.
		jbrInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = jbrInflate
				.findViewById(R.id.lv_spinner);
		SpinnerAdapter jbrAdapter = new SpinnerAdapter(this, jbrList);
		lv_spinner.setAdapter(jbrAdapter);
		lv_spinner
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Replaces mGpxx, which getDataUrl later reads, so the selected person is
						// what gets submitted.
						mGpxx = gpxxList.get(position);
						tv_jbrxm.setText(mGpxx.getGprxm());
						tv_yddh.setText(mGpxx.getGprdh());
						tv_zjlx.setText(zjhmMap.get(mGpxx.getGprzjlx()) + ":");
						tv_zjhm.setText(mGpxx.getGprzjhm());
						popupWindow.dismiss();
						popupWindow = null;
					}
				});
	}

	/**
	 * Fills fpzlList; once the list is complete, initFpzlSpinner builds the popup and adds the
	 * first default row.
	 */
	protected void initFpzlData(String nsrsbh) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getSkfpzlInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								FpzlEntity fpzl = gson.fromJson(jsonArray
										.get(i).toString(), FpzlEntity.class);
								fpzlList.add(fpzl);
							}
							initFpzlSpinner();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * The popup rows follow fpzlList order, so a click position indexes fpzlList directly.
	 */
	protected void initFpzlSpinner() {
		ArrayList<String> fpzlSp = new ArrayList<String>();
		for (FpzlEntity fpzl : fpzlList) {
			fpzlSp.add(fpzl.getFpzlmc());
		}
		fpzlInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = fpzlInflate
				.findViewById(R.id.lv_spinner);
		SpinnerAdapter fpzlAdapter = new SpinnerAdapter(this, fpzlSp);
		lv_spinner.setAdapter(fpzlAdapter);
		lv_spinner
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// mposition was set from the clicked row's tag in onClick just before this
						// popup opened, so the chosen type is written into that row of listData.
						FpxxOpr fpxxOpr = listData.get(mposition);
						fpxxOpr.setFpzldm(fpzlList.get(position).getFpzldm());
						fpxxOpr.setFpzlmc(fpzlList.get(position).getFpzlmc());
						mAdapter.notifyDataSetChanged();
						popupWindow.dismiss();
						popupWindow = null;

					}
				});
		// Adds one row as soon as the types are known, so the form starts with a single row using
		// the first type.
		AddView();

	}

	/**
	 * Also used by the add button; it does nothing until fpzlList has loaded, because each new row
	 * takes its code and name from fpzlList[0].
	 */
	protected void AddView() {
		if (fpzlList.isEmpty()) {
			return;
		}
		FpzlEntity fpzlEntity = fpzlList.get(0);
		// New rows start unchosen, so a delete does not remove them until the adapter marks them
		// as chosen.
		FpxxOpr opr = new FpxxOpr(false, fpzlEntity.getFpzldm(),
				fpzlEntity.getFpzlmc(), "1");
		listData.add(opr);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Selects the first address as the default value of mSpdz, which getDataUrl requires to be
	 * non-null before it will submit.
	 */
	protected void initFpdzUI() {
		if (spdzList.isEmpty()) {
			return;
		}
		String spdz = spdzList.get(0);
		tv_lpdz.setText(spdz);
		mSpdz = spdz;
		// spdzInflate is only created when at least one address exists; otherwise it stays null.
		spdzInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = spdzInflate
				.findViewById(R.id.lv_spinner);
		SpinnerAdapter spdzAdapter = new SpinnerAdapter(this, spdzList);
		lv_spinner.setAdapter(spdzAdapter);
		lv_spinner
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tv_lpdz.setText(spdzList.get(position));
						mSpdz = spdzList.get(position);
						popupWindow.dismiss();
						popupWindow = null;
					}
				});
	}

	/**
	 * Builds the fixed parts around the editable rows: the header holds the loaded details and the
	 * add/delete buttons, and the footer holds the person, address and submit controls.
	 */
	protected void initUI() {
		// headview
		View headView = getLayoutInflater().inflate(
				R.layout.fpsl_sq_headview, null);
		tv_nsrsbh = headView.findViewById(R.id.tv_nsrsbh);
		tv_nsrmc = headView.findViewById(R.id.tv_nsrmc);
		tv_zyswjg = headView.findViewById(R.id.tv_zyswjg);
		tv_scjydz = headView.findViewById(R.id.tv_scjydz);
		Button btn_add_fpxx = headView.findViewById(R.id.btn_add_fpxx);
		Button btn_del_fpxx = headView.findViewById(R.id.btn_del_fpxx);
		btn_add_fpxx.setOnClickListener(this);
		btn_del_fpxx.setOnClickListener(this);
		// Header and footer are added before setAdapter, which older ListView versions require for
		// addHeaderView and addFooterView.
		lv_baseInfo.addHeaderView(headView);

		// tailview
		View tailView = getLayoutInflater().inflate(R.layout.fpsl_sq_tailview,
				null);
		tv_jbrxm = tailView.findViewById(R.id.tv_jbrxm);
		tv_yddh = tailView.findViewById(R.id.tv_yddh);
		tv_zjhm = tailView.findViewById(R.id.tv_zjhm);
		tv_zjlx = tailView.findViewById(R.id.tv_zjlx);
		tv_lpdz = tailView.findViewById(R.id.tv_lpdz);
		Button btn_submit = tailView.findViewById(R.id.btn_submit);
		tv_jbrxm.setOnClickListener(this);
		tv_lpdz.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		lv_baseInfo.addFooterView(tailView);

		// The adapter is bound to listData itself, so add, delete and type changes only need
		// notifyDataSetChanged.
		mAdapter = new FpxxOprAdapter(this, listData);
		lv_baseInfo.setAdapter(mAdapter);

	}

	/**
	 * Loads the single object in returnObj; a response that fails to parse is only printed and
	 * leaves nsrjbxxEntity null.
	 */
	protected void initInfoData(String nsrsbh) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getNsrjbxxInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						try {
							nsrjbxxEntity = gson.fromJson(
									response.getJSONObject("returnObj")
											.toString(), NsrjbxxEntity.class);
							initNsrUI(nsrjbxxEntity);

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						// This reuses the same dialog as the first gate, so confirming it also
						// opens GprJbxxLrActivity_.
						showWarnDialog("纳税人信息错误，请修改");

					}
				});

	}

	protected void initNsrUI(NsrjbxxEntity nsrjbxxEntity) {
		tv_nsrsbh.setText(nsrjbxxEntity.getNsrsbh());
		tv_nsrmc.setText(nsrjbxxEntity.getNsrmc());
		tv_zyswjg.setText(nsrjbxxEntity.getZgswjg());
		tv_scjydz.setText(nsrjbxxEntity.getScjydz());
	}

	/**
	 * Any dialog result closes this screen; RESULT_OK first starts GprJbxxLrActivity_.
	 */
	protected void showWarnDialog(String context) {
		MyDialog dialog = new MyDialog(this, context);
		dialog.showDialog();
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {

			@Override
			public void onDialogResult(int result) {
				if (result == MyDialog.RESULT_OK) {
					Intent intent = new Intent(SkFpslsqActivity.this,
							GprJbxxLrActivity_.class);
					startActivity(intent);
				}
				finish();
			}
		});
	}

	ArrayList<FpzlEntity> fpzlList = new ArrayList<FpzlEntity>();

	private TextView tv_jbrxm;

	private TextView tv_yddh;

	private TextView tv_zjhm;

	View jbrInflate;

	/**
	 * Holds the one popup that is currently shown; showSpinner replaces it, and the item handlers
	 * dismiss it and reset it to null.
	 */
	private PopupWindow popupWindow;

	private Gpxx mGpxx;

	ArrayList<String> spdzList = new ArrayList<String>();

	private HashMap<String, String> zjhmMap;

	ArrayList<Gpxx> gpxxList = new ArrayList<Gpxx>();

	private TextView tv_zjlx;

	private String mSpdz;

	private TextView tv_lpdz;

	View spdzInflate;

	/**
	 * Index into listData of the row whose type popup is open.
	 */
	private int mposition;

	/**
	 * Editable rows shared by the adapter, the add/delete buttons, the type popup and getDataUrl.
	 */
	ArrayList<FpxxOpr> listData = new ArrayList<FpxxOpr>();

	View fpzlInflate;

	private FpxxOprAdapter mAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jbrxm:
			showSpinner(jbrInflate, tv_jbrxm);
			break;
		case R.id.tv_lpdz:
			showSpinner(spdzInflate, tv_lpdz);
			break;
		case R.id.btn_add_fpxx:
			AddView();
			break;
		case R.id.btn_del_fpxx:
			// 删除选中项
			ArrayList<FpxxOpr> saveList = new ArrayList<FpxxOpr>();
			saveList.addAll(listData);
			for (FpxxOpr opr : saveList) {
				if (opr.isChoose()) {
					listData.remove(opr);
				}
			}
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_submit:
			try {
				getDataUrl();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_fpzlmc:
			// The row view's tag is cast to Integer as the row index; a null tag would fail on
			// unboxing.
			mposition = (Integer) v.getTag();
			showSpinner(fpzlInflate, v);
		default:
			break;
		}
	}

	/**
	 * Builds the request by concatenating strings rather than serializing objects. Names and
	 * addresses go through URLEncoder, which turns a space into '+', while codes, counts and the
	 * phone number are appended as they are.
	 */
	private void getDataUrl() throws UnsupportedEncodingException {
		// Only the address is checked here; the person and detail values are read without a check.
		if (mSpdz == null) {
			ToastUtil.showToast(this, "无领票地址");
			return;
		}
		StringBuilder mUrl = new StringBuilder();
		mUrl.append(baseUrl);
		final String Token = "YOUR_SIGNING_TOKEN";
		long currentTimeMillis = System.currentTimeMillis();
		// The signature is the MD5 of the millisecond timestamp text followed by the token text,
		// so for timestamp 1000 the hashed input starts with "1000".
		mUrl.append("\"timestamp\":\"" + currentTimeMillis
				+ "\",\"signature\":\""
				+ MD5Util.getMD5String(currentTimeMillis + Token)
				+ "\",\"parameter\":{\"");
		// With no rows, nothing is sent and a toast is shown instead.
		if (listData.size() > 0) {
			StringBuilder fpsj = new StringBuilder();
			fpsj.append("fpsj\":[");
			for (int i = 0; i < listData.size(); i++) {
				FpxxOpr fpxxOpr = listData.get(i);
				fpsj.append("{\"fpzl\":\"");
				fpsj.append(fpxxOpr.getFpzldm());
				fpsj.append("\",\"fpmc\":\"");
				fpsj.append(URLEncoder.encode(fpxxOpr.getFpzlmc(), "utf-8"));
				fpsj.append("\",\"slfpfs\":\"");
				fpsj.append(fpxxOpr.getNum());
				fpsj.append("\"},");
			}
			// Drops the comma after the last object, so two rows give [{…},{…}] and not
			// [{…},{…},].
			fpsj.delete(fpsj.length() - 1, fpsj.length());
			fpsj.append("],");

			mUrl.append(fpsj.toString());
			mUrl.append("\"nsrsbh\":\"");
			mUrl.append(nsrjbxxEntity.getNsrsbh());
			mUrl.append("\",\"nsrmc\":\"");
			mUrl.append(URLEncoder.encode(nsrjbxxEntity.getNsrmc(), "utf-8"));
			mUrl.append("\",\"swjgmc\":\"");
			mUrl.append(URLEncoder.encode(nsrjbxxEntity.getZgswjg(), "utf-8"));
			mUrl.append("\",\"scjydz\":\"");
			mUrl.append(URLEncoder.encode(nsrjbxxEntity.getScjydz(), "utf-8"));
			mUrl.append("\",\"fplqfs\":\"");
			mUrl.append("1");
			mUrl.append("\",\"gprxm\":\"");
			mUrl.append(URLEncoder.encode(mGpxx.getGprxm(), "utf-8"));
			mUrl.append("\",\"yddh\":\"");
			mUrl.append(mGpxx.getGprdh());
			mUrl.append("\",\"gprzjlx\":\"");
			mUrl.append(mGpxx.getGprzjlx());
			mUrl.append("\",\"gprzjhm\":\"");
			mUrl.append(URLEncoder.encode(mGpxx.getGprzjhm(), "utf-8"));
			mUrl.append("\",\"lpdz\":\"");
			mUrl.append(URLEncoder.encode(mSpdz, "utf-8"));
			// The first brace closes the parameter object and the second closes the level opened
			// before "timestamp", which is not written by this method.
			mUrl.append("\"}}");
			submitData(mUrl.toString());
		} else {
			ToastUtil.showToast(this, "无发票信息");
		}
	}

	private void submitData(String mUrl) {
		// The params body is null because all data is already inside the URL string.
		VolleyService.postObjectWithLoading(mUrl, null,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							String result = response.getString("returnObj");
							showSuccDialog(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});

	}

	/**
	 * Shows the server's returnObj text as the result; the screen closes on any button.
	 */
	protected void showSuccDialog(String result) {
		MyDialog dialog = new MyDialog(this, result);
		dialog.showWarnDialog();
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {
			@Override
			public void onDialogResult(int result) {
				finish();
			}
		});
	}

	/**
	 * The same inflated content view is reused every time its spinner opens; the previous popup is
	 * dismissed by a selection or an outside touch before the next one is created.
	 */
	private void showSpinner(View contentView, View anchor) {
		popupWindow = new PopupWindow(contentView, DisplayUtil.resize(300,
				DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(150, DisplayUtil.ScaleType.DENSITY));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background, together with setOutsideTouchable, lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchor);
	}
}
