/*
 * Lets the user query overdue unpaid amounts for the current taxpayer up to a cut-off date and
 * shows the results in a list screen. It reuses the shared query layout but hides one row, since
 * only one date is read. The search button runs YzEditData, which checks the taxpayer number and
 * date and calls SubmitData. SubmitData posts jzrq with page 1. When the reply has returnObj, it
 * starts BasicListInfoActivity with the data, titles from YqwjkcxEntity, the URL and the request
 * body.
 */
package com.aldetra.tax.sscx.zscx;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.YqwjkcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欠缴信息查询：已欠未缴款查询
 */
@EActivity(R.layout.activity_fpyj_cx)
public class YqwjkcxActivity extends BaseActivity {

    @ViewById
    CommonActionBar commonActionBar;
    /**
     * Only the first date input is bound, because this query sends a single date.
     */
    @ViewById
    EditText et_nsrsbh, et_yjrqq;
    @ViewById
    TextView tv_nsrsbh, tv_rqq;
    /**
     * A row of the shared layout that initUI hides for this screen.
     */
    @ViewById
    LinearLayout ll_item3;

    /**
     * Read from the launching intent in init and forwarded as the result screen's title.
     */
    private String titleName;

    @AfterViews
    void init() {
        initUI();
        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);
    }

    /**
     * The first date row is relabelled as the cut-off date, and the taxpayer field is filled from
     * Constant.mNsrsbh and locked.
     */
    private void initUI() {
        et_nsrsbh.setEnabled(false);
        et_nsrsbh.setText(Constant.mNsrsbh);
        tv_rqq.setText("截止日期:");
        // Hiding this row keeps the form to the taxpayer number and one date, matching what
        // SubmitData sends.
        ll_item3.setVisibility(View.GONE);
        et_yjrqq.setHint("请输入截止日期(yyyy-mm-dd)");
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
     * Body carries the taxpayer number, jzrq and page 1. It is posted with a loading indicator,
     * and the error callback does nothing.
     */
    private void SubmitData(String nsrsbh, String jzrq) {
        JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
            params.put("jzrq", jzrq);
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getYqwjkcxInfo(), params,
                new IObjRequestListener() {
                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Navigation needs returnObj to be present and to be a JSON object.
                        // Otherwise a JSONException is caught and the user stays on the form.
                        if (jsonObject.has("returnObj")) {
                            Intent intent = new Intent(YqwjkcxActivity.this,
                                    BasicListInfoActivity.class);
                            try {
                                intent.putExtra("titleName", titleName);
                                intent.putExtra("jsonData",
                                        jsonObject.getJSONObject("returnObj")
                                                .toString());
                                intent.putExtra("curTitles",
                                        YqwjkcxEntity.getTitle());
                                intent.putExtra("mUrl",
                                        Constant.getYqwjkcxInfo());
								// Forwarding the body and URL gives the list screen the exact
								// query behind these results.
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
     * Checks the taxpayer number, then the cut-off date, and toasts on the first empty one. The
     * yyyy-mm-dd format is not validated here.
     */
    private void YzEditData() {
        String nsrsbh = et_nsrsbh.getText().toString();
        String jzrq = et_yjrqq.getText().toString();

        if ("".equals(nsrsbh)) {
            ToastUtil.showToast("请输入纳税人识别号");
        } else if ("".equals(jzrq)) {
            ToastUtil.showToast("请输入截止日期");
        } else {// 提交
            SubmitData(nsrsbh, jzrq);
        }
    }
}
