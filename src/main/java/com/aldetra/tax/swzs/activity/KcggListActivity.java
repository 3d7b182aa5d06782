/*
 * Shows a paged list of course announcements with a login panel as the list header, and reloads
 * the list when the user logs in or out. init inflates the header, wires its buttons and captcha,
 * shows the logged-in or login view according to Constant.isNsrxtLogin, reads the filters from the
 * intent and requests page 1. Each SubmitData response is appended to kcggList and passed to
 * initListView, which builds the adapter and header on its first call and refreshes the list after
 * that. Login state lives in Constant (isNsrxtLogin, mNsrxtUserId, mNsrxtUserName), and a request
 * made while logged in adds the user ID.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ImgYzmCode;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.developerbase.view.xlistview.XListView;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.swzs.adapter.KcggListAdapter;
import com.aldetra.tax.swzs.entity.KcggListEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程公告列表界面
 */
@EActivity(R.layout.activity_basic_xlistview)
public class KcggListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    XListView lv_baseInfo;
    /**
     * One-based page number sent to the server. It grows as pages load, and starts again at 1
     * when login or logout reloads the list.
     */
    private int page = 1;
    /**
     * Total row count from the latest response, which onLoadMore compares with the loaded size; it
     * is 0 before any response, so an early load-more reports no more data.
     */
    private int total;
    private KcggListAdapter adapter;
    private ArrayList<KcggListEntity> kcggList = new ArrayList<>();
    /**
     * Header view that holds both the login form and the user panel; its child views are looked up
     * in initView.
     */
    private View view;
    private LinearLayout ll_user;
    private TextView tv_id;
    private TextView tv_username;
    private EditText et_username;
    private EditText et_password;
    private EditText et_code;
    private ImageView img_code;
    /**
     * Captcha generator; its current code is compared with the typed text and changes whenever a
     * new bitmap is drawn.
     */
    private ImgYzmCode _code;

    private String choseXmdm = "";
    private LinearLayout ll_login;
    /**
     * The course name and type filters that KcggCxActivity sends as extras; both stay empty when
     * the list is opened without a search.
     */
    private String kcmc="";

    @AfterViews
    void init() {
        view = getLayoutInflater().inflate(R.layout.kcgg_top_item, null);
        // initView must run before the UI calls below, because they use the header child views it
        // looks up.
        initView();
        if(Constant.isNsrxtLogin){
            initLoginUI();
        }else {
            initExitUI();
        }
        initIntent();
        SubmitData();

    }

    private void initIntent() {
       String titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);
        // Both extras are read only when kcmc is present, which KcggCxActivity always sends;
        // otherwise both filters stay empty.
        if (getIntent().hasExtra("kcmc")) {
            kcmc = getIntent().getStringExtra("kcmc");
            choseXmdm = getIntent().getStringExtra("choseXmdm");
        }
    }

    private void initEditData() {
        // Fields are trimmed before the checks, so a value made only of spaces counts as empty.
        String code = et_code.getText().toString().trim();
        String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if ("".equals(username)||username==null) {
            ToastUtil.showToast(KcggListActivity.this, "请输入用户名!");
        }else if("".equals(password)||password==null){
                ToastUtil.showToast(KcggListActivity.this, "请输入密码!");
            }else if("".equals(code)||code==null){
                    ToastUtil.showToast(KcggListActivity.this, "请输入验证码!");
                }else if (!code.toLowerCase(Locale.getDefault()).equals(_code.getCode().toLowerCase(Locale.getDefault()))) {
                    ToastUtil.showToast(KcggListActivity.this, "验证码错误");
                    img_code.setImageBitmap(_code.createBitmap());
                } else {
                        img_code.setImageBitmap(_code.createBitmap());
                        submitLoginData(username,password);
                    }
    }

    private void submitLoginData(String username, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        VolleyService.postObjectWithLoading(Constant.getLoginNsrxxInfo(), params, new IObjRequestListener() {

            @Override
            public void onSuccess(JSONObject response) {
                if(response.has("returnObj")){
                    try {
                        JSONObject jsonObject = response.getJSONObject("returnObj");
                        // The returned id and item_user_name are stored in Constant, and
                        // initLoginUI then shows them and sets the login flag.
                        Constant.mNsrxtUserId = jsonObject.getString("id");
                        Constant.mNsrxtUserName = jsonObject.getString("item_user_name");

                        initLoginUI();
                        // initLoginUI has just set the flag, so a login that returns returnObj
                        // always clears the list and reloads from page 1 with the user ID.
                        if(Constant.isNsrxtLogin){
                            kcggList.clear();
                            page = 1;
                            SubmitData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 刷新查询到的listview
     */
    private void initListView() {
        if (adapter == null) {
            // On the first call only, the adapter, load-more (with pull refresh off), listener and
            // login header are set up; later calls reuse the adapter with the grown list.
            adapter = new KcggListAdapter(this, kcggList,kcmc,choseXmdm);
            lv_baseInfo.setPullLoadEnable(true);
            lv_baseInfo.setPullRefreshEnable(false);
            lv_baseInfo.setAdapter(adapter);
            lv_baseInfo.setXListViewListener(this);
            lv_baseInfo.addHeaderView(view);
        } else {
            adapter.setListData(kcggList);
            adapter.notifyDataSetChanged();
            // Ends the load-more footer that the list shows while onLoadMore is in progress.
            lv_baseInfo.stopLoadMore();
        }
    }

    /**
     * 提交查询数据,创建json对象
     */
    private void SubmitData() {
        JSONObject params = new JSONObject();
        try {
            // Empty filters are left out, while page is always sent.
            if(!"".equals(kcmc)){
                params.put("kcmc", kcmc);
            }
            if(!"".equals(choseXmdm)){
            params.put("sz", choseXmdm);
            }
            // The user ID from the last login is added only while logged in.
            if (Constant.isNsrxtLogin) {//已登录的用户
                params.put("userid", Constant.mNsrxtUserId);
            }
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        VolleyService.postObjectWithLoading(Constant.getKcggListInfo(), params, new IObjRequestListener() {

            @Override
            public void onSuccess(JSONObject response) {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = response.getJSONObject("returnObj");
                    JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                    total = jsonObject.getInt("total");

                    // Rows are appended rather than replaced, so kcggList grows by one page per
                    // successful request; login and logout clear it first.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        KcggListEntity kcggListEntity = gson.fromJson(jsonArray.get(i).toString(), KcggListEntity.class);
                        kcggList.add(kcggListEntity);
                    }
                    initListView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // The failed page is asked for again on the next load-more; a failed first page
                // still shows the empty list with its login header.
                page--;
                initListView();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        page++;
        // Example: with total 25 and 20 rows loaded, page moves to 2 and a request follows; with
        // 25 rows loaded the toast shows and no request is sent.
        if(kcggList.size()>= total){
            ToastUtil.showToast(KcggListActivity.this,"无更多数据");
            lv_baseInfo.stopLoadMore();
        }else{
        SubmitData();
        }
    }

    private void initCord() {
        // Draws the first captcha so the header shows one as soon as it is built.
        _code = ImgYzmCode.getInstance();
        img_code.setImageBitmap(_code.createBitmap());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_code:
                img_code.setImageBitmap(_code.createBitmap());
                break;
            case R.id.btn_login:
                // 验证登陆
                initEditData();
                break;
            case R.id.btn_zx:
                // The rows and page are reset before initExitUI clears the shared login state, so
                // the reload below is sent without a user ID.
                kcggList.clear();
                page = 1;
                initExitUI();
                SubmitData();
                // 注销
                break;
            case R.id.btn_registered:
                // 跳转至注册页面
                Intent _intent = new Intent(KcggListActivity.this, XyzcActivity_.class);//注册
                _intent.putExtra("flag","XYZC");
                startActivity(_intent);
                break;
        }
    }

    private void initView() {
        et_username = view.findViewById(R.id.et_username);
        et_password = view.findViewById(R.id.et_password);
        et_code = view.findViewById(R.id.et_code);
        img_code = view.findViewById(R.id.img_code);
        tv_username = view.findViewById(R.id.tv_username);
        tv_id = view.findViewById(R.id.tv_id);
        ll_user = view.findViewById(R.id.ll_user);
        ll_login = view.findViewById(R.id.ll_login);

        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_registered).setOnClickListener(this);
        view.findViewById(R.id.btn_zx).setOnClickListener(this);
        img_code.setOnClickListener(this);
        initCord();
    }

    private void initExitUI() {
        // Hides the user panel, shows the login form, clears the typed credentials and resets the
        // login state kept in Constant.
        ll_user.setVisibility(View.GONE);
        ll_login.setVisibility(View.VISIBLE);
        et_username.setText("");
        et_password.setText("");
        et_code.setText("");
        Constant.isNsrxtLogin = false;
        Constant.mNsrxtUserName = "";
        Constant.mNsrxtUserId = "";
    }

    private void initLoginUI() {
        ll_user.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.GONE);
        // Sets the shared flag that SubmitData checks before adding userid.
        Constant.isNsrxtLogin = true;
        tv_username.setText(Constant.mNsrxtUserName);
        tv_id.setText(Constant.mNsrxtUserId);
    }
}
