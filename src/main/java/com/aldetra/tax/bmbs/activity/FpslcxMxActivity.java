/*
 * Shows the details of one process, identified by the "id" intent extra. After the views are
 * bound, init builds a list header and footer, then posts the id to the detail endpoint. The
 * parsed returnObj fills the header, the footer and an adapter-backed invoice list. The footer
 * button's visibility, label and tag follow the lczt status. A click either asks before posting a
 * cancel request or posts a receipt confirmation, both through btnOpr. The server's reply appears
 * in a warning dialog, and closing it reloads the details so the screen shows the new status.
 */
package com.aldetra.tax.bmbs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.adapter.FpslcxAdapter;
import com.aldetra.tax.bmbs.entity.FpsjEntity;
import com.aldetra.tax.bmbs.entity.FpslcxMxEntity;
import com.aldetra.tax.config.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_fpslcx_mx)
public class FpslcxMxActivity extends BaseActivity implements View.OnClickListener{

	@ViewById
	ListView lv_baseInfo;
	private View headView,tailView;
	private ArrayList<FpsjEntity> fpsj;
	private FpslcxAdapter adapter;
	private Button btn_status;
	/**
	 * These views belong to the inflated header and footer, not to the activity layout, so getUI
	 * looks them up by hand instead of injecting them.
	 */
	private TextView tv_slzt,tv_nsrsbh,tv_nsrmc,tv_zyswjg,tv_scjydz,//头部
					tv_fpslfs,tv_jbrxm,tv_yddh,tv_zjlx,tv_zjhm,tv_lpdz;//尾部
	/** 流程id */
	private String mId;
	/**
	 * Maps certificate type codes to labels shown before the certificate number; it is filled in
	 * getUI.
	 */
	HashMap<String, String> zjhmMap;

	@AfterViews
	void init() {
		// mId is sent as "id" in every request, both the detail load and the two status actions.
		mId = getIntent().getStringExtra("id");
		// getUI must run first, because initUI writes into the header and footer views it finds.
		getUI();
		initListData();
	}

	/**
	 * 网络请求
	 */
	private void initListData() {

		JSONObject params=new JSONObject();
		try {
			params.put("id", mId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getFpslDetailInfo(), params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Gson gson = new Gson();
					// Only the returnObj object goes to Gson. If it is missing, the JSONException
					// is only logged and the screen stays unfilled.
					JSONObject jsonObject = response.getJSONObject("returnObj");

					FpslcxMxEntity fpslcxMxEntity = gson.fromJson(jsonObject.toString(), FpslcxMxEntity.class);

					initUI(fpslcxMxEntity);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
			}
		});
	}

	protected void initUI(FpslcxMxEntity fpslcxMxEntity) {
		//获取头部内容并显示
		tv_slzt.setText(fpslcxMxEntity.getSlzt());
		tv_nsrsbh.setText(fpslcxMxEntity.getNsrsbh());
		tv_nsrmc.setText(fpslcxMxEntity.getNsrmc());
		tv_zyswjg.setText(fpslcxMxEntity.getSwjgmc());//税务机关
		tv_scjydz.setText(fpslcxMxEntity.getScjydz());
		
		//获取尾部内容并显示
		int status = Integer.valueOf(fpslcxMxEntity.getLczt());
		if (status < 2) {
			btn_status.setVisibility(View.VISIBLE);
			btn_status.setText("撤销申请");
		} else if (status == 3) {
			btn_status.setVisibility(View.VISIBLE);
			btn_status.setText("确认收件");
		} else {
			btn_status.setVisibility(View.GONE);
		}
		// The status is kept on the button so onClick can choose the action without holding the
		// entity.
		btn_status.setTag(status);
		
		tv_fpslfs.setText("送票上门");
		tv_jbrxm.setText(fpslcxMxEntity.getGprxm());
		tv_yddh.setText(fpslcxMxEntity.getYddh());
		tv_zjhm.setText(fpslcxMxEntity.getGprzjhm());
		tv_zjlx.setText(zjhmMap.get(fpslcxMxEntity.getGprzjlx())+":");
		tv_lpdz.setText(fpslcxMxEntity.getLpdz());

		//获取发票数据并显示
		// The adapter and list are only created on the first load; later loads refill that list in
		// the else branch.
		if (adapter == null) {
			fpsj = fpslcxMxEntity.getFpsj();
			adapter = new FpslcxAdapter(this, fpsj);
			lv_baseInfo.setAdapter(adapter);
		} else {
			fpsj.clear();
			fpsj.addAll(fpslcxMxEntity.getFpsj());
			adapter.notifyDataSetChanged();
		}
	}

	private void getUI() {

		// The header and footer are added here, before initUI first calls setAdapter on the list.
		headView = getLayoutInflater().inflate(R.layout.fpsl_nsrjbxx, null);
		tv_nsrsbh = headView.findViewById(R.id.tv_nsrsbh);
		tv_nsrmc = headView.findViewById(R.id.tv_nsrmc);
		tv_zyswjg = headView.findViewById(R.id.tv_zyswjg);
		tv_scjydz = headView.findViewById(R.id.tv_scjydz);
		headView.findViewById(R.id.ll_slzt).setVisibility(View.VISIBLE);
		headView.findViewById(R.id.div_slzt).setVisibility(View.VISIBLE);
		tv_slzt = headView.findViewById(R.id.tv_slzt);
		lv_baseInfo.addHeaderView(headView);

		zjhmMap = new HashMap<String, String>();
		zjhmMap.put("10", "身份证");
		zjhmMap.put("20", "护照");
		zjhmMap.put("30", "军官证");
		zjhmMap.put("40", "驾驶证");
		zjhmMap.put("90", "其他证件");

		tailView = getLayoutInflater().inflate(R.layout.fpsl_cx_tailview, null);
		tv_fpslfs = tailView.findViewById(R.id.tv_fpslfs);
		tv_jbrxm = tailView.findViewById(R.id.tv_jbrxm);
		tv_yddh = tailView.findViewById(R.id.tv_yddh);
		tv_zjlx = tailView.findViewById(R.id.tv_zjlx);
		tv_zjhm = tailView.findViewById(R.id.tv_zjhm);
		tv_lpdz = tailView.findViewById(R.id.tv_lpdz);
		btn_status = tailView.findViewById(R.id.btn_status);
		btn_status.setOnClickListener(this);
		lv_baseInfo.addFooterView(tailView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_status:

			// The tag is set in initUI before the button can be shown. Status 2 and any status
			// above 3 fall through with no action.
			int status = (Integer) v.getTag();
			if (status < 2) {//撤销申请
				showDelDialog("是否撤销申请?");
			} else if (status == 3) {//纳税人收件确认接口
				btnOpr(Constant.getNsrsjqrInterInfo());
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 点击撤销确认dialog
	 */
	private void showDelDialog(String result) {
		MyDialog dialog = new MyDialog(this, result);
		dialog.showDialog();
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {

			@Override
			public void onDialogResult(int result) {
				if (result == MyDialog.RESULT_OK) {
					// The cancel request is only sent when the dialog returns RESULT_OK.
					btnOpr(Constant.getNsrcxsqInterInfo());
				}
			}
		});
	}
	/**
	 * 点击按钮操作跟新状态
	 */
	private void btnOpr(String mUrl) {

		JSONObject params=new JSONObject();
		try {
			params.put("id", mId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(mUrl, params, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				try {

					// Here returnObj is read as a message string, not as an object as in the
					// detail load.
					showWarnDialog(response.getString("returnObj"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				// Unlike the detail load, a failed status action reports the error in a toast.
				ToastUtil.showToast(FpslcxMxActivity.this, error.getMessage());
			}
		});
	}

	/**
	 * 提示窗,点击后刷新数据
	 * @param result
	 */
	protected void showWarnDialog(String result) {
		MyDialog dialog = new MyDialog(this, result);
		dialog.showWarnDialog();
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {

			@Override
			public void onDialogResult(int result) {
				// Any dialog result triggers a reload, which refills the views in place and reuses
				// the existing adapter.
				initListData();
			}
		});
	}
	
}
