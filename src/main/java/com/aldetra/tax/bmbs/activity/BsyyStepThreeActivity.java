/*
 * Third booking step: shows the chosen area and item, lets the user change either through
 * drop-down popups, and lists dates from the server, where tapping a date moves on to step four.
 * init reads ticketPoolId and titemName from the intent and starts three independent requests for
 * areas, items of the current ticket pool and dates, whose answers may arrive in any order. The
 * area drop-down writes ticketPoolId and reloads the items, and the item drop-down writes
 * titemName. The date tap reads both fields, together with the loaded lists, to fill the step four
 * intent.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.ConflictListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.bmbs.entity.BlrqEntity;
import com.aldetra.tax.bmbs.entity.BlywcxEntity;
import com.aldetra.tax.bmbs.entity.BstcxEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三步时间选择
 */
@EActivity(R.layout.activity_bsyy_step_three)
public class BsyyStepThreeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    ConflictListView lv_base;

    @ViewById
    TextView tv_fwt;
    @ViewById
    TextView tv_blyw;

    /**
     * Created on the first item response and reused afterwards, so later responses only swap its
     * data.
     */
    private SpinnerAdapter blywAdapter;
    /**
     * Holds the popup that showSpinner opened last; both drop-down click handlers dismiss it and
     * clear this field.
     */
    private PopupWindow popupWindow;
    private View fwtInflate;
    private View blywInflate;

    private String ticketPoolId;
    private String titemName;
    /**
     * Maps an area name to its ticket pool id, so an area picked by its label can be turned back
     * into an id; if two areas share a name, the id read last wins.
     */
    Map<String, String> fwtMap = new HashMap<String, String>();
    ArrayList<String> blywList = new ArrayList<String>();
    ArrayList<String> fwtList = new ArrayList<String>();
    /**
     * Every area entity as received, passed whole to step four.
     */
    ArrayList<BstcxEntity> fwtData = new ArrayList<BstcxEntity>();
    /**
     * Date entities in server order; a row position in lv_base indexes straight into this list
     * because the list has no header.
     */
    ArrayList<BlrqEntity> blrqList = new ArrayList<BlrqEntity>();

    @AfterViews
    void init() {
        Intent intent = getIntent();
        // These two extras seed the state that step four later receives; the item label shows the
        // passed name, and the first item response leaves it as it is.
        ticketPoolId = intent.getStringExtra("ticketPoolId");
        titemName = intent.getStringExtra("titemName");
        tv_blyw.setText(titemName);
        commonActionBar.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the slide-out animation applies to this exit.
                overridePendingTransition(R.anim.anim_slide_null1,
                    R.anim.anim_slide_right_out);
            }
        });
        // The three requests do not wait for each other; each builds its own view when its answer
        // comes.
        initFwtData();
        initBlywData();
        initBlrqData();
    }

    /**
     * 查询办理日期信息
     */
    private void initBlrqData() {
        JSONObject params = new JSONObject();
        // No parameters are sent, so the same date list is requested whatever area or item is
        // chosen.
        VolleyService.postObjectWithLoading(Constant.getBlrqInfo(), params,
            new IObjRequestListener() {

                public void onSuccess(JSONObject response) {
                    Gson gson = new Gson();
                    try {
                        JSONArray jsonArray = response.getJSONArray("returnObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BlrqEntity blrqEntity = gson.fromJson(jsonArray.get(i).toString(),
                                BlrqEntity.class);
                            // Appended without clearing; this query runs only from init, so the
                            // list is filled once.
                            blrqList.add(blrqEntity);
                        }
                        initBlrqListView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onError(VolleyError error) {

                }
            });
    }

    /**
     * Turns each date entity into one row whose text is the date followed by the week in brackets,
     * e.g. date D and week W give "D(W)", and makes this activity the row click handler.
     */
    protected void initBlrqListView() {
        List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        for (BlrqEntity blrqEntity : blrqList) {
            HashMap<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("rq", blrqEntity.getDate() + "(" + blrqEntity.getWeek() + ")");
            data.add(dataMap);
        }

        String[] from = { "rq" };
        int[] to = { R.id.tv_item };
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.lv_blrq_item, from, to);
        lv_base.setAdapter(adapter);
        lv_base.setOnItemClickListener(this);
    }

    /**
     * 查询业务名称信息
     */
    private void initBlywData() {
        JSONObject params = new JSONObject();
        try {
            // Sends the current ticketPoolId, which the area drop-down may have changed before
            // this reload.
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
                        // Cleared on each response so that a reload after an area change replaces
                        // the old item names instead of adding to them.
                        blywList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BlywcxEntity blywcxEntity = gson.fromJson(jsonArray.get(i).toString(),
                                BlywcxEntity.class);

                            // Only the name is kept; from here on an item is identified by this
                            // string alone.
                            blywList.add(blywcxEntity.getTitemName());
                        }
                        initBlywSpinner();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onError(VolleyError error) {

                }
            });
    }

    /**
     * The first response builds the popup content and its adapter, and every later one reuses
     * them, refreshing only the data and the label.
     */
    protected void initBlywSpinner() {
        if (blywInflate == null) {
            blywInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
            ListView lv_spinner = blywInflate.findViewById(R.id.lv_spinner);
            blywAdapter = new SpinnerAdapter(this, blywList);
            lv_spinner.setAdapter(blywAdapter);
            lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    tv_blyw.setText(blywList.get(position));
                    // Picking an item updates both the label and the field that step four
                    // receives.
                    titemName = blywList.get(position);
                    popupWindow.dismiss();
                    // Cleared so that the next button press builds a fresh window in showSpinner.
                    popupWindow = null;

                }
            });
        }else{
            blywAdapter.setDataList(blywList);
            blywAdapter.notifyDataSetChanged();
            // After a hall change the item of the same name stays chosen; a hall without it
            // switches titemName and the label to its first item, or to none if it has none.
            if (!blywList.contains(titemName)) {
                titemName = blywList.isEmpty() ? "" : blywList.get(0);
            }
            tv_blyw.setText(titemName);
        }

    }

    /**
     * 查找服务厅数据
     */
    private void initFwtData() {
        JSONObject params = new JSONObject();
        // No parameters; the full area list is requested once, from init.
        VolleyService.postObjectWithLoading(Constant.getBstcxInfo(), params,
            new IObjRequestListener() {

                public void onSuccess(JSONObject response) {
                    Gson gson = new Gson();
                    try {
                        JSONArray jsonArray = response.getJSONArray("returnObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BstcxEntity bstcxEntity = gson.fromJson(jsonArray.get(i).toString(),
                                BstcxEntity.class);
                            // fwtList keeps server order for the drop-down rows, while fwtMap
                            // turns a row label back into its id.
                            fwtList.add(bstcxEntity.getAreaName());
                            fwtMap.put(bstcxEntity.getAreaName(), bstcxEntity.getTicketPoolId());

                            fwtData.add(bstcxEntity);
                            // Labels the area whose ticket pool id matches the one passed in; with
                            // no match, the label stays as it was.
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
        // Builds the area popup content after the area list is complete; fwtInflate stays null
        // until then.
        fwtInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
        ListView lv_spinner = fwtInflate.findViewById(R.id.lv_spinner);
        SpinnerAdapter fwtAdapter = new SpinnerAdapter(this, fwtList);
        lv_spinner.setAdapter(fwtAdapter);
        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_fwt.setText(fwtList.get(position));
                // The picked area's id becomes the ticket pool for the item reload and for step
                // four.
                ticketPoolId = fwtMap.get(fwtList.get(position));
                popupWindow.dismiss();
                popupWindow = null;
                // Reloads items for the new ticket pool; the answer refreshes the item popup and
                // may replace titemName as initBlywSpinner describes.
                initBlywData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, BsyyStepFourActivity_.class);
        intent.putExtra("ticketPoolId", ticketPoolId);
        intent.putExtra("titemName", titemName);
        intent.putExtra("blrqEntity", blrqList.get(position));
        intent.putParcelableArrayListExtra("blrqList", blrqList);
        intent.putParcelableArrayListExtra("fwtData", fwtData);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_right_in,
            R.anim.anim_slide_null1);
        // Finishing takes step three off the back stack, so going back from step four does not
        // return here.
        finish();
    }

    @Click({ R.id.btn_fwt, R.id.btn_blyw })
    void onBtnClick(View v) {
        switch (v.getId()) {
        case R.id.btn_fwt:
            showSpinner(fwtInflate, tv_fwt);
            break;
        case R.id.btn_blyw:
            showSpinner(blywInflate, tv_blyw);
            break;
        }

    }

    private void showSpinner(View contentView, View anchor) {
        // A new window is made on every press, sized 500 by 400 and shown 10 below the anchor,
        // each value passed through DisplayUtil.resize with density scaling.
        popupWindow = new PopupWindow(contentView, DisplayUtil.resize(500, DisplayUtil.ScaleType.DENSITY),
            DisplayUtil.resize(400, DisplayUtil.ScaleType.DENSITY));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable along with outside touch lets a tap outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor, 0, DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));
    }
}
