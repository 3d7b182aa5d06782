/*
 * Runs a start/end document-number query for the current taxpayer and opens a list screen with the
 * first page of results. It reuses a layout built for a date range: initUI relabels the two date
 * fields and locks the taxpayer-id field to Constant.mNsrsbh. A click on btn_search runs
 * YzEditData, then SubmitData, which posts to Constant.getTsjdcxInfo() with page 1. A reply
 * containing "returnObj" starts BasicListInfoActivity, which receives the data, the title, the
 * column titles, the URL and the original request body.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.TsjdcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按单证号起止查询
 */
@EActivity(R.layout.activity_fpyj_cx)
public class TsjdcxActivity extends BaseActivity {
    /**
     * tv_rqq/tv_rqz and et_yjrqq/et_yjrqz keep their date-range ids from the shared layout; initUI
     * turns them into the start and end document-number inputs.
     */
    @ViewById
    TextView tv_nsrsbh, tv_rqq, tv_rqz;
    @ViewById
    EditText et_nsrsbh;
    @ViewById
    EditText et_yjrqq;
    @ViewById
    EditText et_yjrqz;
    @ViewById
    CommonActionBar commonActionBar;

    private String titleName;

    /**
     * initUI runs before the title is set, so the labels and the fixed taxpayer id are in place
     * before any click can reach YzEditData.
     */
    @AfterViews
    void init() {
        initUI();
        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);
    }

    /**
     * The taxpayer id is disabled and filled from Constant.mNsrsbh, so the user cannot change it;
     * if that value is empty, YzEditData stops at its first check.
     */
    private void initUI() {
        et_nsrsbh.setEnabled(false);
        et_nsrsbh.setText(Constant.mNsrsbh);
        tv_rqq.setText("单证号起:");
        tv_rqz.setText("单证号止:");
        et_yjrqq.setHint("请输入单证号起");
        et_yjrqz.setHint("请输入单证号止");
    }

    @Click({R.id.btn_search})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                YzEditData();
                break;

            default:
                break;
        }
    }

    private void SubmitData(String nsrsbh, String dzhq, String dzhz) {
        // final because the anonymous listener captures params and forwards it, as a string, to
        // the list screen.
        final JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
            params.put("dzh_q", dzhq);
            params.put("dzh_z", dzhz);
            // This screen always asks for page 1; the list screen gets the same URL and params to
            // work from.
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyService.postObjectWithLoading(Constant.getTsjdcxInfo(), params,
                new IObjRequestListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A reply without "returnObj" is ignored: no new screen and no message.
                        if (response.has("returnObj")) {
                            Intent intent = new Intent(TsjdcxActivity.this, BasicListInfoActivity.class);
                            try {
                                // returnObj is passed as its JSON string form because the extra
                                // carries a String.
                                intent.putExtra("jsonData", response.getJSONObject("returnObj").toString());
                                intent.putExtra("titleName", titleName);
                                intent.putExtra("curTitles", TsjdcxEntity.getTitle());
                                intent.putExtra("mUrl", Constant.getTsjdcxInfo());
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
                }
        );
    }

    /**
     * The three inputs are checked in order: taxpayer id, start number, end number. The first
     * empty one gets a toast, and only when all three are filled are the raw strings submitted.
     */
    private void YzEditData() {
        String nsrsbh = et_nsrsbh.getText().toString();
        String dzhq = et_yjrqq.getText().toString();
        String dzhz = et_yjrqz.getText().toString();

        if ("".equals(nsrsbh)) {
            ToastUtil.showToast("请输入纳税人识别号");
        } else if ("".equals(dzhq)) {
            ToastUtil.showToast("请输入单证号起");
        } else if ("".equals(dzhz)) {
            ToastUtil.showToast("请输入单证号止");
        } else {
            SubmitData(nsrsbh, dzhq, dzhz);
        }
    }
}
