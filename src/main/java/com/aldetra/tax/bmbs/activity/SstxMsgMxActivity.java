/*
 * Shows the detail texts for one reminder category. init reads the type extra set by the list
 * screen and posts it together with Constant.mNsrsbh. The success callback pulls the txnr string
 * out of each returnObj element and passes the collected list to initListView, which binds one
 * text per row. The rows have no click handling.
 */
package com.aldetra.tax.bmbs.activity;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the list screen's layout, so only lv_baseInfo's adapter and the title differ.
 */
@EActivity(R.layout.activity_basic_info)
public class SstxMsgMxActivity extends BaseActivity {

    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    ListView lv_baseInfo;

    @AfterViews
    void init() {
        commonActionBar.setTitle("涉税提醒明细");
        // Null when the activity is started without a type extra.
        String type = getIntent().getStringExtra("type");
        initData(type);
    }

    private void initData(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", Constant.mNsrsbh);
            // A null type is dropped from the request by put rather than throwing.
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getTxxxListMxInfo(), params,
                new IObjRequestListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            ArrayList<String> txnrList = new ArrayList<String>();
                            JSONArray jsonArray = response.getJSONArray("returnObj");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is re-parsed from its string form; getString throws
                                // when txnr is absent, which abandons the whole list, leaving no
                                // adapter set.
                                JSONObject obj = new JSONObject(jsonArray.get(i).toString());
                                txnrList.add(obj.getString("txnr"));
                            }
                            initListView(txnrList);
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
     * Wraps each text in a one-key map so SimpleAdapter can bind txnr to tv_item in
     * lv_sstxmx_item; row order follows txnrList.
     */
    protected void initListView(ArrayList<String> txnrList) {
        List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < txnrList.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("txnr", txnrList.get(i));
            data.add(map);
        }
        String[] from = new String[] {
                "txnr"
        };
        int[] to = new int[] {
                R.id.tv_item
        };
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.lv_sstxmx_item, from, to);

        lv_baseInfo.setAdapter(adapter);
    }
}
