/*
 * Builds a filtered query for the current taxpayer and opens FhzkdzxListActivity with the first
 * page of results. The taxpayer id is fixed from Constant.mNsrsbh and is the only required value.
 * Four text inputs and two popup lists are optional filters. Each popup list writes the tapped
 * row's index, as a string, into choseXmdm or choseFhbs, and SubmitData adds only the non-empty
 * filters before posting to Constant.getWmqyfaxxInfo() with page 1. Both popups share the
 * popupWindow field: showSpinner creates it, and an item tap dismisses it and clears it.
 */
package com.aldetra.tax.sscx.fppz;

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
import com.aldetra.tax.sscx.entity.WmqyfaxxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复函信息查询
 */
@EActivity(R.layout.activity_wmqyfa_xx)
public class WmqyfaxxActivity extends BaseActivity {
    /**
     * Several of these labels belong to a shared layout, and initUI sets their text. For example,
     * tv_rqq/tv_rqz become the supplier-id and document-number labels.
     */
    @ViewById
    TextView tv_nsrsbh, tv_ghqymc, tv_rqq, tv_rqz, tv_xmdm,tv_fhbs;
    @ViewById
    TextView tv_spinner_xmdm;
    @ViewById
    TextView tv_spinner_fhbs;
    @ViewById
    EditText et_nsrsbh;
    @ViewById
    EditText et_ghqymc;
    @ViewById
    EditText et_yjrqq,et_fhbh;
    @ViewById
    EditText et_yjrqz;
    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    TextView tv_fhbh;
    private String titleName;
    /**
     * Holds whichever popup was opened last; both item handlers dismiss through this field, and a
     * new showSpinner call replaces the reference.
     */
    private PopupWindow popupWindow;
    /**
     * Popup content views are inflated once in initSpinner and reused each time a popup opens.
     */
    private View lxInflate;
    /**
     * Stays "" until a row is picked, and an empty value means the "fhlx" key is left out of the
     * request; otherwise it holds the row index as a string.
     */
    private String choseXmdm = "";
    private String choseFhbs = "";

    private View fhbsInflate;

    /**
     * initSpinner must run before any click, because showSpinner uses lxInflate and fhbsInflate,
     * which are created there.
     */
    @AfterViews
    void init() {
        initUI();
        initSpinner();
        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);
    }

    /**
     * Builds two popup lists: six reply types feed choseXmdm, and two send flags feed choseFhbs.
     * Each has its own adapter and item handler.
     */
    private void initSpinner() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("经核查属于正常业务");
        list.add("经核查属于异常业务");
        list.add("经核查存在问题但尚未处理完毕");
        list.add("非本地区管辖");
        list.add("经核查发现企业已注销");
        list.add("经核查发现企业为非正常户");
        lxInflate = this.getLayoutInflater().inflate(R.layout.spinner_view,
                null);
        ListView lv_spinner = lxInflate
                .findViewById(R.id.lv_spinner);
        SpinnerAdapter adapter = new SpinnerAdapter(this, list);
        lv_spinner.setAdapter(adapter);
        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row position becomes the same digit as a string: tapping the fourth row
                // (position 3) sets choseXmdm to "3" and shows that row's label.
                switch (position) {
                    case 0:
                        choseXmdm = "0";
                        break;
                    case 1:
                        choseXmdm = "1";
                        break;
                    case 2:
                        choseXmdm = "2";
                        break;
                    case 3:
                        choseXmdm = "3";
                        break;
                    case 4:
                        choseXmdm = "4";
                        break;
                    case 5:
                        choseXmdm = "5";
                        break;
                    default:
                        break;
                }
                tv_spinner_xmdm.setText(list.get(position));
                // Clearing the field after dismiss means the next tap on a selector builds a fresh
                // PopupWindow around the same content view.
                popupWindow.dismiss();
                popupWindow = null;

            }
        });

        final ArrayList<String> list_fhbs = new ArrayList<>();
        list_fhbs.add("待发函");
        list_fhbs.add("已发函");
        fhbsInflate = this.getLayoutInflater().inflate(R.layout.spinner_view,
                null);
        ListView lv_spinner_fhbs = fhbsInflate
                .findViewById(R.id.lv_spinner);
        SpinnerAdapter fhbsAdapter = new SpinnerAdapter(this, list_fhbs);
        lv_spinner_fhbs.setAdapter(fhbsAdapter);
        lv_spinner_fhbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same mapping for the send-flag list: position 0 gives "0" and position 1 gives
                // "1".
                switch (position) {
                    case 0:
                        choseFhbs = "0";
                        break;
                    case 1:
                        choseFhbs = "1";
                        break;
                    default:
                        break;
                }
                tv_spinner_fhbs.setText(list_fhbs.get(position));
                popupWindow.dismiss();
                popupWindow = null;

            }
        });

    }

    /**
     * Relabels the shared layout: et_yjrqq holds the supplier's taxpayer id, et_yjrqz holds the
     * document number, and et_fhbh holds the reply number. The taxpayer id is disabled and taken
     * from Constant.mNsrsbh.
     */
    private void initUI() {
        tv_nsrsbh.setText("纳税人识别号");
        et_nsrsbh.setEnabled(false);
        et_nsrsbh.setText(Constant.mNsrsbh);
        tv_ghqymc.setText("供货企业名称");
        et_ghqymc.setHint("请输入供货企业名称");
        tv_rqq.setText("供货方纳税人识别号:");
        et_yjrqq.setHint("请输入供货方纳税人识别号");
        tv_rqz.setText("单证号:");
        et_yjrqz.setHint("请输入单证号");
        tv_xmdm.setText("复函类型:");
        tv_fhbs.setText("发函标识:");
        tv_fhbh.setText("复函编号:");
        et_fhbh.setHint("请输入复函编号");
    }

    /**
     * One handler serves the search button and both selector text views, which open their popup
     * anchored below themselves.
     */
    @Click({R.id.btn_search, R.id.tv_spinner_xmdm, R.id.tv_spinner_fhbs})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                YzEditData();
                break;
            case R.id.tv_spinner_xmdm:
                showSpinner(lxInflate, tv_spinner_xmdm);
                break;
            case R.id.tv_spinner_fhbs:
                showSpinner(fhbsInflate, tv_spinner_fhbs);
                break;
            default:
                break;
        }
    }

    /**
     * Width and height are both DisplayUtil.resize(300, DENSITY), and the popup drops 10 resized
     * units below the anchor. Being focusable and outside-touchable, with a background drawable
     * set, lets a tap outside close it without choosing a row, which leaves the earlier choice
     * unchanged.
     */
    private void showSpinner(View contentView, View anchor) {
        popupWindow = new PopupWindow(contentView,
                DisplayUtil.resize(300, DisplayUtil.ScaleType.DENSITY),
                DisplayUtil.resize(300, DisplayUtil.ScaleType.DENSITY));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(anchor, 0, DisplayUtil.resize(10,
                DisplayUtil.ScaleType.DENSITY));
    }

    /**
     * Only non-empty values are added. For example, with just a document number typed and the
     * second reply type picked, the body is nsrsbh, dzh, fhlx "1" and page 1.
     */
    private void SubmitData(String nsrsbh, String ghqymc, String ghfnsrsbh,
                            String dzh, String fhbh) {
        final JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
            if (!"".equals(ghqymc)) {
                params.put("ghqymc", ghqymc);
            }
            if (!"".equals(ghfnsrsbh)) {
                params.put("ghfnsrsbh", ghfnsrsbh);
            }
            if (!"".equals(dzh)) {
                params.put("dzh", dzh);
            }
            // The popup choices go out under the keys "fhlx" and "fhbs", not under the names of
            // the fields that hold them.
            if (!"".equals(choseXmdm)) {
                params.put("fhlx", choseXmdm);
            }

            if (!"".equals(choseFhbs)) {
                params.put("fhbs", choseFhbs);
            }

            if (!"".equals(fhbh)) {
                params.put("fhbh", fhbh);
            }
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyService.postObjectWithLoading(Constant.getWmqyfaxxInfo(),
                params, new IObjRequestListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // As in the other query screens, a reply without "returnObj" is ignored.
                        // Otherwise the list screen gets the data, the column titles from
                        // WmqyfaxxEntity, the URL and the exact filter body that was sent.
                        if (response.has("returnObj")) {
                            Intent intent = new Intent(WmqyfaxxActivity.this,
                                    FhzkdzxListActivity.class);
                            try {
                                intent.putExtra("jsonData",
                                        response.getJSONObject("returnObj")
                                                .toString());
                                intent.putExtra("titleName", titleName);
                                intent.putExtra("curTitles",
                                        WmqyfaxxEntity.getTitle());
                                intent.putExtra("mUrl", Constant.getWmqyfaxxInfo());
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
     * Only the taxpayer id is required. The other three texts are passed through even when blank,
     * and SubmitData drops the blank ones.
     */
    private void YzEditData() {
        String nsrsbh = et_nsrsbh.getText().toString();
        String ghqymc = et_ghqymc.getText().toString();
        String ghfnsrsbh = et_yjrqq.getText().toString();
        String dzh = et_yjrqz.getText().toString();
        String fhbh = et_fhbh.getText().toString();

        if ("".equals(nsrsbh)) {
            ToastUtil.showToast("请输入纳税人识别号");
        } else {
            SubmitData(nsrsbh, ghqymc, ghfnsrsbh, dzh, fhbh);
        }
    }
}
