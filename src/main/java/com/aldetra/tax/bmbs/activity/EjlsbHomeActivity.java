/*
 * Shows the second-level joint declaration summary for the current taxpayer and submits it. init
 * calls initIsSb, which posts the taxpayer number, maps returnObj to ejlsbEntity, fills the text
 * views and only then sets isSb. Tapping btn_sb calls setCommit only while isSb is true, and
 * clears it first so that repeated taps cannot send twice. setCommit posts the period start and
 * end from ejlsbEntity and shows the server's returnObj in a warning dialog. Each dialog opened
 * through showDialog finishes the activity when it reports a result, whether it shows a load error
 * or a submission reply.
 */
package com.aldetra.tax.bmbs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.EjlsbEntity;
import com.aldetra.tax.config.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级联申报首页
 * 
 */
@EActivity(R.layout.activity_ejlsb_home)
public class EjlsbHomeActivity extends BaseActivity {
	@ViewById
	Button btn_sb;

	@ViewById
	TextView tv_qzrq;

	@ViewById
	TextView tv_tbrq;

	@ViewById
	TextView tv_nsrmc;

	@ViewById
	TextView tv_nssbh;

	@ViewById
	TextView tv_ysfw_bqyjse;

	@ViewById
	TextView tv_yshw_bqyjse;

	@ViewById
	TextView tv_ysfw_bqybtse;

	@ViewById
	TextView tv_yshw_bqybtse;

	private EjlsbEntity ejlsbEntity;

	/**
	 * Read from Constant once at construction; used both as the request parameter and as the
	 * number shown in tv_nssbh.
	 */
	private String nsrsbh = Constant.mNsrsbh;
	private String mNsrmc = Constant.mNsrmc;
	/**
	 * Set after eligibility data loads, and again after a failed application; it guards setCommit,
	 * which reads ejlsbEntity and would fail while that is still null.
	 */
	private boolean isSb = false;

	@AfterViews
	void init() {
		initIsSb();
	}

	/**
	 * Clearing isSb before the request makes taps during the request do nothing; the flag turns
	 * true again only in setCommit's onError.
	 */
	@Click(R.id.btn_sb)
	void onBtnClick(View v) {
		if (isSb) {
            isSb = false;
            setCommit();
        }
	}

    /**
     * 查询是否能申报
     *
     */
    private void initIsSb() {
        JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyService.postObjectWithLoading(Constant.getConditionInfo(), params,
                new IObjRequestListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        System.out.println("writeNsrxtzcInfo=="
                                + response.toString());
                        Gson gson = new Gson();
                        JSONObject jsonObject;
                        try {
                            // Without returnObj, isSb stays false, so the button never submits on
                            // this screen.
                            if (response.has("returnObj")) {
                                jsonObject = response.getJSONObject("returnObj");
                                ejlsbEntity = gson.fromJson(jsonObject.toString(),
                                        EjlsbEntity.class);
                                // initView runs before isSb is set, so the figures are on screen
                                // before submission is allowed.
                                initView();
                                isSb = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A load failure shows the error message, and closing that dialog finishes
                        // the activity.
                        showDialog(error.getMessage());
                    }
                });
    }

    /**
     * 提交二次联申报
     *
     */
    private void setCommit() {

        JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
            // The period start and end are the values loaded by initIsSb, the same ones shown in
            // tv_qzrq.
            params.put("sssqq", ejlsbEntity.getSssq_q());
            params.put("sssqz", ejlsbEntity.getSssq_z());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyService.postObjectWithLoading(Constant.getApplylInfo(), params,
                new IObjRequestListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        System.out.println("ApplylInfo=="
                                + response.toString());
                        String returnObj;
                        try {
                            // After a successful reply isSb stays false, so the only way on is the
                            // dialog, which finishes the activity. A reply without returnObj shows
                            // nothing and leaves the button inactive.
                            if (response.has("returnObj")) {
                                returnObj = response.getString("returnObj");
                                showDialog(returnObj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed or refused application has shown its toast; the button may send again.
                    @Override
                    public void onError(VolleyError error) {
                        isSb = true;
                    }
                });

    }

    /**
     * Serves both load errors and submission replies; any result reported by the dialog finishes
     * the activity.
     */
    private void showDialog(String returnObj) {
        MyDialog myDialog = new MyDialog(this, returnObj);
        myDialog.showWarnDialog();
        myDialog.setDialogResultListener(new MyDialog.DialogResultListener() {
            @Override
            public void onDialogResult(int result) {
                finish();
            }
        });

    }

	/**
	 * 初始化数据
	 * 
	 */
	private void initView() {
		// Shows the period start, then "至", then the period end.
		tv_qzrq.setText(ejlsbEntity.getSssq_q() + "至" + ejlsbEntity.getSssq_z());
		// The fill date is the device's current date, not a value from the server.
		tv_tbrq.setText(getCurrentTime());
		tv_nsrmc.setText(mNsrmc);
		tv_nssbh.setText(nsrsbh);
		tv_ysfw_bqyjse.setText(ejlsbEntity.getYsfw_bqyjse());
		tv_yshw_bqyjse.setText(ejlsbEntity.getYshw_bqyjse());
		tv_ysfw_bqybtse.setText(ejlsbEntity.getYsfw_bqybtse());
		tv_yshw_bqybtse.setText(ejlsbEntity.getYshw_bqybtse());

	}

	private String getCurrentTime() {
		// SimpleDateFormat formats in the device's default time zone, so the date follows local
		// time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);

	}

}
