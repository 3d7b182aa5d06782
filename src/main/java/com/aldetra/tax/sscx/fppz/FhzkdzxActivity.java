/*
 * Builds a query form from the locked taxpayer ID in Constant.mNsrsbh, an optional supplier
 * taxpayer ID and document number typed into relabelled fields, and an optional type picked from a
 * four-item popup list. initSpinner inflates the list view once into lxInflate, and each tap on
 * tv_spinner wraps it in a new PopupWindow. Choosing an item stores its row index as the code in
 * choseXmdm and closes the popup. Searching posts only the non-empty values plus page 1, and a
 * reply with returnObj opens FhzkdzxListActivity with the rows, column keys, URL and request body,
 * so that screen can fetch further pages.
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
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.sscx.entity.FhzkdzxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_fhzkd_zx)
public class FhzkdzxActivity extends BaseActivity {
	@ViewById
	EditText et_nsrsbh;

	@ViewById
	EditText et_yjrqq;

	@ViewById
	EditText et_yjrqz;

	@ViewById
	TextView tv_nsrsbh;

	@ViewById
	TextView tv_rqq;

	@ViewById
	TextView tv_rqz;

	@ViewById
	TextView tv_xmdm;

	@ViewById
	TextView tv_spinner;

	@ViewById
	CommonActionBar commonActionBar;

	private View lxInflate;

	private PopupWindow popupWindow;

	private String titleName;

	/**
	 * Stays empty until an item is picked, and while empty no fhlx key is sent. It holds the
	 * picked row index as a string; for example, tapping 保全 (row 2) sets "2".
	 */
	private String choseXmdm = "";

	@AfterViews
	void init() {
		initUI();
		initSpinner();

		titleName = getIntent().getStringExtra("titleName");
		commonActionBar.setTitle(titleName);
	}

	private void initSpinner() {
		final ArrayList<String> list = new ArrayList<String>();

		list.add("发函暂扣");
		list.add("疑点暂扣");
		list.add("保全");
		list.add("解除保全");

		// Inflated once with no parent, then reused as the content of every popup that showSpinner
		// creates.
		lxInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);

		ListView lv_spinner = lxInflate.findViewById(R.id.lv_spinner);
		SpinnerAdapter adapter = new SpinnerAdapter(FhzkdzxActivity.this, list);
		lv_spinner.setAdapter(adapter);
		lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code sent is the row position, so the order of the list.add calls above must
				// match these cases.
				switch (position) {
				case 0:
					choseXmdm = "0";
					tv_spinner.setText("发函暂扣");
					break;

				case 1:
					choseXmdm = "1";
					tv_spinner.setText("疑点暂扣");
					break;

				case 2:
					choseXmdm = "2";
					tv_spinner.setText("保全");
					break;

				case 3:
					choseXmdm = "3";
					tv_spinner.setText("解除保全");
					break;

				default:
					break;
				}
				// popupWindow is always set when a row is tapped, because the list is only visible
				// inside it. Clearing it drops the closed popup, and the next tap on tv_spinner
				// builds a new one.
				popupWindow.dismiss();
				popupWindow = null;

			}
		});
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		et_nsrsbh.setEnabled(false);
		et_nsrsbh.setText(Constant.mNsrsbh);

		// The layout's generic labels and inputs are relabelled: et_yjrqq takes the supplier
		// taxpayer ID and et_yjrqz the document number.
		tv_rqq.setText("供货方纳税人识别号:");
		tv_rqz.setText("单证号:");
		tv_xmdm.setText("查询类型:");
		et_yjrqq.setHint("请输入供货方纳税人识别号");
		et_yjrqz.setHint("请输入单证号");
	}

	@Click({ R.id.btn_search, R.id.tv_spinner })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			YzEditData();
			break;

		case R.id.tv_spinner:// 发函类型

			showSpinner(lxInflate, tv_spinner);
			break;

		default:
			break;
		}
	}

	/**
	 * 下拉列表
	 */
	private void showSpinner(View contentView, View anchor) {

		popupWindow = new PopupWindow(contentView, DisplayUtil.resize(300, DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(300, DisplayUtil.ScaleType.DENSITY));
		// Focusable lets the popup take touch focus and the back key while open; outside touch
		// lets a tap elsewhere close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 相对某个控件的位置，有偏移
		popupWindow.showAsDropDown(anchor, 0, DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));

	}

	/**
	 * 提交
	 */
	private void SubmitData(String nsrsbh, String ghfnsrsbh, String dzh) {
		final JSONObject js = new JSONObject();
		try {
			js.put("nsrsbh", nsrsbh);
			// Empty optional inputs are left out rather than sent as empty strings. For example, a
			// document number alone with no type picked gives {nsrsbh, dzh, page: 1}.
			if (!"".equals(ghfnsrsbh)) {
				js.put("ghfnsrsbh", ghfnsrsbh);
			}
			if (!"".equals(dzh)) {
				js.put("dzh", dzh);
			}
			if (!"".equals(choseXmdm)) {
				js.put("fhlx", choseXmdm);
			}
			// The list screen later copies this body and replaces only page to fetch further
			// pages.
			js.put("page", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getFhzkdzxxInfo(), js, new IObjRequestListener() {
			@Override
			public void onSuccess(JSONObject response) {
				if (response.has("returnObj")) {
					Intent intent = new Intent(FhzkdzxActivity.this, FhzkdzxListActivity.class);
					try {
						intent.putExtra("jsonData", response.getJSONObject("returnObj").toString());
						intent.putExtra("titleName", titleName);
						intent.putExtra("curTitles", FhzkdzxEntity.getTitle());
						intent.putExtra("mUrl", Constant.getFhzkdzxxInfo());
						intent.putExtra("params", js.toString());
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
	 * 验证修改填写的数据
	 */
	private void YzEditData() {
		String nsrsbh = et_nsrsbh.getText().toString();
		String ghfnsrsbh = et_yjrqq.getText().toString();
		String dzh = et_yjrqz.getText().toString();

		// Only the locked taxpayer ID is required; the two typed fields and the type may all be
		// empty.
		if ("".equals(nsrsbh)) {
			ToastUtil.showToast("请输入纳税人识别号");
		} else {
			SubmitData(nsrsbh, ghfnsrsbh, dzh);
		}
	}
}
