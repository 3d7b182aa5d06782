/*
 * Shows one tax-guide entry as HTML in a WebView. After AndroidAnnotations binds the views, init
 * sets the title and passes the "id" extra to initData. initData posts that id and, on success,
 * maps returnObj onto BsznMxEntity with Gson. initUI then builds a page from the entry's title,
 * publish date and body and loads it. The inner WebViewClient subclass logs each URL it is asked
 * about and leaves the decision to the default handling.
 */
package com.aldetra.tax.bmbs.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.BsznMxEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办税指南明细
 *
 */
@EActivity(R.layout.activity_bszn_mx)
public class BsznResultMxActivity extends BaseActivity {
    /**
     * Filled by the generated subclass from views whose ids match the field names; they can be
     * used from init onward.
     */
    @ViewById
    CommonActionBar commonActionBar;

    @ViewById
    WebView webView;

    /**
     * Runs after the views are bound, so commonActionBar and webView are already set when it runs.
     */
    @AfterViews
    void init() {
        commonActionBar.setTitle(getString(R.string.title_bszn) + "明细");
        String id = getIntent().getStringExtra("id");
        initData(id);
    }

    /**
     * 初始化数据
     * 
     * @param id
     */
    private void initData(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getBsznDetailInfo(),
                params, new IObjRequestListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Gson gson = new Gson();
                        BsznMxEntity bsznMxEntity;
                        try {
                            // getJSONObject throws if returnObj is missing or not an object; the
                            // exception is printed and the WebView stays empty.
                            bsznMxEntity = gson.fromJson(response
                                    .getJSONObject("returnObj").toString(),
                                    BsznMxEntity.class);
                            initUI(bsznMxEntity);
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
     * 初始化页面
     *
     */
    protected void initUI(BsznMxEntity bsznMxEntity) {
        String znbt = bsznMxEntity.getZnbt();
        String fbrq = bsznMxEntity.getFbrq();
        String znnr = bsznMxEntity.getZnnr();

        // Title and date are wrapped in centred, inline-styled elements, while znnr is appended
        // unchanged and is therefore rendered as markup, not as text. A null field is concatenated
        // as the word "null".
        String html = "<html><body>"
                + "<h1 style=\"text-align:center;color:#88ffffff;font-size:20px\">"
                + znbt + "</h1>"
                + "<p style=\"text-align:center;color:#808080;font-size:14px\">发布时间  "
                + fbrq + "</p>" + znnr + "</html></body>";

        // With about:blank as the base URL, relative links inside znnr have no base to resolve
        // against; the string is decoded as UTF-8.
        webView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8",
                null);
        WebSettings webSettings = webView.getSettings();
        // SINGLE_COLUMN moves the content into one column as wide as the view.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }

    /**
     * Prints each URL the page tries to open and returns the default decision unchanged.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("点击请求的url==" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

}
