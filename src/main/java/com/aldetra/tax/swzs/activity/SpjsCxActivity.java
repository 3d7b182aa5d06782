/*
 * Lets the user pick a video category from a dropdown and searches the video list by it.
 * initSpinner builds the dropdown content once from seven fixed labels, each mapped to a code "1"
 * to "7" kept in choseXmdm. Tapping the type field shows that content in a PopupWindow created on
 * first use. The search button posts the code as "lmid" and turns each resultList item into a
 * SpjsListEntity with Gson. It then opens SpjsListActivity_ with the results and the screen title.
 * A search is refused with a toast until a category is picked.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.swzs.entity.SpjsListEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频点播查询界面
 */
@EActivity(R.layout.activity_kcgg_cx)
public class SpjsCxActivity extends BaseActivity {
    private PopupWindow popupWindow;
    private View szInflate;
    /**
     * Empty until a category is picked; SubmitData treats the empty value as no choice.
     */
    private String choseXmdm = "";
    @ViewById CommonActionBar commonActionBar;
    @ViewById LinearLayout ll_item1, ll_item2;
    @ViewById TextView tv_spinner, tv_xmdm;
    private String titleName;
    /**
     * Holds the latest search results, handed to the list screen as a parcelable extra.
     */
    ArrayList<SpjsListEntity> spjsList = new ArrayList<>();

    /**
     * initSpinner must run before any tap on the type field, because showSpinner only wraps the
     * view it inflates.
     */
    @AfterViews void init() {
        initUI();
        initSpinner();
        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);
    }

    private void initSpinner() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("新办企业");
        list.add("企业所得税");
        list.add("增值税");
        list.add("申报纳税");
        list.add("发票管理");
        list.add("出口退税");
        list.add("其他");
        // Inflated once with no parent; the same view becomes the PopupWindow content on first
        // show and is reused afterwards.
        szInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
        ListView lv_spinner = szInflate.findViewById(R.id.lv_spinner);
        SpinnerAdapter szAdapter = new SpinnerAdapter(this, list);
        lv_spinner.setAdapter(szAdapter);
        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position maps to code position + 1, e.g. the third label (position 2) sets
                // "3".
                switch (position) {
                    case 0:
                        choseXmdm = "1";   //给予choseXmdm赋值
                        break;
                    case 1:
                        choseXmdm = "2";   //给予choseXmdm赋值
                        break;
                    case 2:
                        choseXmdm = "3";   //给予choseXmdm赋值
                        break;
                    case 3:
                        choseXmdm = "4";   //给予choseXmdm赋值
                        break;
                    case 4:
                        choseXmdm = "5";   //给予choseXmdm赋值
                        break;
                    case 5:
                        choseXmdm = "6";   //给予choseXmdm赋值
                        break;
                    case 6:
                        choseXmdm = "7";   //给予choseXmdm赋值
                        break;
                }
                tv_spinner.setText(list.get(position));
                // popupWindow is set here, because items can only be tapped after showSpinner has
                // created and shown it.
                popupWindow.dismiss();
            }
        });
    }

    private void initUI() {
        // Hides two rows of the layout and relabels the remaining field, so only the video type is
        // asked for.
        ll_item1.setVisibility(View.GONE);
        ll_item2.setVisibility(View.GONE);
        tv_xmdm.setText("视频类型");
    }

    @Click({R.id.btn_search, R.id.tv_spinner})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:   //查询
                SubmitData();
                break;
            case R.id.tv_spinner:  //视频类型
                showSpinner(szInflate, tv_spinner);
                break;
            default:
                break;
        }
    }

    /** 提交查询 */
    private void SubmitData() {
        JSONObject params = new JSONObject();
        try {
            // An empty code means no type was chosen; the return also skips the request.
            if("".equals(choseXmdm)){
                ToastUtil.showToast(this, "请选择视频类型");
                return;
            }
            params.put("lmid", choseXmdm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The category code is the only parameter sent, unlike the list screen's paged request to
        // the same interface.
        VolleyService.postObjectWithLoading(Constant.getSpjsListInfo(), params, new IObjRequestListener() {
            @Override
            public void onSuccess(JSONObject response) {
                Gson gson = new Gson();
                try {
                    // A response without returnObj or resultList is only logged, and no screen
                    // opens.
                    JSONArray jsonArray = response.getJSONObject("returnObj").getJSONArray("resultList");
                    // Each search passes only its own results to the next screen.
                    spjsList.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        SpjsListEntity spjsListEntity = gson.fromJson(jsonArray.get(i).toString(),
                                SpjsListEntity.class);
                        spjsList.add(spjsListEntity);
                    }
                    Intent _intent = new Intent(SpjsCxActivity.this, SpjsListActivity_.class);
                    // The title is forwarded so the result screen shows the same heading.
                    _intent.putExtra("titleName", titleName);
                    _intent.putParcelableArrayListExtra("spjsList", spjsList);
                    startActivity(_intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /** spinner */
    private void showSpinner(View contentView, View anchor) {
        if (popupWindow == null) {
            // Created on the first show only, sized 300 by 400 scaled through DisplayUtil's
            // density mode; later taps reuse it and its content.
            popupWindow = new PopupWindow(contentView, DisplayUtil.resize(300, DisplayUtil.ScaleType.DENSITY),
                    DisplayUtil.resize(400, DisplayUtil.ScaleType.DENSITY));
            // 设置PopupWindow可获得焦点
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that a tap outside
            // the dropdown dismisses it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.showAsDropDown(anchor);
    }

}
