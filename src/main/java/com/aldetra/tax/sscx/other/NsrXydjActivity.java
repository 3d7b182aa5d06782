/*
 * Runs a taxpayer lookup whose kind is chosen by the flag extra. XYDJ selects the NsrxydjEntity
 * field keys and the Constant.getNsrxydjInfo() URL, while GTHDQ selects the GthdqdeEntity keys and
 * Constant.getGthdqInfo(). The user fills either or both text fields, and the non-empty ones plus
 * page 1 are posted to the chosen URL. When the response contains returnObj, BasicListInfoActivity
 * is opened with that data, the title and the field keys, along with the URL and the request body
 * as a string.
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
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.GthdqdeEntity;
import com.aldetra.tax.sscx.entity.NsrxydjEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 纳税人信用等级查询，按 flag 切换查询类型
* */
@EActivity(R.layout.activity_fpyj_cx)
public class NsrXydjActivity extends BaseActivity {

    @ViewById
    TextView tv_nsrsbh;
    @ViewById
    TextView tv_rqq;
    @ViewById
    EditText et_nsrsbh;
    @ViewById
    EditText et_yjrqq;
    @ViewById
    LinearLayout ll_item3;
    @ViewById
    CommonActionBar commonActionBar;
    private String titleName;
    private String[] titles;
    /**
     * Set in init from the flag and used as the request URL; it stays null when the flag matches
     * neither value.
     */
    String mUrl;

    @AfterViews
    void init(){
        initUI();

        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        commonActionBar.setTitle(titleName);

        String flag = intent.getStringExtra("flag");
        // equals is called on the extra directly, so the caller has to supply a flag extra.
        if(flag.equals("XYDJ")){ //纳税人信用等级
            titles = NsrxydjEntity.getTitle();
            mUrl = Constant.getNsrxydjInfo();
        }else if(flag.equals("GTHDQ")){
            titles = GthdqdeEntity.getTitle();
            mUrl = Constant.getGthdqInfo();
        }

    }

    private void initUI() {
        // The third row is removed, and the second field, et_yjrqq, is relabeled and given a hint
        // so it collects the value sent as nsrmc.
        ll_item3.setVisibility(View.GONE);
        tv_rqq.setText("纳税人名称:");
        et_yjrqq.setHint("请输入纳税人名称（最少3个汉字）");
    }

    @Click({R.id.btn_search})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search: //查询
                YzEditData();
                break;
        }
    }

    private void SubmitData(String nsrsbh, String nsrmc) {

        // final so the anonymous listener can read it and forward its text as the params extra.
        final JSONObject params = new JSONObject();
        try {
            // Empty inputs are left out of the body instead of being sent as empty strings; for
            // example, with only a name typed, the body holds nsrmc and page 1.
            if(!"".equals(nsrsbh)) params.put("nsrsbh", nsrsbh);
            if(!"".equals(nsrmc)) params.put("nsrmc", nsrmc);
            params.put("page",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(mUrl, params, new IObjRequestListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // A response without returnObj counts as no result, and nothing happens on screen.
                if(response.has("returnObj")){ //若查询到数据
                    Intent intent = new Intent(NsrXydjActivity.this, BasicListInfoActivity.class);
                    try {
                        intent.putExtra("jsonData",response.getJSONObject("returnObj").toString()); //json数据
                        intent.putExtra("titleName",titleName);
                        intent.putExtra("curTitles",titles);
                        intent.putExtra("mUrl",mUrl);
                        intent.putExtra("params",params.toString());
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


    private void YzEditData() {
        String nsrsbh = et_nsrsbh.getText().toString();
        String nsrmc = et_yjrqq.getText().toString();
        // The search goes ahead when at least one of the two fields is non-empty; with both empty
        // it shows a toast and stops.
        if ("".equals(nsrsbh) && "".equals(nsrmc)) {
            ToastUtil.showToast("请输入纳税人识别号或者纳税人名称");
            return;
        }
        SubmitData(nsrsbh,nsrmc);
    }
}
