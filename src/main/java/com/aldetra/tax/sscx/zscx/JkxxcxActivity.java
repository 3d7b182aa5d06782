/*
 * Lets the user query payment-to-treasury records for the current taxpayer between two entry
 * dates, then opens the results in a list screen. init prepares the form once the views are bound.
 * The search button runs YzEditData, which checks the three fields and calls SubmitData.
 * SubmitData posts the query; when the reply holds returnObj, it starts BasicListInfoActivity with
 * the data, column titles, URL and request body. titleName is read once in init and reused for
 * that hand-off.
 */
package com.aldetra.tax.sscx.zscx;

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
import com.aldetra.tax.sscx.entity.JkxxcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴库信息查询
 */
@EActivity(R.layout.activity_fpyj_cx)
public class JkxxcxActivity extends BaseActivity {

    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    EditText et_nsrsbh, et_yjrqq, et_yjrqz;
    @ViewById
    TextView tv_nsrsbh, tv_rqq, tv_rqz;

    /**
     * Title passed in by the launching intent under "titleName". It is shown in the action bar and
     * forwarded unchanged to the result screen.
     */
    private String titleName;

    /**
     * Runs after the annotated views are injected, so the view fields used by initUI are set by
     * then.
     */
    @AfterViews
    void init() {
        initUI();
        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);
    }

    /**
     * The taxpayer number comes from the shared Constant.mNsrsbh, and the field is disabled so the
     * user cannot change it. If that value is empty, every search stops at the first check in
     * YzEditData.
     */
    private void initUI() {
        et_nsrsbh.setEnabled(false);
        et_nsrsbh.setText(Constant.mNsrsbh);
        tv_rqq.setText("入库日期起:");
        tv_rqz.setText("入库日期止:");
        et_yjrqq.setHint("请输入入库日期起(yyyy-mm-dd)");
        et_yjrqz.setHint("请输入入库日期止");
    }

    @Click({ R.id.btn_search })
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
     * Builds the request body from the taxpayer number, the two entry dates and page 1, then posts
     * it through VolleyService with a loading indicator.
     */
    private void SubmitData(String nsrsbh, String jkrqq, String jkrqz) {
        JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
            params.put("jkrqq", jkrqq);
            params.put("jkrqz", jkrqz);
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getJkxxcxInfo(), params,
                new IObjRequestListener() {
                    // Nothing is done on error, so a failed request leaves the form as it is with
                    // no message.
                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only a reply carrying returnObj opens the list. If returnObj is not a
                        // JSON object, getJSONObject throws and the catch below skips navigation.
                        if (jsonObject.has("returnObj")) {
                            Intent intent = new Intent(JkxxcxActivity.this,
                                    BasicListInfoActivity.class);
                            try {
                                intent.putExtra("titleName", titleName);
                                intent.putExtra("jsonData",
                                        jsonObject.getJSONObject("returnObj")
                                                .toString());
                                intent.putExtra("curTitles",
                                        JkxxcxEntity.getTitle());
                                intent.putExtra("mUrl",
                                        Constant.getJkxxcxInfo());
								// The same body and URL are handed on, so the list screen receives
								// the exact query that produced this first page.
								intent.putExtra("params", params.toString());
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Checks the fields in order and shows a toast for the first empty one. Only emptiness is
     * tested, so the yyyy-mm-dd format from the hint is not enforced before sending.
     */
    private void YzEditData() {
        String nsrsbh = et_nsrsbh.getText().toString();
        String jkrqq = et_yjrqq.getText().toString();
        String jkrqz = et_yjrqz.getText().toString();

        if ("".equals(nsrsbh)) {
            ToastUtil.showToast("请输入纳税人识别号");
        } else if ("".equals(jkrqq)) {
            ToastUtil.showToast("请输入缴款开始日期");
        } else if ("".equals(jkrqz)) {
            ToastUtil.showToast("请输入缴款结束日期");
        } else {// 提交
            SubmitData(nsrsbh, jkrqq, jkrqz);
        }
    }
}
