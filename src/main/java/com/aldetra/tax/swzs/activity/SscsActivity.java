/*
 * Shows a single page of entries fetched from the server and opens a detail screen for the one
 * tapped. AndroidAnnotations injects the action bar and list, then calls init, which sets the
 * title and posts a request for page 1. On success, each element of returnObj.resultList is parsed
 * into dataList, and initListView binds the entries' titles to the ListView. A tap passes the
 * chosen entry's csid to the detail activity as the "id" extra.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.entity.SscsListEntity;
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
public class SscsActivity extends BaseActivity implements OnItemClickListener {

    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    ListView lv_baseInfo;

    /**
     * Filled only by the request callback. onItemClick indexes it by list position, so its order
     * must match the adapter rows built from it.
     */
    ArrayList<SscsListEntity> dataList = new ArrayList<SscsListEntity>();

    @AfterViews
    void init() {
        commonActionBar.setTitle(getString(R.string.title_sscs));
        initListData();
    }

    private void initListData() {
        JSONObject params = new JSONObject();
        try {
            // The page number is fixed at 1, so only the first page of results is shown on this
            // screen.
            params.put("page", 1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getSscsListInfo(),params,new IObjRequestListener(){

            @Override
            public void onSuccess(JSONObject response) {
                Gson gson=new Gson();
                try {
                    // Throws JSONException when returnObj or resultList is missing. In that case
                    // initListView is skipped and the list gets no adapter.
                    JSONArray jsonArray = response.getJSONObject("returnObj").getJSONArray("resultList");
                    for(int i=0;i<jsonArray.length();i++){
                        // Each element is turned back into a JSON string so Gson can map its keys
                        // onto the entity's fields.
                        SscsListEntity sscsListEntity = gson.fromJson(jsonArray.get(i).toString(), SscsListEntity.class);
                        dataList.add(sscsListEntity);
                    }
                    // Called once, after all rows are added. This list has no header, so an
                    // adapter position equals the dataList index.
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
    protected void initListView() {
        // Builds one single-key map per entity so SimpleAdapter can copy each csbt value into the
        // tv_sipnner_item text view of a spinner_item row.
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        for (SscsListEntity sscsEntity : dataList) {
            Map<String, String> dataMap=new HashMap<String ,String>();
            dataMap.put("csbt", sscsEntity.getCsbt());
            mapList.add(dataMap);
        }
        String[] from={"csbt"};
        int[] to={R.id.tv_sipnner_item};
        SimpleAdapter adapter=new SimpleAdapter(this, mapList, R.layout.spinner_item, from, to);
        lv_baseInfo.setAdapter(adapter);
        lv_baseInfo.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        Intent intent=new Intent(this, SscsListMxActivity_.class);
        // The position indexes dataList directly. For example, the third row sends
        // dataList.get(2)'s csid, which the detail screen reads back under the same "id" key.
        intent.putExtra("id", dataList.get(position).getCsid());
        startActivity(intent);
    }

}
