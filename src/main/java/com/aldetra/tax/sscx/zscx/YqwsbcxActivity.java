/*
 * Collects a taxpayer ID, an optional year, an optional month and a required cutoff date, posts
 * them as JSON, and opens a generic list screen with the first page of results. init fills the ID
 * from Constant.mNsrsbh, locks that field, and builds the month list once. The month popup writes
 * the shared choseYf field, which SubmitData reads later. A search click goes through YzEditData,
 * which calls SubmitData only when the ID and the cutoff date are both non-empty.
 */
package com.aldetra.tax.sscx.zscx;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.YqwsbcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逾期未申报查询
 */
@EActivity(R.layout.activity_yqwsb_cx)
public class YqwsbcxActivity extends BaseActivity {
    @ViewById
    CommonActionBar commonActionBar;

    @ViewById
    EditText et_nsrsbh;
    @ViewById
    EditText et_yjrqq;
    @ViewById
    EditText et_yjrqz;
    @ViewById
    TextView tv_spinner;

    /**
     * Title from the launching intent; it is shown in the action bar and passed on to the result
     * screen.
     */
    private String titleName;
    /**
     * Month list view, inflated once in initSpinner and handed to every new popup as its content.
     */
    View yfInflate;
    private PopupWindow popupWindow;
    /**
     * Month picked in the popup; it stays empty until a row is clicked, and while it is empty
     * SubmitData leaves out the yf key.
     */
    private String choseYf="";

    @AfterViews
    void init() {
        initSpinner();

        // The ID comes from Constant.mNsrsbh on the next line, and the field is disabled so the
        // user cannot change it.
        et_nsrsbh.setEnabled(false);

        et_nsrsbh.setText(Constant.mNsrsbh);

        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);

    }

    private void initSpinner() {
        // Months 1 to 12 as strings, so a row's position is its month minus one: position 0 holds
        // "1" and position 11 holds "12".
        final ArrayList<String> list  =new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("10");
        list.add("11");
        list.add("12");
        yfInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
        ListView lv_spinner = yfInflate.findViewById(R.id.lv_spinner);
        SpinnerAdapter yfAdapter = new SpinnerAdapter(this, list);
        lv_spinner.setAdapter(yfAdapter);

        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the month shown in the row, so picking "1" stores "1".
                choseYf = list.get(position);
                tv_spinner.setText(list.get(position));
                // The reference is dropped after dismissing, and the next tap on tv_spinner builds
                // a fresh PopupWindow in showSpinner.
                popupWindow.dismiss();
                popupWindow=null;
            }
        });
    }
    private void showSpinner(View contentView,View anchor) {
        // A new window is created on each call, sized 500 by 400 scaled by density through
        // DisplayUtil, and shown 10 scaled units below the anchor.
        popupWindow = new PopupWindow(contentView, DisplayUtil.resize(500, DisplayUtil.ScaleType.DENSITY),
                DisplayUtil.resize(400, DisplayUtil.ScaleType.DENSITY));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor,0, DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));
    }
    @Click({R.id.btn_search,R.id.tv_spinner})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                YzEditData();
                break;
            case R.id.tv_spinner:
                showSpinner(yfInflate,tv_spinner);
                break;
            default:
                break;
        }
    }

    /**
     * 提交查询数据,创建json对象
     * @param nsrsbh
     *     纳税人识别号
     * @param nd
     *     年度
     * @param jzrq
     *     截止日期
     */
    private void SubmitData(final String nsrsbh, final String nd, final String jzrq) {
        // Declared final so the success callback can pass this same JSON on as the params extra.
        final JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
            // The year is sent only when it is filled in. The cutoff date is always sent, as
            // YzEditData requires it.
            if(!"".equals(nd)){
                params.put("nd",nd);
            }
            if(!"".equals(choseYf)){
                params.put("yf",choseYf);
            }
            params.put("jzrq", jzrq);
            // Only page 1 is requested here, and the URL and these params travel with the result
            // to the list screen.
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        VolleyService.postObjectWithLoading(Constant.getYqwsbcxInfo(), params, new IObjRequestListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // A response without returnObj opens nothing and shows no message.
                if(response.has("returnObj")){
                    Intent intent  = new Intent(YqwsbcxActivity.this, BasicListInfoActivity.class);
                    try {
                        intent.putExtra("titleName", titleName);
                        // Only the returnObj object is passed on, as a JSON string.
                        intent.putExtra("jsonData", response.getJSONObject("returnObj").toString());
                        intent.putExtra("curTitles", YqwsbcxEntity.getTitle());
                        intent.putExtra("mUrl", Constant.getYqwsbcxInfo());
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
        });
    }

    /**
     * 验证数据
     */
    private void YzEditData() {
        // The ID is checked before the cutoff date, so when both are empty only the ID toast
        // appears and nothing is sent.
        String nsrsbh = et_nsrsbh.getText().toString();
        String nd = et_yjrqq.getText().toString();
        String jzrq = et_yjrqz.getText().toString();
        // The cutoff date is required and the year is optional.
        if ("".equals(nsrsbh)) {
            ToastUtil.showToast("请输入纳税人识别号");
        } else if("".equals(jzrq)){
            ToastUtil.showToast("请输入截止日期");
        }else {
            SubmitData(nsrsbh, nd, jzrq);
        }
    }
}
