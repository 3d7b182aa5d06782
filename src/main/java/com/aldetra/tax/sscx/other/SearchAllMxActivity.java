/*
 * Loads one search result by the id extra from Constant.getQjcxDetailInfo() and shows it in a
 * WebView. The title, fbrq and content strings from returnObj are put together into one HTML page:
 * a centered heading, a centered grey line with the publish date, then content. onError is empty,
 * so when the request fails the page stays blank.
 */
package com.aldetra.tax.sscx.other;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bszn_mx)
public class SearchAllMxActivity extends BaseActivity {


    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    WebView webView;

    @AfterViews
    void init(){
        commonActionBar.setTitle("搜索结果明细");
        String id = getIntent().getStringExtra("id");
        initData(id);
    }

    private void initData(String id) {
        final JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getQjcxDetailInfo(), params, new IObjRequestListener() {

            @Override
            public void onSuccess(JSONObject response) {

                try {
                    // If any of the three getString calls or getJSONObject throws, initWebView is
                    // skipped entirely, so the WebView stays empty rather than showing part of the
                    // page.
                    JSONObject jsonObject = response.getJSONObject("returnObj");
                    String title = jsonObject.getString("title");
                    String fbrq = jsonObject.getString("fbrq");
                    String content = jsonObject.getString("content");
                    initWebView(title, fbrq, content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }


    protected void initWebView(String title, String fbrq, String content) {
        // content is appended as it is after the heading and date lines, so its own HTML tags are
        // rendered; about:blank is the base URL and the final null means no history URL.
        webView.loadDataWithBaseURL("about:blank", "<html><body>" +
                "<h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">" + title + "</h1>" +
                "<p style=\"text-align:center;color:#808080;font-size:14px\">发布时间  " + fbrq + "</p>" +
                content + "</body></html>"
                , "text/html", "UTF-8", null);
        WebSettings webSettings = webView.getSettings();
        // SINGLE_COLUMN lays the page out in one column the width of the view, so wide content
        // does not need side scrolling.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
