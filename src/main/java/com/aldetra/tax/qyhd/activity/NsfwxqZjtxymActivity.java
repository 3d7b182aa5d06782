/*
 * Collects a taxpayer's service demand through a form and posts it to the server. Three cascading
 * spinners pick the demand type. Each selection stores its id, clears the lower levels, and
 * fetches the child list from the same endpoint keyed by parentid, which fills the next spinner. A
 * fourth spinner picks the receiving office from two fixed arrays aligned by index. On commit, the
 * name, phone, office and an image captcha are checked before all fields and the three type codes
 * are posted, and the activity finishes once the request succeeds.
 */
package com.aldetra.tax.qyhd.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ImgYzmCode;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.entity.NsfwxqZjtxymSecondTypeEntity;
import com.aldetra.tax.qyhd.entity.NsfwxqZjtxymTypeEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_nsfwxq_zjtxym)
public class NsfwxqZjtxymActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
	@ViewById
	EditText et_name;
	@ViewById
	EditText et_phone;
	@ViewById
	EditText et_bt;
	@ViewById
	EditText et_context;
	@ViewById
	Spinner spinner_demandType;
	@ViewById
	Spinner spinner_demandType1;
	@ViewById
	Spinner spinner_demandType2;
	@ViewById
	Spinner spinner_demandOrgId;
	@ViewById
	CommonActionBar commonActionBar;
	@ViewById
	EditText et_code;
	@ViewById
	Button btn_commit, btn_reset;
	// 验证码图片
	@ViewById
	ImageView img_code;
	// 验证码类
	private ImgYzmCode _code;

	/**
	 * Entities behind the first-level spinner. Index i matches spinner position i, so the
	 * selection listener reads the id straight from here. The list is refilled in place on each
	 * load.
	 */
	private ArrayList<NsfwxqZjtxymTypeEntity> typeDataList = new ArrayList<NsfwxqZjtxymTypeEntity>();
	/**
	 * Children of the chosen first-level type. initSecondTypeData fills it and the second-level
	 * listener reads it by position.
	 */
	private ArrayList<NsfwxqZjtxymSecondTypeEntity> typeSecondDataList = new ArrayList<NsfwxqZjtxymSecondTypeEntity>();
	/**
	 * Children of the chosen second-level type, backing spinner_demandType2. onItemSelected takes
	 * demandType2 from it by position.
	 */
	private ArrayList<NsfwxqZjtxymSecondTypeEntity> typeThirdDataList = new ArrayList<NsfwxqZjtxymSecondTypeEntity>();
	/**
	 * Display names for the office spinner, aligned by index with demandOrgId: position 2 shows
	 * the third name and sends the third code.
	 */
	private String[] item = { "市国税局", "直属分局", "思明区局", "湖里区局", "火炬高新区局", "稽查局",
			"同安区局", "翔安区局", "集美区局", "海沧区局", "象屿区局", "车购税局" };
	private String[] demandOrgId = { "001001001", "001002011", "001002001",
			"001002002", "001002007", "001002008", "001002005", "001002006",
			"001002003", "001002004", "001002009", "001002010" };
	/**
	 * Code of the chosen office, set only by onItemSelected. setCommit refuses to submit while it
	 * is null or empty.
	 */
	private String orgId;
	// 三级需求类型选中项的代码，上一级改选后下级清空，等下级列表选中后再填
	private String demandType = "", demandType1 = "", demandType2 = "";

	@AfterViews
	void init() {
		initCord();
		// initTypeData only starts a request, so the first-level spinner is filled later in its
		// callback, while the office spinner below is filled at once.
		initTypeData();
		initDemandOrgIdData();
		initCord();
	}

	private void initDemandOrgIdData() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, item);
		spinner_demandOrgId.setAdapter(adapter);
		spinner_demandOrgId.setOnItemSelectedListener(this);
	}

	private void initTypeData() {
		JSONObject params = new JSONObject();
		try {
			// An empty parentid asks the type endpoint for the top level. initSecondTypeData uses
			// the same endpoint with a chosen id to get children.
			params.put("parentid", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getXqzjLxInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {

						try {
							// Cleared before refilling so that repeated loads, such as after
							// reset, don't append duplicates, and positions stay aligned with the
							// new adapter.
							typeDataList.clear();
							Gson gson = new Gson();
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							// There is one name slot per returned entry, so mItems[i] and
							// typeDataList.get(i) describe the same type.
							String[] mItems = new String[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								NsfwxqZjtxymTypeEntity fromJson = gson
										.fromJson(jsonArray.get(i).toString(),
												NsfwxqZjtxymTypeEntity.class);
								typeDataList.add(fromJson);
								mItems[i] = fromJson.getName();
							}
							initSpinner(spinner_demandType, mItems);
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
	 * Fetches the children of type id into dataList and shows their names in the given spinner. It
	 * is called with spinner_demandType1 and typeSecondDataList for level two, and with
	 * spinner_demandType2 and typeThirdDataList for level three. The parameter shadows the field
	 * of the same name.
	 */
	private void initSecondTypeData(
			final Spinner spinner_demandType,
			String id,
			final ArrayList<NsfwxqZjtxymSecondTypeEntity> dataList) {
		JSONObject params = new JSONObject();
		try {
			params.put("parentid", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getXqzjLxInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {

						try {
							dataList.clear();
							Gson gson = new Gson();
							JSONArray jsonArray = response
									.getJSONArray("returnObj");
							String[] mItems = new String[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								NsfwxqZjtxymSecondTypeEntity fromJson = gson
										.fromJson(
												jsonArray.get(i).toString(),
												NsfwxqZjtxymSecondTypeEntity.class);
								dataList.add(fromJson);
								// Lower-level entries use type_name and type_id rather than the
								// name and id used at the top level.
								mItems[i] = fromJson.getType_name();
							}
							initSecondSpinner(spinner_demandType, mItems);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	private void initSpinner(final Spinner spinner_demandType, String[] mItems) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mItems);
		spinner_demandType.setAdapter(adapter);
		Log.e("typeDataList", typeDataList.toString() + "");
		spinner_demandType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: picking position 2 takes typeDataList.get(2).getId() as demandType and
				// blanks both lower codes, so an old sub-type is never sent with a new parent. It
				// then loads that type's children into spinner_demandType1.
				NsfwxqZjtxymTypeEntity nsfwxqZjtxymTypeEntity = typeDataList
						.get(position);
				String typeId = nsfwxqZjtxymTypeEntity.getId();
				demandType = typeId;
				demandType1 = demandType2 = "";
				initSecondTypeData(spinner_demandType1, typeId,
						typeSecondDataList);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void initSecondSpinner(final Spinner spinner_demandType,
			String[] mItems) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mItems);
		spinner_demandType.setAdapter(adapter);
		// The third-level spinner gets the activity's own listener, which records demandType2 and
		// goes no deeper. Any other spinner passed here, in practice spinner_demandType1, gets a
		// listener that loads the next level.
		if (spinner_demandType.equals(spinner_demandType2)) {
			spinner_demandType.setOnItemSelectedListener(this);
		} else {
			spinner_demandType
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Reads typeSecondDataList by position, so this listener fits only the
							// second-level spinner, whose adapter was built from that list.
							NsfwxqZjtxymSecondTypeEntity secondTypeEntity = typeSecondDataList
									.get(position);
							String typeId = secondTypeEntity.getType_id();
							demandType1 = typeId;
							demandType2 = "";
							initSecondTypeData(spinner_demandType2, typeId,
									typeThirdDataList);
							
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
		}
	}

	/**
	 * 验证码
	 */
	private void initCord() {
		// _code holds the captcha whose text setCommit checks against. The image is set from it
		// here and again whenever img_code is tapped.
		_code = ImgYzmCode.getInstance();
		img_code.setImageBitmap(_code.createBitmap());
	}

	@Click({ R.id.img_code, R.id.btn_commit, R.id.btn_reset })
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.img_code:
			img_code.setImageBitmap(_code.createBitmap());
			break;
		case R.id.btn_commit:
			setCommit();
			break;
		case R.id.btn_reset:
			setReset();
			break;
		}
	}

	private void setCommit() {
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String bt = et_bt.getText().toString().trim();
		String context = et_context.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		// Checks run in the order name, phone, office, captcha, and the first failure shows a
		// toast and stops. Title and content are not checked and may be sent empty.
		if (("").equals(name) || name == null) {
			ToastUtil.showToast(this, "请输入姓名!");
			return;
		}
		if (("").equals(phone) || phone == null) {
			ToastUtil.showToast(this, "请输入联系方式!");
			return;
		}
		if (("").equals(orgId) || orgId == null) {
			ToastUtil.showToast(this, "请选择发送部门!");
			return;
		}
		if (("").equals(code) || code == null) {
			ToastUtil.showToast(this, "请输入验证码!");
			return;
		}

		else if (!code.toLowerCase(Locale.getDefault()).equals(
				_code.getCode().toLowerCase(Locale.getDefault()))) {
			// Reached when the entry differs from _code.getCode() with case ignored, so abcd
			// matches AbCd. A new image is drawn before returning, so the user retries against it.
			ToastUtil.showToast(this, "验证码错误");
			img_code.setImageBitmap(_code.createBitmap());
			return;
		}
		submit(name, phone, bt, context);
	}

	private void submit(String name, String phone, String bt, String context) {

		// The three type codes are sent as they stand, so a level that was never chosen goes out
		// as an empty string.
		JSONObject params = new JSONObject();
		try {
			params.put("name", name);
			params.put("phone", phone);
			params.put("bt", bt);
			params.put("context", context);
			params.put("demandOrgId", orgId);
			params.put("demandType", demandType);
			params.put("demandType1", demandType1);
			params.put("demandType2", demandType2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getNsfwxqzjInfo(), params,
				new IObjRequestListener() {

					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("writeNsrxtzcInfo==" + response.toString());
						// Success closes the form. onError does nothing, so on failure the entered
						// data stays on screen for another try.
						ToastUtil.showToast(NsfwxqZjtxymActivity.this, "上传成功");
						finish();

					}

					@Override
					public void onError(VolleyError error) {

					}
				});
	}

	private void setReset() {
		// Text fields are cleared and both spinner sources rebuilt. The type codes and orgId are
		// not reset here; they change only through the selection listeners.
		et_name.setText("");
		et_phone.setText("");
		et_bt.setText("");
		et_context.setText("");
		et_code.setText("");
		initTypeData();
		initDemandOrgIdData();
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// One listener serves the office spinner and the third-level spinner, told apart by view
		// id. Each position indexes the array or list that built that spinner's adapter.
		switch (parent.getId()) {
		case R.id.spinner_demandOrgId:
			orgId = demandOrgId[position];
			break;
		case R.id.spinner_demandType2:
			demandType2 = typeThirdDataList.get(position).getType_id();
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
