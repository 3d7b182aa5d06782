/*
 * Shows the reminder categories for the logged-in taxpayer and opens a detail screen for a chosen
 * category. After the views are bound, init posts Constant.mNsrsbh to the list endpoint. The
 * success callback parses each returnObj element into an SstxEntity, appends it to sstxList, and
 * only then builds the adapter. sstxList is shared by the callback, initListView and onItemClick.
 * Its order is the row order, so a tapped position maps straight to an entity, and a row whose
 * count is above zero starts SstxMsgMxActivity_ with that entry's type.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.SstxEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_basic_info)
public class SstxMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    ListView lv_baseInfo;
    /**
     * Filled only by the success callback; indices match ListView positions because initListView
     * adds one row per entry in the same order.
     */
    ArrayList<SstxEntity> sstxList = new ArrayList<SstxEntity>();

    @AfterViews
    void init() {
        commonActionBar.setTitle("涉税提醒");
        // When not logged in no request is sent, and the list stays without an adapter or click
        // listener.
        if (Constant.isLogin) {
            initData();
        }
    }

    private void initData() {
        JSONObject params = new JSONObject();
        try {
            // Android's JSONObject.put drops the key when the value is null, so a null
            // Constant.mNsrsbh sends the request without nsrsbh instead of throwing.
            params.put("nsrsbh", Constant.mNsrsbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is built only inside onSuccess, so the adapter and click listener never exist
        // before a response arrives.
        VolleyService.postObjectWithLoading(Constant.getTxslbInterInfo(), params,
                new IObjRequestListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        Gson gson = new Gson();
                        try {
                            // getJSONArray throws when returnObj is missing or not an array; the
                            // catch then skips initListView entirely.
                            JSONArray jsonArray = response.getJSONArray("returnObj");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned back into JSON text and mapped by Gson,
                                // so its keys must match SstxEntity's fields to be filled.
                                SstxEntity sstxEntity = gson.fromJson(jsonArray.get(i).toString(),
                                        SstxEntity.class);
                                sstxList.add(sstxEntity);
                            }
                            // Called once after the whole array is parsed; an empty array still
                            // sets an adapter, just with no rows.
                            initListView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    /**
     * Builds one map per entity with keys type and num, which from and the id array pair by index
     * with tv_type and tv_num; an entity with sl "3" gives a num text ending in 3.
     */
    protected void initListView() {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < sstxList.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            SstxEntity sstxEntity = sstxList.get(i);
            map.put("type", "提醒类别:  " + sstxEntity.getSslx());
            map.put("num", "提醒条数:  " + sstxEntity.getSl());
            data.add(map);
        }
        String[] from = new String[] {
                "type", "num"
        };
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.lv_two_text_vertual, from,
                new int[] {
                        R.id.tv_type, R.id.tv_num
                });
        lv_baseInfo.setAdapter(adapter);
        // Attached only here, after sstxList and the rows agree, so onItemClick can index sstxList
        // by position.
        lv_baseInfo.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SstxEntity sstxEntity = sstxList.get(position);
        // The count arrives as text and is parsed here; sl "0" keeps the user on this screen,
        // while "2" opens the detail list.
        if(Integer.valueOf(sstxEntity.getSl()) > 0) {
            // The underscore class is the subclass AndroidAnnotations generates for
            // SstxMsgMxActivity; its init reads the type extra put below.
            Intent intent = new Intent(this, SstxMsgMxActivity_.class);
            intent.putExtra("type", sstxEntity.getType());
            startActivity(intent);
        }
    }
}
