/*
 * Second booking step: lists the items offered for the current ticket pool and lets the user
 * switch area through a drop-down popup, and tapping an item opens step three. init reads
 * ticketPoolId from the intent and starts the area and item requests side by side. Choosing an
 * area writes ticketPoolId and reloads the item list in place. The item tap hands the ticket pool
 * id and the item name to step three and closes this screen.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.ConflictListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.bmbs.adapter.BlywAdapter;
import com.aldetra.tax.bmbs.entity.BlywcxEntity;
import com.aldetra.tax.bmbs.entity.BstcxEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第二步选择业务名称
 */
@EActivity(R.layout.activity_bsyy_step_two)
public class BsyyStepTwoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    ConflictListView lv_base;

    @ViewById
    TextView tv_fwt;

    /**
     * Made on the first item response; later responses reuse it.
     */
    private BlywAdapter blywAdapter;
    /**
     * Made once in showSpinner and kept for every later press.
     */
    private PopupWindow popupWindow;
    private View fwtInflate;

    private String ticketPoolId;

    /**
     * Maps an area name to its ticket pool id; if two areas share a name, the one read last wins.
     */
    Map<String, String> fwtMap = new HashMap<String, String>();
    /**
     * Item entities for the current ticket pool in server order; a row position in lv_base indexes
     * into this list.
     */
    ArrayList<BlywcxEntity> blywList = new ArrayList<BlywcxEntity>();
    ArrayList<String> fwtList = new ArrayList<String>();

    @AfterViews
    void init() {
        Intent intent = getIntent();
        ticketPoolId = intent.getStringExtra("ticketPoolId");
        commonActionBar.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_null1,
                    R.anim.anim_slide_right_out);
            }
        });
        // Neither request waits for the other, so the item list may appear before the area label
        // is set.
        initFwtData();
        initBlywData();
    }

    /**
     * 查询业务名称信息
     */
    private void initBlywData() {
        JSONObject params = new JSONObject();
        try {
            // Sends whichever ticket pool is current, so the same method serves both the first
            // load and every area change.
            params.put("ticketPoolId", ticketPoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getBlywcxInfo(), params,
            new IObjRequestListener() {

                public void onSuccess(JSONObject response) {
                    Gson gson = new Gson();
                    try {
                        JSONArray jsonArray = response.getJSONArray("returnObj");
                        // Cleared first so that an area change replaces the previous items instead
                        // of appending to them.
                        blywList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BlywcxEntity blywcxEntity = gson.fromJson(jsonArray.get(i).toString(),
                                BlywcxEntity.class);

                            blywList.add(blywcxEntity);
                        }
                        initBlywListView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onError(VolleyError error) {

                }
            });
    }

    /**
     * Attaches the adapter and this activity as the row click handler only once; each later call
     * hands the refilled list to the same adapter and redraws.
     */
    protected void initBlywListView() {
        if (blywAdapter==null) {
            blywAdapter = new BlywAdapter(this, blywList);
            lv_base.setAdapter(blywAdapter);
            lv_base.setOnItemClickListener(this);
        }else {
            blywAdapter.setDataList(blywList);
            blywAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查找服务厅数据
     */
    private void initFwtData() {
        JSONObject params = new JSONObject();
        // No parameters; called only from init, so fwtList and fwtMap are filled once without
        // clearing.
        VolleyService.postObjectWithLoading(Constant.getBstcxInfo(), params,
            new IObjRequestListener() {

                public void onSuccess(JSONObject response) {
                    Gson gson = new Gson();
                    try {
                        JSONArray jsonArray = response.getJSONArray("returnObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BstcxEntity bstcxEntity = gson.fromJson(jsonArray.get(i).toString(),
                                BstcxEntity.class);
                            fwtList.add(bstcxEntity.getAreaName());
                            fwtMap.put(bstcxEntity.getAreaName(), bstcxEntity.getTicketPoolId());
                            // Labels the area that matches the ticket pool passed in; with no
                            // match, the label stays as it was.
                            if (ticketPoolId.equals(bstcxEntity.getTicketPoolId())) {
                                tv_fwt.setText(bstcxEntity.getAreaName());
                            }
                        }

                        initFwtListView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onError(VolleyError error) {

                }
            });

    }

    /**
     * 初始化服务厅下拉列表
     */
    protected void initFwtListView() {
        // fwtInflate stays null until this runs after the area response.
        fwtInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
        ListView lv_spinner = fwtInflate.findViewById(R.id.lv_spinner);
        SpinnerAdapter fwtAdapter = new SpinnerAdapter(this, fwtList);
        lv_spinner.setAdapter(fwtAdapter);
        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_fwt.setText(fwtList.get(position));
                // The label and the id come from the same row, so the label, ticketPoolId and the
                // reloaded items stay in step.
                ticketPoolId = fwtMap.get(fwtList.get(position));
                // The request is sent before the window closes; the window object itself is kept
                // for reuse.
                initBlywData();
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, BsyyStepThreeActivity_.class);
        intent.putExtra("ticketPoolId", ticketPoolId);
        // Passes the current ticket pool and the tapped item's name, the two extras that step
        // three reads in init.
        intent.putExtra("titemName", blywList.get(position).getTitemName());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_right_in,
            R.anim.anim_slide_null1);
        // Finishing removes this step from the back stack.
        finish();
    }

    @Click(R.id.btn_fwt)
    void onBtnClick(View v) {
        // A switch with a single case, so any other id reaching this handler does nothing.
        switch (v.getId()) {
        case R.id.btn_fwt:
            showSpinner();
            break;
        }

    }
    
    private void showSpinner() {
        // The window is made once and reused; one opened before the halls loaded has no view and
        // shows nothing, so it is made again once the hall list is there.
        if (popupWindow==null || popupWindow.getContentView()==null) {
            popupWindow = new PopupWindow(fwtInflate, DisplayUtil.resize(500, DisplayUtil.ScaleType.DENSITY),
                    DisplayUtil.resize(400, DisplayUtil.ScaleType.DENSITY));
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tv_fwt, 0, DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));
    }
}
