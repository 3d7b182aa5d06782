/*
 * Takes a vin typed by the user and posts it as the only field of a JSON body to the
 * Constant.getClgzsnsqkInfo() endpoint. On success it opens ClgzscxMxActivity_ with the response's
 * returnObj object as a string. The shared query layout is reused: its first row is relabeled for
 * vin, and rows ll_item2 and ll_item3 are hidden. The title from the starting Intent is kept in
 * titleName so it can be passed to the detail screen, together with the field keys from
 * ClgzscxEntity.getTitle().
 */
package com.aldetra.tax.sscx.other;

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
import com.aldetra.tax.sscx.entity.ClgzscxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 按 vin 查询
 * */
@EActivity(R.layout.activity_fpyj_cx)
public class ClgzscxActivity extends BaseActivity {

    @ViewById
    EditText et_nsrsbh;
    @ViewById
    LinearLayout ll_item2;
    @ViewById
    LinearLayout ll_item3;
    @ViewById
    TextView tv_nsrsbh;
    @ViewById
    CommonActionBar commonActionBar;
    private String titleName;

    @AfterViews
    void init(){
        initUI();

        // Kept in a field because the success callback forwards it to the next screen;
        // getStringExtra gives null when the caller set no titleName extra.
        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);

    }

    private void initUI() {
        tv_nsrsbh.setText("vin:");
        et_nsrsbh.setText("");
        ll_item2.setVisibility(View.GONE);
        // ll_item2 is GONE, so it takes no space, while ll_item3 is INVISIBLE and still reserves
        // its space in the layout.
        ll_item3.setVisibility(View.INVISIBLE);
    }

    @Click({R.id.btn_search})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search: //查询
                YzEditData();
                break;
        }
    }

    private void SubmitData(String vin) {

        JSONObject params = new JSONObject();
        try {
            params.put("vin", vin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onError below is empty, so when the request fails nothing changes on this screen.
        VolleyService.postObjectWithLoading(Constant.getClgzsnsqkInfo(), params, new IObjRequestListener() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Intent intent = new Intent(ClgzscxActivity.this, ClgzscxMxActivity_.class);
                    // If the response has no returnObj object, getJSONObject throws, the catch
                    // only prints it, and the detail screen is not opened.
                    intent.putExtra("jsonData", response.getJSONObject("returnObj").toString()); //json数据
                    intent.putExtra("titleName", titleName);
                    intent.putExtra("curTitles", ClgzscxEntity.getTitle());
                    startActivity(intent);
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
        String vin = et_nsrsbh.getText().toString();
        // Only an exactly empty string is rejected; the text is not trimmed, so input of only
        // spaces is sent as it is.
        if ("".equals(vin)) {
            ToastUtil.showToast("请输入vin");
            return;
        }
        SubmitData(vin);
    }
}
