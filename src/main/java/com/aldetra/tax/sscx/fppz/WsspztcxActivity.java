/*
 * Lets the user look up approval item statuses for the taxpayer in Constant.mNsrsbh, optionally
 * filtered by an application date range and by a status picked from a list the server supplies. On
 * start the labels are set, the status list is requested and a popup list is built; the request's
 * success callback rebuilds that popup from the parsed entries. Tapping the status field shows the
 * popup, and picking an item stores its code in choseXmdm. The search button checks the taxpayer
 * id, posts the query and, when the response carries returnObj, opens BasicListInfoActivity with
 * the results and the request that produced them.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.WsspztEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_fhzkd_zx)
public class WsspztcxActivity extends BaseActivity {
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	TextView tv_nsrsbh, tv_spinner, tv_xmdm, tv_rqq, tv_rqz;
	@ViewById
	EditText et_nsrsbh, et_yjrqq, et_yjrqz;

	/**
	 * choseXmdm holds the zt_dm of the picked status and stays empty until a pick, in which case
	 * SubmitData leaves spsxzt_dm out; titleName comes from the launching intent and is passed on
	 * to the result screen.
	 */
	private String choseXmdm = "", titleName;
	private View lxInflate;
	private PopupWindow popupWindow;
	/**
	 * spinnerList holds parsed status entries and list their zt_mc labels; the click handler reads
	 * both at the same position, so entry and label must sit at matching indexes.
	 */
	ArrayList<Spsxzt> spinnerList = new ArrayList<Spsxzt>();
	ArrayList<String> list = new ArrayList<String>();

	@AfterViews
	void init() {
		initUI();
		// initSpinner runs here and again from this request's success callback, so the popup
		// exists even when the status list never loads.
		initSpinnerData();
		initSpinner();
		
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
	}

	/**
	 * 初始化spinner项中的数据
	 */
	private void initSpinnerData() {
		// The status list is requested with an empty JSON body.
		JSONObject params = new JSONObject();
		VolleyService.postObjectWithLoading(Constant.getSpsxztcxInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						Gson gson = new Gson();
						JSONArray jsonArray;
						try {
							// Each returnObj element is mapped by Gson onto Spsxzt by field name;
							// if returnObj is missing or not an array, the JSONException is only
							// printed and no entries are added.
							jsonArray = response.getJSONArray("returnObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								Spsxzt spsxzt = gson.fromJson(jsonArray.get(i).toString(),
										Spsxzt.class);
								spinnerList.add(spsxzt);
							}
							initSpinner();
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
	 * 初始化Spinner布局
	 */
	private void initSpinner() {
		// Labels are appended without clearing list, and each call inflates a fresh spinner_view
		// and replaces lxInflate, which showSpinner uses as the popup content.
		for (Spsxzt mSpsxzt : spinnerList) {
			list.add(mSpsxzt.zt_mc);
		}
		lxInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = lxInflate.findViewById(R.id.lv_spinner);
		SpinnerAdapter adapter = new SpinnerAdapter(WsspztcxActivity.this, list);
		lv_spinner.setAdapter(adapter);
		lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position gives the code from spinnerList and the label from list; the popup
				// is dismissed and the field set to null, and the next tap on tv_spinner creates a
				// new one.
				choseXmdm = spinnerList.get(position).zt_dm;
				tv_spinner.setText(list.get(position));
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	private void initUI() {
		// The taxpayer id is filled from Constant.mNsrsbh and locked, so only the dates and the
		// status are user input.
		et_nsrsbh.setEnabled(false);
		et_nsrsbh.setText(Constant.mNsrsbh);
		tv_rqq.setText("申请日期起:");
		tv_rqz.setText("申请日期止:");
		tv_xmdm.setText("审批事项状态:");

		et_yjrqq.setHint("请输入申请日期起");
		et_yjrqz.setHint("请输入申请日期止");
	}

	@Click({ R.id.btn_search, R.id.tv_spinner })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			YzEditData();
			break;
		case R.id.tv_spinner:
			showSpinner(lxInflate, tv_spinner);
			break;
		}
	}

	/**
	 * 加载Spinner布局
	 * 
	 * @param contentView
	 * @param anchor
	 */
	private void showSpinner(View contentView, View anchor) {
		// A new popup is created on every tap: 300 by 300, shown 10 below the anchor, each size
		// passed through DisplayUtil.resize with density scaling.
		popupWindow = new PopupWindow(contentView, DisplayUtil.resize(300,
				DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(300, DisplayUtil.ScaleType.DENSITY));
		// Focusable and outside-touchable with a background drawable lets a touch outside close
		// the popup without a pick; choseXmdm then keeps its earlier value.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchor, 0,
				DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));
	}

	private void SubmitData(String nsrsbh, String sqrqq, String sqrqz) {
		final JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
			// Empty dates and an unpicked status are left out of the body rather than sent as
			// empty strings; page is always 1.
			if (!"".equals(sqrqq)) {
				params.put("sqrqq", sqrqq);
			}
			if (!"".equals(sqrqz)) {
				params.put("sqrqz", sqrqz);
			}
			if (!"".equals(choseXmdm)) {
				params.put("spsxzt_dm", choseXmdm);
			}
			params.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getWsspcxInfo(), params,
				new IObjRequestListener() {
					@Override
					public void onSuccess(JSONObject response) {
						// Only a response containing returnObj opens the list screen; otherwise,
						// and on errors, nothing further happens.
						if (response.has("returnObj")) {
							Intent intent = new Intent(WsspztcxActivity.this,
									BasicListInfoActivity.class);
							try {
								// The result screen gets the returnObj object as text, the column
								// titles, the URL and this request body, so it holds both the
								// first page and the request behind it.
								intent.putExtra("jsonData",
										response.getJSONObject("returnObj").toString());
								intent.putExtra("titleName", titleName);
								intent.putExtra("curTitles", WsspztEntity.getTitle());
								intent.putExtra("mUrl", Constant.getWsspcxInfo());
								intent.putExtra("params", params.toString());
								startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * 验证输入框中的数据
	 */
	private void YzEditData() {
		String nsrsbh = et_nsrsbh.getText().toString();
		String sqrqq = et_yjrqq.getText().toString();
		String sqrqz = et_yjrqz.getText().toString();
		// Only the taxpayer id is required; the dates are sent as typed, with no format check.
		if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else {
			SubmitData(nsrsbh, sqrqq, sqrqz);
		}
	}

	/**
	 * Gson target for one status entry: zt_dm is the code sent as spsxzt_dm, zt_mc is the label
	 * shown in the list.
	 */
	class Spsxzt {
		String zt_dm;
		String zt_mc;
	}
}
