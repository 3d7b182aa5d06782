/*
 * Shows a list of tax-guide entries fetched for the type code and title passed in the launching
 * intent, and opens the detail screen for a tapped row. onCreate sets the layout and title, then
 * initData posts znlxdm and znbt to the server. On success each element of returnObj is parsed
 * with Gson into listData, and only then is the ListView given an adapter and this activity as its
 * click listener. listData is shared by the response callback, the adapter and onItemClick, so a
 * click indexes the same list the adapter shows.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.adapter.BsznListAdapter;
import com.aldetra.tax.bmbs.entity.BsznListEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办税指南列表
 *
 */
public class BsznResultActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView lv_serach_main;

    /**
     * Filled only by the success callback; the adapter built in initListView is handed this same
     * list.
     */
    ArrayList<BsznListEntity> listData = new ArrayList<BsznListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        initActionBar();
        initData();
    }

    /**
     * Runs once parsing has finished, so the adapter sees the full list at once. It is reached
     * only on a successful response; without one the list has no adapter and no click listener.
     */
    private void initListView() {
        lv_serach_main = findViewById(R.id.lv_serach_main);
        BsznListAdapter adapter = new BsznListAdapter(BsznResultActivity.this,
                listData);
        lv_serach_main.setAdapter(adapter);
        lv_serach_main.setOnItemClickListener(this);
    }

    private void initActionBar() {
        CommonActionBar commonActionBar = findViewById(R.id.commonActionBar);
        commonActionBar.setTitle(getString(R.string.title_bszn_list));
    }

    private void initData() {
        Intent intent = getIntent();
        String znlxdm = intent.getStringExtra("znlxdm");
        String znbt = intent.getStringExtra("znbt");
        JSONObject params = new JSONObject();
        try {
            params.put("znlxdm", znlxdm);
            params.put("znbt", znbt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyService.postObjectWithLoading(Constant.getBsznlbInfo(), params,
                new IObjRequestListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        try {
                            // getJSONArray throws if returnObj is missing or not an array; the
                            // exception is only printed, and the screen stays without a list. An
                            // empty array still builds an empty list.
                            JSONArray jsonArray = response
                                    .getJSONArray("returnObj");
                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned back into JSON text so Gson can map it
                                // onto BsznListEntity fields.
                                BsznListEntity bsznListEntity = gson.fromJson(
                                        jsonArray.get(i).toString(),
                                        BsznListEntity.class);
                                listData.add(bsznListEntity);
                            }
                            initListView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are dropped here: no message is shown and no list is built.
                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes listData directly because this plain ListView has no header rows; the
        // detail screen reads the "id" extra.
        Intent intent = new Intent(this, BsznResultMxActivity_.class);
        intent.putExtra("id", listData.get(position).getId());
        startActivity(intent);
    }

}
