/*
 * Shows paged full-text search results for the content extra. loadData posts ssnr and the current
 * page to Constant.getQjcxlbInfo(), reads returnObj.total, and converts each entry of
 * returnObj.resultList to a SearchListEntity with Gson, appending it to dataList. initListView
 * rebuilds the display maps from all of dataList, creating the adapter on the first load and
 * refreshing it afterwards. Pulling up calls onLoadMore, which requests the next page until
 * dataList holds total items. Tapping a row opens SearchAllMxActivity_ with that item's id.
 */
package com.aldetra.tax.sscx.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.entity.SearchListEntity;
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

@EActivity(R.layout.activity_basic_xlistview)
public class SearchAllListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    @ViewById
    XListView lv_baseInfo;
    @ViewById
    CommonActionBar commonActionBar;
    /**
     * Grows with every page loaded and is never cleared, so it holds every result fetched so far
     * in order.
     */
    ArrayList<SearchListEntity> dataList = new ArrayList<SearchListEntity>();
    String content;
    /**
     * Page number for the next request, starting at 1; onLoadMore raises it before a request and
     * onError lowers it again.
     */
    int page = 1;
    /**
     * Total count reported by the server, replaced on every successful response and compared with
     * dataList.size() in onLoadMore.
     */
    int total;
    List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;

    @AfterViews
    void init(){
        commonActionBar.setTitle("搜索结果");
        content = getIntent().getStringExtra("content");
        loadData();
    }

    private void initListView() {
        // data is refilled in place from all of dataList because the SimpleAdapter keeps this same
        // list object, so notifyDataSetChanged sees the new rows.
        data.clear();
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            SearchListEntity mSearchListEntity = dataList.get(i);
            map.put("type", "标题:  " + mSearchListEntity.getTitle());
            map.put("num", "时间:  " + mSearchListEntity.getFbrq());
            data.add(map);
        }

        // The first successful load sets up the adapter and listeners, with pull-to-refresh off
        // and only load-more on; later loads only notify the adapter and end the load-more state.
        if(adapter == null){
            String[] from = { "type", "num" };
            adapter = new SimpleAdapter(this, data, R.layout.lv_two_text_vertual, from, new int[]{R.id.tv_type,R.id.tv_num});
            lv_baseInfo.setPullRefreshEnable(false);
            lv_baseInfo.setPullLoadEnable(true);
            lv_baseInfo.setXListViewListener(this);
            lv_baseInfo.setAdapter(adapter);
            lv_baseInfo.setOnItemClickListener(this);
        }else {
            adapter.notifyDataSetChanged();
            lv_baseInfo.stopLoadMore();
        }

    }

    private void loadData() {

        final JSONObject params = new JSONObject();
        try {
            params.put("ssnr",content);
            params.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getQjcxlbInfo(), params, new IObjRequestListener() {

            @Override
            public void onSuccess(JSONObject response) {

                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = response.getJSONObject("returnObj");
                    //获取数据的总数量
                    total = Integer.valueOf(jsonObject.getString("total"));
                    //json 转对象
                    JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SearchListEntity searchListEntity= gson.fromJson(jsonArray.get(i).toString(),SearchListEntity.class);
                        dataList.add(searchListEntity);
                    }
                    initListView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is sent through onError, so the page number is rolled back
                    // the same way as after a network error.
                    onError(new VolleyError(e));
                }

            }

            @Override
            public void onError(VolleyError error) {
                // 这一页没有取到：页码退回，停止加载，再次上拉时重新请求这一页
                page--;
                // Ends the load-more indicator so the user can pull up again to retry.
                lv_baseInfo.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Example: with total 25, once the loaded pages bring dataList to 25 items, the next pull
        // shows the no-more toast instead of sending a request.
        if (dataList.size() >= total) {
            ToastUtil.showToast(this, "无更多数据");
            lv_baseInfo.stopLoadMore();
            return;
        }
        page++;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent _intent = new Intent(this,SearchAllMxActivity_.class);
        // The code subtracts 1 from position, so the first result row, at position 1, maps to
        // dataList.get(0).
        _intent.putExtra("id",dataList.get(position-1).getId());
        startActivity(_intent);
    }
}
