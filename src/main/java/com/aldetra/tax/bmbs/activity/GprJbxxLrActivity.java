/*
 * Loads the buyer record for the taxpayer id in Constant.mNsrsbh and fills two buyer blocks (name,
 * phone, ID type, ID number) and three delivery addresses, which the user can then edit and save.
 * Both ID type pickers show the same five labels in a pop-up list anchored under their TextView.
 * The popupWindow field holds the pop-up on screen so a list click can close it. On save, yzData
 * requires at least one complete buyer and at least one address, then builds a signed request
 * string on top of baseUrl. submitData posts that string and closes the screen on success.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MD5Util;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.bmbs.entity.GprjbxxEntity;
import com.aldetra.tax.bmbs.entity.Gpxx;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购票方信息
 */
@SuppressWarnings("unused")
@EActivity(R.layout.activity_gpr_jbxx_lr)
public class GprJbxxLrActivity extends BaseActivity {

	/**
	 * Start of the save request; yzData appends the timestamp, signature and parameter text
	 * directly after it.
	 */
	String baseUrl = Constant.getSaveGprjbxxInfo();

	private View zjlxInflate1;
	private View zjlxInflate2;
	private SharedPreferences sp;
	/**
	 * Set by showSpinner for each opening; the item listeners dismiss it and reset it to null.
	 */
	private PopupWindow popupWindow;

	/**
	 * Code-to-label lookup, used when filling the ID type views from the loaded record.
	 */
	Map<String, String> zjhmMap;
	/**
	 * Label-to-code lookup, the inverse of zjhmMap, used when sending the chosen type. Its keys
	 * must match the labels in zjlxList exactly, or the lookup in yzData returns null.
	 */
	Map<String, String> zjlxMap;

	@ViewById
	TextView et_nsrmc;
	@ViewById
	TextView et_nsrsbh;
	@ViewById
	TextView tv_type_zj1;
	@ViewById
	TextView tv_type_zj2;

	@ViewById
	EditText et_name1;
	@ViewById
	EditText et_phone1;
	@ViewById
	EditText et_zjhm1;
	@ViewById
	EditText et_name2;
	@ViewById
	EditText et_phone2;
	@ViewById
	EditText et_zjhm2;

	@ViewById
	EditText et_address1;
	@ViewById
	EditText et_address2;
	@ViewById
	EditText et_address3;

	@AfterViews
	void init() {
		// The maps are created here, before the request, so they exist by the time the response
		// reaches initUI.
		initZjlxSpinner();
		initData(Constant.mNsrsbh);

	}

	/**
	 * 证件类型下拉框
	 */
	private void initZjlxSpinner() {
		zjhmMap = new HashMap<String, String>();
		zjhmMap.put("10", "身份证");
		zjhmMap.put("20", "护照");
		zjhmMap.put("30", "军官证");
		zjhmMap.put("40", "驾驶证");
		zjhmMap.put("90", "其他证件");

		zjlxMap = new HashMap<String, String>();
		zjlxMap.put("身份证", "10");
		zjlxMap.put("护照", "20");
		zjlxMap.put("军官证", "30");
		zjlxMap.put("驾驶证", "40");
		zjlxMap.put("其他证件", "90");

		// The list order fixes which label each click position maps to, so position 0 shows the
		// first label.
		final ArrayList<String> zjlxList = new ArrayList<String>();
		zjlxList.add("身份证");
		zjlxList.add("护照");
		zjlxList.add("军官证");
		zjlxList.add("驾驶证");
		zjlxList.add("其他证件");

		// A view can have only one parent, so each picker gets its own inflated content view over
		// the same label list.
		zjlxInflate1 = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner1 = zjlxInflate1.findViewById(R.id.lv_spinner);
		SpinnerAdapter zjlxAdapter = new SpinnerAdapter(this, zjlxList);
		lv_spinner1.setAdapter(zjlxAdapter);
		lv_spinner1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_type_zj1.setText(zjlxList.get(position));
				// Relies on showSpinner having assigned popupWindow before this list could be
				// shown and clicked.
				popupWindow.dismiss();
				popupWindow = null;
			}

		});

		zjlxInflate2 = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner2 = zjlxInflate2.findViewById(R.id.lv_spinner);
		SpinnerAdapter zjlxAdapter2 = new SpinnerAdapter(this, zjlxList);
		lv_spinner2.setAdapter(zjlxAdapter2);

		lv_spinner2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_type_zj2.setText(zjlxList.get(position));
				popupWindow.dismiss();
				popupWindow = null;
			}

		});
	}

	/**
	 * Posts the taxpayer id as JSON. On success the "returnObj" object is parsed with Gson into
	 * GprjbxxEntity and passed to initUI. If returnObj is absent, the JSONException is only
	 * printed and the form stays empty. Request errors are ignored.
	 */
	private void initData(String nsrsbh) {
		JSONObject params = new JSONObject();
		try {
			params.put("nsrsbh", nsrsbh);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getGprjbxxInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				GprjbxxEntity gprjbxxEntity;
				try {
					// 解析json格式的字符串，得到GprjbxxEntity对象
					gprjbxxEntity = gson.fromJson(response.getJSONObject("returnObj").toString(), GprjbxxEntity.class);
					initUI(gprjbxxEntity);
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
	 * Each null field leaves its view unchanged. The ID type code goes through zjhmMap, so "20"
	 * shows the passport label. A code outside the five keys yields null from the lookup.
	 */
	protected void initUI(GprjbxxEntity gprjbxxEntity) {
		et_nsrsbh.setText(gprjbxxEntity.getNsrsbh());
		et_nsrmc.setText(gprjbxxEntity.getNsrmc());
		Gpxx gpxx1 = gprjbxxEntity.getGpxx1();
		if (gpxx1 != null) {
			if (gpxx1.getGprxm() != null)
				et_name1.setText(gpxx1.getGprxm());
			if (gpxx1.getGprdh() != null)
				et_phone1.setText(gpxx1.getGprdh());
			if (gpxx1.getGprzjlx() != null)
				tv_type_zj1.setText(zjhmMap.get(gpxx1.getGprzjlx()));
			if (gpxx1.getGprzjhm() != null)
				et_zjhm1.setText(gpxx1.getGprzjhm());
		}

		Gpxx gpxx2 = gprjbxxEntity.getGpxx2();
		if (gpxx2 != null) {
			if (gpxx2.getGprxm() != null)
				et_name2.setText(gpxx2.getGprxm());
			if (gpxx2.getGprdh() != null)
				et_phone2.setText(gpxx2.getGprdh());
			if (gpxx2.getGprzjlx() != null)
				tv_type_zj2.setText(zjhmMap.get(gpxx2.getGprzjlx()));
			if (gpxx2.getGprzjhm() != null)
				et_zjhm2.setText(gpxx2.getGprzjhm());
		}

		// Each address wrapper is checked on its own, so a record may carry any subset of the
		// three.
		if (gprjbxxEntity.getSpdz1() != null)
			et_address1.setText(gprjbxxEntity.getSpdz1().getSpdz());
		if (gprjbxxEntity.getSpdz2() != null)
			et_address2.setText(gprjbxxEntity.getSpdz2().getSpdz());
		if (gprjbxxEntity.getSpdz3() != null)
			et_address3.setText(gprjbxxEntity.getSpdz3().getSpdz());
	}

	/**
	 * One handler covers both pickers and the save button, dispatched by view id.
	 */
	@Click({ R.id.tv_type_zj1, R.id.tv_type_zj2, R.id.btn_save })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.tv_type_zj1:
			showSpinner(zjlxInflate1, tv_type_zj1);
			break;
		case R.id.tv_type_zj2:
			showSpinner(zjlxInflate2, tv_type_zj2);
			break;
		case R.id.btn_save:
			try {
				yzData();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a new pop-up on each call: 300 by 400 density-scaled units, shown 10 units below the
	 * anchor. Focusable plus outside-touchable with a background drawable lets a tap outside close
	 * it.
	 */
	private void showSpinner(View contentView, View anchor) {

		// Filled with the anchor's screen position only for printing.
		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		System.out.println("author.Height=" + location[0]);
		System.out.println("author.Height=" + location[1]);

		popupWindow = new PopupWindow(contentView, DisplayUtil.resize(300, DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(400, DisplayUtil.ScaleType.DENSITY));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置好参数之后再show
		popupWindow.showAsDropDown(anchor, 0, DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));
	}

	private void yzData() throws UnsupportedEncodingException {
		String nsrsbh = et_nsrsbh.getText().toString().trim();
		String nsrmc = et_nsrmc.getText().toString().trim();

		String name1 = et_name1.getText().toString().trim();
		String phone1 = et_phone1.getText().toString().trim();
		String zj1 = tv_type_zj1.getText().toString().trim();
		String zjhm1 = et_zjhm1.getText().toString().trim();

		String name2 = et_name2.getText().toString().trim();
		String phone2 = et_phone2.getText().toString().trim();
		String zj2 = tv_type_zj2.getText().toString().trim();
		String zjhm2 = et_zjhm2.getText().toString().trim();

		String address1 = et_address1.getText().toString().trim();
		String address2 = et_address2.getText().toString().trim();
		String address3 = et_address3.getText().toString().trim();

		// A buyer counts as complete only when all four of its fields are non-empty. The toast
		// appears when neither block is complete. For example, block one with an empty ID number
		// and block two blank gives the first message.
		if (("".equals(name1) || "".equals(phone1) || "".equals(zj1) || "".equals(zjhm1))&&
		 ("".equals(name2) || "".equals(phone2) || "".equals(zj2) || "".equals(zjhm2))) {
			ToastUtil.showToast("请至少填写一个完整的购票人信息");
		} else if ("".equals(address1) && "".equals(address2) && "".equals(address3)) {
			ToastUtil.showToast("请至少填写一个完整的送票地址");
			
		} else {
			StringBuilder mUrl = new StringBuilder();
			mUrl.append(baseUrl);

			// 构建签名
			String Token = "YOUR_API_TOKEN";

			long currentTimeMillis = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			sb.append("\"timestamp\":\"").append(currentTimeMillis).append("\",");
			// The signature is the MD5 of the millisecond timestamp followed directly by Token.
			// For a timestamp of 1000 and token T, the input is "1000T". The same timestamp goes
			// into the timestamp field.
			sb.append("\"signature\":\"").append(MD5Util.getMD5String(currentTimeMillis + Token)).append("\",");
			// The parameter object opened here is closed by the final "}}" appended after nsrmc.
			sb.append("\"parameter\":{");
			mUrl.append(sb.toString());

			StringBuilder gpxx1 = new StringBuilder();
			// A block is written only when complete. It ends with a comma because nsrsbh and nsrmc
			// always follow. Name and ID number are URL-encoded as UTF-8, the phone goes in as
			// typed, and the label is turned into its code through zjlxMap.
			if (!"".equals(name1) && !"".equals(phone1) && !"".equals(zj1) && !"".equals(zjhm1))
				gpxx1.append("\"gpxx1\":").append("{\"gprxm\":\"").append(URLEncoder.encode(name1, "utf-8")).append("\",\"gprdh\":\"").append(phone1).append("\",\"gprzjlx\":\"").append(zjlxMap.get(zj1)).append("\",\"gprzjhm\":\"").append(URLEncoder.encode(zjhm1, "utf-8")).append("\"},");
			if (gpxx1.length() > 0)
				mUrl.append(gpxx1.toString());

			StringBuilder gpxx2 = new StringBuilder();
			if (!"".equals(name2) && !"".equals(phone2) && !"".equals(zj2) && !"".equals(zjhm2))
				gpxx2.append("\"gpxx2\":").append("{\"gprxm\":\"").append(URLEncoder.encode(name2, "utf-8")).append("\",\"gprdh\":\"").append(phone2).append("\",\"gprzjlx\":\"").append(zjlxMap.get(zj2)).append("\",\"gprzjhm\":\"").append(URLEncoder.encode(zjhm2, "utf-8")).append("\"},");
			if (gpxx2.length() > 0)
				mUrl.append(gpxx2.toString());

			// Each non-empty address is sent as spdz1, spdz2 or spdz3 after UTF-8 URL encoding.
			if (!"".equals(address1))
				mUrl.append("\"spdz1\":\"").append(URLEncoder.encode(address1, "utf-8")).append("\",");
			if (!"".equals(address2))
				mUrl.append("\"spdz2\":\"").append(URLEncoder.encode(address2, "utf-8")).append("\",");
			if (!"".equals(address3))
				mUrl.append("\"spdz3\":\"").append(URLEncoder.encode(address3, "utf-8")).append("\",");

			// The taxpayer id is appended unencoded; only nsrmc is URL-encoded.
			mUrl.append("\"nsrsbh\":\"").append(nsrsbh).append("\",");
			mUrl.append("\"nsrmc\":\"").append(URLEncoder.encode(nsrmc, "utf-8")).append("\"}}");
			submitData(mUrl.toString());
		}
	}

	/**
	 * Posts the built string as the URL with no JSON body. On success the "returnObj" text is
	 * shown and the activity finishes; errors are ignored.
	 */
	private void submitData(String mUrl) {
		VolleyService.postObjectWithLoading(mUrl, null, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					ToastUtil.showToast(GprJbxxLrActivity.this, response.getString("returnObj"));
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(VolleyError error) {

			}
		});

	}

}
