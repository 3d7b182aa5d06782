/*
 * Shows a detail list for one JSON object passed as the jsonData extra, with the curTitles extra
 * giving the keys to show. Each key is looked up in the properties from PropertiesUtil to get its
 * display label, and read from the JSON to get its value. Labels and values go into two parallel
 * lists in the same key order and are handed, with the object count, to ListDataCommonAdapter.
 * Both lists depend on curTitles, which is read from the Intent before either is built.
 */
package com.aldetra.tax.sscx.other;

import android.content.Intent;
import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.ListDataCommonAdapter;
import com.aldetra.tax.config.PropertiesUtil;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Properties;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 明细列表：按传入的标题显示 json 数据
 * */
@EActivity(R.layout.activity_basic_info)
public class ClgzscxMxActivity extends BaseActivity {

    @ViewById
    ListView lv_baseInfo;
    @ViewById
    CommonActionBar commonActionBar;
    private String[] curTitles;
    ArrayList<String> contentList = new ArrayList<String>();
    ArrayList<String> titles = new ArrayList<String>();
    /**
     * Counts the JSON objects whose values are in contentList; each getContentData call adds one
     * object, worth curTitles.length entries.
     */
    private int objNum = 0;//对象数量

    @AfterViews
    void init() {
        Intent intent = getIntent();
        String titleName = intent.getStringExtra("titleName");
        commonActionBar.setTitle(titleName);

        String jsonData = intent.getStringExtra("jsonData");
        curTitles = intent.getStringArrayExtra("curTitles");

        initTitlesData();

        initContentData(jsonData);
    }

    private void initContentData(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            getContentData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is built even when parsing fails, and then contentList is empty while titles is
        // full and objNum stays 0.
        initListView();
    }

    private void initListView() {
        ListDataCommonAdapter adapter = new ListDataCommonAdapter(this, titles, contentList, objNum);
        lv_baseInfo.setAdapter(adapter);
    }

    /*
    * 按标题从 json 中取内容数据，缺少的项填空
    * */
    protected void getContentData(JSONObject jsonObject) {
        // Example: with three titles and one object, contentList gets three entries in title order
        // and objNum becomes 1.
        objNum++;
        try {
            for (int i = 0; i < curTitles.length; i++) {
                if (jsonObject.has(curTitles[i])) {
                    contentList.add(jsonObject.getString(curTitles[i]));
                } else {
                    // A missing key gets an empty string, so each value stays at the same index as
                    // its label in titles.
                    contentList.add("");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
        * 给list view标题赋值
        * */
    private void initTitlesData() {
        PropertiesUtil prop = new PropertiesUtil();
        prop.init();
        Properties properties = PropertiesUtil.getProperties();
        for (int i = 0; i < curTitles.length; i++) {
            // Properties.getProperty returns null for a key with no entry, and that null is added
            // as the label.
            titles.add(properties.getProperty(curTitles[i]));
        }
    }
}
