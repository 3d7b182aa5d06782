/*
 * Checks five typed invoice fields, posts them as JSON to a URL supplied by the caller, and shows
 * one string from the reply in a warning dialog. A click on btn_search runs YzEditData, which
 * calls SubmitData only when every field is non-empty. SubmitData's success callback then calls
 * ShowResult. titleName and mUrl come from the launching intent in init, so the request target is
 * whatever the starting screen put in the "mUrl" extra.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票信息验证
 */
@EActivity(R.layout.activity_ksfp_info_yz)
public class SkfpInfoYzActivity extends BaseActivity {
    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    EditText et_fpdm, et_fphm, et_kprq, et_nsrsbh, et_kpje;
    String titleName;
    /**
     * Endpoint for the POST, read from the "mUrl" extra in init; if the extra is absent it stays
     * null.
     */
    private String mUrl;

    /**
     * AndroidAnnotations runs this after view injection, so commonActionBar and the EditTexts are
     * already bound here.
     */
    @AfterViews
    void init() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        commonActionBar.setTitle(titleName);
        mUrl = intent.getStringExtra("mUrl");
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

    /**
     * The nsrsbh argument is sent under the key "kpfnsrsbh", while the other four keys match their
     * parameter names.
     */
    private void SubmitData(String fpdm, String fphm, String kprq, String nsrsbh, String kpje) {
        JSONObject params = new JSONObject();
        try {
            params.put("fpdm", fpdm);
            params.put("fphm", fphm);
            params.put("kprq", kprq);
            params.put("kpfnsrsbh", nsrsbh);
            params.put("kpje", kpje);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyService.postObjectWithLoading(mUrl, params,
                new IObjRequestListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The reply must contain a "returnObj" object with a string "sfxfts";
                            // if either is missing, JSONException is thrown and caught below, and
                            // no dialog appears.
                            JSONObject resultJson = response.getJSONObject("returnObj");
                            ShowResult(resultJson.getString("sfxfts"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                }
        );
    }

    protected void ShowResult(String result) {
        MyDialog myDialog = new MyDialog(this, result);
        myDialog.showWarnDialog();
    }

    /**
     * Fields are checked in on-screen order and only the first empty one gets a toast. For
     * example, with fpdm and kprq both blank, only the fpdm prompt shows. The comparison is with
     * "" exactly, so text made only of spaces passes.
     */
    private void YzEditData() {
        String fpdm = et_fpdm.getText().toString();
        String fphm = et_fphm.getText().toString();
        String kprq = et_kprq.getText().toString();
        String nsrsbh = et_nsrsbh.getText().toString();
        String kpje = et_kpje.getText().toString();

        if ("".equals(fpdm)) {
            ToastUtil.showToast("请输入发票代码");
        } else if ("".equals(fphm)) {
            ToastUtil.showToast("请输入发票号码");
        } else if ("".equals(kprq)) {
            ToastUtil.showToast("请输入开票日期");
        } else if ("".equals(nsrsbh)) {
            ToastUtil.showToast("请输入开票方纳税人识别号");
        } else if ("".equals(kpje)) {
            ToastUtil.showToast("请输入开票金额");
        } else {
            SubmitData(fpdm, fphm, kprq, nsrsbh, kpje);
        }
    }
}
