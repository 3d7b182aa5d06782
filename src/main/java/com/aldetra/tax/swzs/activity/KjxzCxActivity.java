/*
 * Collects search criteria for a course listing and hands the server's first page of results to
 * the list screen. initSpinner builds a popup list of eight course types, and clicking one sets
 * choseXmdm and the label text; showSpinner shows that popup under tv_spinner. The search button
 * reads the two text fields, and SubmitData posts them with any chosen type and page 1. On success
 * it parses returnObj.resultList into kjxzList and starts KjxzListActivity_ with the list and the
 * title.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.swzs.entity.KjxzListEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_kcgg_cx)
public class KjxzCxActivity extends BaseActivity {


	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	TextView tv_nsrsbh, tv_kjmc, tv_xmdm, tv_spinner;
	@ViewById
	EditText et_nsrsbh, et_kjmc;

	private String titleName;
	private PopupWindow popupWindow;
	/**
	 * Empty means no type is chosen, and SubmitData then omits kclx; otherwise it holds the code
	 * set by the spinner click.
	 */
	private String choseXmdm = "";
	/**
	 * Inflated once in initSpinner and reused as the popup content each time showSpinner runs.
	 */
	private View szInflate;
	ArrayList<KjxzListEntity> kjxzList = new ArrayList<KjxzListEntity>();

	@AfterViews
	void init() {
		// initUI only relabels the shared layout's fields. initSpinner must run before any
		// tv_spinner click, because showSpinner uses szInflate.
		initUI();
		initSpinner();
		titleName = getIntent().getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
	}

	private void initSpinner() {
		// Order matters: each index here must match the case in onItemClick that sets the type
		// code. For example, position 2 shows the third label and sets xfs.
		final ArrayList<String> list = new ArrayList<String>();
		list.add("增值税");
		list.add("企业所得税");
		list.add("消费税");
		list.add("出口退税");
		list.add("国际税收（非居民）");
		list.add("征收管理");
		list.add("车购税");
		list.add("其他");
		szInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = szInflate.findViewById(R.id.lv_spinner);

		SpinnerAdapter szAdapter = new SpinnerAdapter(this, list);
		lv_spinner.setAdapter(szAdapter);
		lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					// 增值税
					choseXmdm = "zzs";
					break;
				case 1:
					// 企业所得税
					choseXmdm = "qysds";
					break;
				case 2:
					// 消费税
					choseXmdm = "xfs";
					break;
				case 3:
					// 出口退税
					choseXmdm = "ckts";
					break;
				case 4:
					// 国际税收
					choseXmdm = "gjss";
					break;
				case 5:
					// 征收管理
					choseXmdm = "zsgl";
					break;
				case 6:
					// 车购税
					choseXmdm = "cgs";
					break;
				case 7:
					// 其他
					choseXmdm = "qt";
					break;

				default:
					break;
				}
				// popupWindow is non-null here because the list is only visible inside the popup,
				// which showSpinner creates before showing it.
				tv_spinner.setText(list.get(position));
				popupWindow.dismiss();
			}
		});
	}

	private void initUI() {
		// The layout's taxpayer-id row is reused as the course-name field, so et_nsrsbh supplies
		// kcmc.
		tv_nsrsbh.setText("课程名称");
		et_nsrsbh.setHint("请输入课程名称");
		tv_xmdm.setText("课程类型");

	}

	@Click({ R.id.btn_search, R.id.tv_spinner })
	void onBtnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			YzEditData();
			break;
		case R.id.tv_spinner:
			showSpinner(szInflate, tv_spinner);
			break;

		default:
			break;
		}
	}

	private void SubmitData(String kcmc, String kjmc) {
		JSONObject params = new JSONObject();
		try {
			// Empty fields are left out so the server applies no filter for them. page is always 1
			// because this screen only fetches the first page.
			if (!"".equals(kcmc)) {
				params.put("kcmc", kcmc);
			}
			if (!"".equals(kjmc)) {
				params.put("kjmc", kjmc);

			}
			if (!"".equals(choseXmdm)) {
				params.put("kclx", choseXmdm);

			}
			params.put("page", 1);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getKjxxlbInfo(), params, new IObjRequestListener() {
			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = response
							.getJSONObject("returnObj");
					JSONArray jsonArray = jsonObject.getJSONArray("resultList");
					// Gson maps each element, turned back into a string, to a KjxzListEntity. A
					// missing returnObj or resultList throws JSONException, and no screen opens.
					for (int i = 0; i < jsonArray.length(); i++) {
						KjxzListEntity kjxzListEntity = gson.fromJson(
								jsonArray.get(i).toString(),
								KjxzListEntity.class);
						kjxzList.add(kjxzListEntity);
					}
					Intent _intent = new Intent(KjxzCxActivity.this,
							KjxzListActivity_.class);
					_intent.putExtra("titleName", titleName);
					// The list screen shows these entries directly instead of requesting them; no
					// total is passed.
					_intent.putParcelableArrayListExtra("kjxzList", kjxzList);

					startActivity(_intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
			}
		});

	}

	private void YzEditData() {
		String kcmc = et_nsrsbh.getText().toString();
		String kjmc = et_kjmc.getText().toString();
		SubmitData(kcmc, kjmc);

	}

	private void showSpinner(View contentView, View anchor) {
		if (popupWindow == null) {

			// Created on first use only. The sizes 300 by 400 are scaled by DisplayUtil using
			// density scaling.
			popupWindow = new PopupWindow(contentView, DisplayUtil.resize(300,
					DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(400,
					DisplayUtil.ScaleType.DENSITY));

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set so the outside-touch and focus settings take effect and
			// tapping elsewhere or pressing back dismisses the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

		}

		popupWindow.showAsDropDown(anchor);
	}
}
