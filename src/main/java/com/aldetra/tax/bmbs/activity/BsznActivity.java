/*
 * Lists guide entries filtered by a type picked in a Spinner and an optional title text, and opens
 * the detail screen for a tapped entry. init hides the header's own action bar, adds the header
 * (Spinner, text field, search button) to the list, then loads the types. The types response fills
 * the Spinner, takes the first type as the filter and runs the first search. Later searches run
 * from the search button, using the type last selected and the trimmed text. Results replace
 * listData; the adapter is created on the first result and only refreshed after that.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.adapter.BsznListAdapter;
import com.aldetra.tax.bmbs.entity.BsznInitEntity;
import com.aldetra.tax.bmbs.entity.BsznListEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事指南列表及搜索
 */
@EActivity(R.layout.activity_bszn_new)
public class BsznActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    ListView lv_baseInfo;

    /**
     * Header inflated from a separate layout that holds the Spinner, the text field and the search
     * button, placed above the rows of lv_baseInfo.
     */
    private View headView;
    private Spinner spinner;
    private EditText et_lxdm;

    /**
     * Types in server order; a Spinner position indexes straight into this list.
     */
    ArrayList<BsznInitEntity> spinData = new ArrayList<BsznInitEntity>();
    ArrayList<BsznListEntity> listData = new ArrayList<BsznListEntity>();

    /**
     * Type code sent with each search; it is empty until the types load and stays empty when none
     * arrive.
     */
    private String znlxdm = "";
    private BsznListAdapter adapter;

    @AfterViews
    void init() {
        Intent intent = getIntent();
        commonActionBar.setTitle(intent.getStringExtra("titleName"));
        initHeadView();
        initSpinnerData();
    }
    
    /**
     * 初始化头布局和spinner
     */
    private void initHeadView(){
        headView = getLayoutInflater().inflate(R.layout.activity_bszn, null);
        // The header layout carries its own action bar, which is hidden so that only the screen's
        // own bar shows.
        headView.findViewById(R.id.commonActionBar).setVisibility(View.GONE);
        spinner = headView.findViewById(R.id.spinner);
        et_lxdm = headView.findViewById(R.id.et_lxdm);
        Button btn_search = headView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        // The header is added before any adapter is set, since the adapter comes only with the
        // first result.
        lv_baseInfo.addHeaderView(headView);
    }

    /**
     * 显示办事指南列表
     */
    private void initListView() {
        // Created once over listData; later calls only notify, because each search refills that
        // same list.
        if (adapter == null) {
            adapter = new BsznListAdapter(this, listData);
            lv_baseInfo.setAdapter(adapter);
            lv_baseInfo.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 查找办事指南列表信息
     */
    private void initData() {
        // Trimmed, so text made only of spaces counts as empty and is not sent.
        String znbt = et_lxdm.getText().toString().trim();
        JSONObject params = new JSONObject();
        try {
            // The type code is always sent, even when empty; the title filter is sent only when
            // text was entered.
            params.put("znlxdm", znlxdm);
            if (!"".equals(znbt)) {
                params.put("znbt", znbt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyService.postObjectWithLoading(Constant.getBsznlbInfo(), params,
            new IObjRequestListener() {

                public void onSuccess(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("returnObj");
                        Gson gson = new Gson();
                        // Cleared on each response so that a new search replaces the old rows.
                        listData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BsznListEntity entity = gson.fromJson(jsonArray.get(i).toString(),
                                BsznListEntity.class);
                            listData.add(entity);
                        }
                        initListView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onError(VolleyError error) {

                }
            });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a header view, so positions are shifted by it
        int index = position - lv_baseInfo.getHeaderViewsCount();
        if (index < 0 || index >= listData.size()) {
            return;
        }
        Intent intent = new Intent(this, BsznResultMxActivity_.class);
        intent.putExtra("id", listData.get(index).getId());
        startActivity(intent);
    }

    /**
     * 查找办事指南类型信息
     */
    private void initSpinnerData() {
        // No parameters; the types load once, from init.
        JSONObject params = new JSONObject();
        VolleyService.postObjectWithLoading(Constant.getInitznlxInfo(), params,
            new IObjRequestListener() {

                public void onSuccess(JSONObject obj) {
                    Gson gson = new Gson();
                    try {
                        JSONArray jsonArray = obj.getJSONArray("returnObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BsznInitEntity initEntity = gson.fromJson(jsonArray.get(i).toString(),
                                BsznInitEntity.class);
                            spinData.add(initEntity);
                        }
                        initSpinner();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onError(VolleyError error) {
                    // Even when the types fail, the list still gets its adapter, with no rows, so
                    // the header with the search field is shown.
                    initListView();
                }
            });

    }

    /**
     * 显示spinner信息,并设置默认查找条件
     */
    private void initSpinner() {
        // Spinner labels follow spinData order, keeping positions aligned with the lookup in
        // onItemSelected.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < spinData.size(); i++) {
            list.add(spinData.get(i).getZnlxmc());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // The first type is the default filter and the first search runs at once; with no types
        // it runs without one.
        if (spinData.size() > 0) {
            znlxdm = spinData.get(0).getZnlxdm();
        }
        spinner.setOnItemSelectedListener(this);
        initData();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only records the type; the list is not reloaded until the search button is pressed.
        znlxdm = spinData.get(position).getZnlxdm();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_search:
            // Falls back to the first type when no code is set yet but types exist.
            if ("".equals(znlxdm) && spinData.size() > 0) {
                znlxdm = spinData.get(0).getZnlxdm();
            }
            initData();
            break;
        }
    }

}
