/*
 * Runs the home screen: a circular six-slot menu whose icons, titles and targets change with four
 * bottom tabs, a header with a login/logout control and an unread-message badge, a drop-down
 * "more" popup, and a notice strip. AndroidAnnotations calls initWindow after injection and init
 * once the views are bound. init loads the title arrays, wires the tabs, builds the popup content
 * and fills the menu with the assistant tab. A menu tap goes through getMenuIntent, which reads
 * the currentTabIndex that the tab listener sets. message_num is shared by the badge fetch, the
 * message entries and the favourites screen.
 */
package com.aldetra.tax.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.netutil.UpdateManager;
import com.android.developerbase.common.util.FileUtil;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.bmbs.activity.BsrlActivity_;
import com.aldetra.tax.bmbs.activity.BsznActivity_;
import com.aldetra.tax.bmbs.activity.SstxMsgActivity_;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.Controller;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.config.PropertiesUtil;
import com.aldetra.tax.dao.FlvVideoDao;
import com.aldetra.tax.dao.QuickDbHelper;
import com.aldetra.tax.login.LoginActivity_;
import com.aldetra.tax.love.MyLoveActivity_;
import com.aldetra.tax.qyhd.activity.SswfjjActivity_;
import com.aldetra.tax.qyhd.activity.ZjyyActivity_;
import com.aldetra.tax.search.SearchListActivity_;
import com.aldetra.tax.sscx.other.SearchAllActivity_;
import com.aldetra.tax.swzs.activity.SscsActivity_;
import com.aldetra.tax.swzs.activity.ZcjdActivity_;
import com.aldetra.tax.swzs.activity.ZskZtActivity_;
import com.aldetra.tax.widget.view.CircleMenuLayout;
import com.aldetra.tax.widget.view.PublicNoticeView;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseActivity {

    @ViewById
    CircleMenuLayout main_circle_layout;

    @ViewById
    LinearLayout ll_more;

    @ViewById
    RadioGroup home_tab_rdGroup;

    @ViewById
    ImageView img_home_user;
    @ViewById
    TextView tv_home_user;
    @ViewById
    TextView tv_message_num;

    /**
     * Container that initNotice adds the notice view to at runtime.
     */
    @ViewById(R.id.top_notice)
    LinearLayout top_notice;

    private String[] home_assistant_titles;
    private String[] home_knowledge_titles;
    private String[] home_enterprise_titles;
    private String[] home_service_titles;


    /**
     * Kept as the raw string from the server and parsed with Integer.valueOf wherever it is
     * compared, so "0" keeps the message entries closed until a fetch reports more.
     */
    private String message_num = "0";

    /**
     * Tab codes follow the radio button order (item1=1, item2=2, item3=3, item4=4) and are passed
     * as the "tabIndex" extra to the search list.
     */
    public static final int tabAssistant = 1;
    public static final int tabKnowledge = 3;
    public static final int tabEnterprise = 4;
    public static final int tabService = 2;

    /**
     * Starts at the assistant tab to match the menu that init first shows.
     */
    int currentTabIndex = tabAssistant;

    /**
     * Each icon array pairs by index with the title array of the same tab: assistantIcons with
     * home_assistant_titles, and so on. Every array holds six entries,
     * matching menu positions 0 to 5.
     */
    private int[] assistantIcons = {R.drawable.assistant_1, R.drawable.assistant_2,
            R.drawable.assistant_3, R.drawable.assistant_4,
            R.drawable.assistant_5, R.drawable.assistant_6};

    private int[] serviceIcons = {R.drawable.service_1,
            R.drawable.service_2, R.drawable.service_3,
            R.drawable.service_4, R.drawable.service_5,
            R.drawable.service_6};

    private int[] knowledgeIcons = {R.drawable.knowledge_1, R.drawable.knowledge_2, R.drawable.knowledge_3,
            R.drawable.knowledge_4, R.drawable.knowledge_5, R.drawable.knowledge_6};

    private int[] enterpriseIcons = {R.drawable.company_1, R.drawable.company_2,
            R.drawable.company_3, R.drawable.company_4,
            R.drawable.company_5, R.drawable.company_6};

    /**
     * Built once in initMoreSpinner and reused as the popup's content every time it opens.
     */
    private View moreInflate;

    @AfterInject
    void initWindow() {
        // Screen metrics go to DisplayUtil here, before any view exists, so that later
        // DisplayUtil.resize calls in showSpinner scale against this display.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        DisplayUtil.init(dm);
        PropertiesUtil prop = new PropertiesUtil();
        prop.init();
    }

    private void getVersion() {
        // Builds an update manager from the file save path and the version info value in Constant,
        // then asks it to run an update check.
        UpdateManager manager = new UpdateManager(this, FileUtil.savePath, Constant.getAppVersionInfo());
        manager.update("");
    }

    @AfterViews
    void init() {
        getVersion();
        // Must run before the menu is filled below and before any listener reads the title arrays,
        // which stay null until then.
        initData();
        initBottomTab();
        // Only prepares the popup's list view; the window is created later, when ll_more is first
        // tapped.
        initMoreSpinner();
        main_circle_layout.setMenuItemIconsAndTexts(assistantIcons, home_assistant_titles);
        initListener();
        initNotice();
    }

    /**
     * Null until the first showSpinner call, then reused. The list's item listener dismisses it,
     * and items can only be tapped once it has been shown.
     */
    PopupWindow popupWindow;

    private void initMoreSpinner() {
        ArrayList<String> mDataList = new ArrayList<String>();
        mDataList.add("微信");
        mDataList.add("微博");
        mDataList.add("拨打12366");
        mDataList.add("全文搜索");
        mDataList.add("清除缓存");
        moreInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
        ListView lv_spinner = moreInflate.findViewById(R.id.lv_spinner);
        SpinnerAdapter moreAdapter = new SpinnerAdapter(this, mDataList);
        lv_spinner.setAdapter(moreAdapter);

        // Positions follow the order of mDataList: 0 and 1 open other apps, 2 dials, 3 opens
        // full-text search, 4 clears the cache.
        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent _intent = null;
                switch (position) {
                    case 0:
                        // goOtherApp returns null and shows a warning dialog when the package has
                        // no launch intent, so nothing is started below.
                        _intent = goOtherApp("com.tencent.mm" , "您未安装微信，请先下载微信客户端");
                        break;
                    case 1:
                        _intent = goOtherApp("com.sina.weibo" , "您未安装新浪微博，请先下载微博客户端");
                        break;
                    case 2:
                        _intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12366"));
                        break;
                    case 3:
                        _intent = new Intent(HomeActivity.this, SearchAllActivity_.class);
                        break;
                    case 4:
                        FlvVideoDao dao = new FlvVideoDao(HomeActivity.this);
                        // A non-null id means at least one video record still has the downloading
                        // status; clearing is refused then, leaving the files and records as they
                        // are.
                        if (dao.getIdByStatus(FlvVideoDao.Downing) != null) {
                            ToastUtil.showToast(HomeActivity.this,"当前有未下载完成的视频，无法清除缓存!");
                        } else {
                            // Deletes the whole save folder, then every video record, then blanks
                            // the remembered username under "login_user"; commit writes the
                            // preference synchronously.
                            FileUtil.deleteFile(new File(FileUtil.savePath));
                            dao.deleteAll();
                            SharedPreferences sp = getSharedPreferences("login_user",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("username", "");
                            editor.commit();
                            ToastUtil.showToast(HomeActivity.this,"缓存清除成功!");
                        }
                        break;
                }
                if (_intent != null){
                    startActivity(_intent);
                }
                // Dismissed after every item, including the cache clear and a missing app, where
                // no activity starts.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * onRestart only runs when the activity comes back from being stopped, such as after the login
     * screen, so on first launch the header shows whatever the layout defines.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (Constant.isLogin) {
            initMsgData();
            img_home_user.setImageResource(R.drawable.main_out);
            tv_home_user.setText("注销");
        } else {
            img_home_user.setImageResource(R.drawable.main_user);
            tv_home_user.setText("登录");
            // Logged out: the last taxpayer's count is dropped and the badge hidden.
            message_num = "0";
            tv_message_num.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the unread message count for the current taxpayer number. The badge is only made
     * visible when the count is above zero, and hidden otherwise; a failed request leaves the badge
     * and message_num as they were.
     */
    private void initMsgData() {
        JSONObject params = new JSONObject();
        try {
            // The request body carries only the taxpayer number held in Constant, under the key
            // "nsrsbh".
            params.put("nsrsbh", Constant.mNsrsbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyService.postObjectWithLoading(Constant.getSytxsInterInfo(), params, new IObjRequestListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // For example, "returnObj": "3" sets message_num to "3", shows the badge with
                    // 3, and opens the message entries.
                    message_num = response.getString("returnObj");
                    if (Integer.valueOf(message_num) > 0) {
                        tv_message_num.setVisibility(View.VISIBLE);
                        tv_message_num.setText(message_num);
                    } else {
                        tv_message_num.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void initData() {
        Resources resources = getResources();
        home_assistant_titles = resources.getStringArray(R.array.home_assistant);
        home_knowledge_titles = resources.getStringArray(R.array.home_knowledge);
        home_enterprise_titles = resources.getStringArray(R.array.home_enterprise);
        home_service_titles = resources.getStringArray(R.array.home_service);
    }

    private void initListener() {
        main_circle_layout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            @Override
            public void itemClick(View view, int pos) {
                // The switches and title arrays cover only slots 0 to 5, so any other position,
                // such as -1, is ignored.
                if (pos >= 0 && pos <= 5) {

                    Intent _intent;

                    _intent = getMenuIntent(pos);

                    if (_intent != null) {
                        startActivity(_intent);
                    }
                }
            }

            @Override
            public void itemCenterClick(View view) {
                // A tap on the centre of the circle always opens the login screen, whatever tab is
                // selected.
                openActivity(LoginActivity_.class);
            }
        });

    }

    private void initBottomTab() {
        home_tab_rdGroup = findViewById(R.id.home_tab_rdGroup);
        home_tab_rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets currentTabIndex before swapping the menu, so the next tap is
                // routed by the new tab. An id matching none of the four buttons changes nothing.
                if (checkedId == R.id.home_rd_item1) {

                    currentTabIndex = tabAssistant;
                    changeCircleMenu(home_assistant_titles, assistantIcons);
                } else if (checkedId == R.id.home_rd_item2) {
                    currentTabIndex = tabService;
                    changeCircleMenu(home_service_titles, serviceIcons);
                } else if (checkedId == R.id.home_rd_item3) {
                    currentTabIndex = tabKnowledge;
                    changeCircleMenu(home_knowledge_titles, knowledgeIcons);

                } else if (checkedId == R.id.home_rd_item4) {
                    currentTabIndex = tabEnterprise;
                    changeCircleMenu(home_enterprise_titles, enterpriseIcons);
                }
            }
        });
    }

    void changeCircleMenu(String[] titles, int[] icons) {
        main_circle_layout.setMenuItemIconsAndTexts(icons, titles);
    }

    /**
     * Returns the screen for a slot on the current tab, or null when the slot already acted (dial,
     * dialog, toast) or needs nothing started. Every assistant slot goes to the search list. For
     * example, tab knowledge with pos 4 yields SscsActivity_, and tab service with pos 0 yields
     * the search list titled home_service_titles[0].
     */
    private Intent getMenuIntent(int pos) {
        Intent _intent = null;
        switch (currentTabIndex) {
            case tabAssistant:
                _intent = goSearchList(home_assistant_titles[pos], pos);
                break;
            case tabKnowledge:
                switch (pos) {
                    case 0:
                    case 1:
                    case 2:
                        _intent = goSearchList(home_knowledge_titles[pos], pos);
                        break;
                    case 3:
                        _intent = new Intent(this, ZcjdActivity_.class);
                        break;
                    case 4:
                        _intent = new Intent(this, SscsActivity_.class);
                        break;
                    case 5:
                        _intent = new Intent(this, ZskZtActivity_.class);
                        break;

                }
                break;
            case tabEnterprise:
                switch (pos) {
                    case 3:
                        // On the enterprise tab only slot 3 goes to the search list; the other
                        // slots open their own screens or actions.
                        _intent = goSearchList(home_enterprise_titles[pos], pos);
                        break;
                    case 0:
                        _intent = new Intent(this, ZjyyActivity_.class);
                        break;
                    case 1:
                        _intent = new Intent(this, SswfjjActivity_.class);
                        _intent.putExtra("flag", "ZXZX");
                        _intent.putExtra("titleName", home_enterprise_titles[pos]);
                        break;
                    case 2:
                        // Starts the dialer directly and leaves _intent null, so the caller starts
                        // nothing more for this slot.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12366"));
                        startActivity(intent);
                        break;
                    case 4:
                        _intent = goOtherApp("com.tencent.mm" , "您未安装微信，请先下载微信客户端");
                        break;
                    case 5:
                        _intent = goOtherApp("com.sina.weibo" , "您未安装新浪微博，请先下载微博客户端");
                        break;
                }
                break;
            case tabService:
                switch (pos) {
                    case 0:
                    case 2:
                        _intent = goSearchList(home_service_titles[pos], pos);
                        break;
                    case 1:
                        _intent = new Intent(this, BsznActivity_.class);
                        _intent.putExtra("titleName", home_service_titles[pos]);
                        break;
                    case 3:
                        // Not logged in returns null. Logged in with message_num "0" shows a
                        // toast. Logged in with "2" opens the message screen.
                        if(Controller.getLoginState(this)){
                            if (Integer.valueOf(message_num) > 0) {
                                _intent = new Intent(this, SstxMsgActivity_.class);
                            } else {
                                ToastUtil.showToast(this, "当前无提醒消息");
                            }
                        }
                        break;
                    case 4:
                        _intent = new Intent(this, BsrlActivity_.class);
                        // Slots 4 and 5 open the same activity; only the "flag" extra, "BSRL" or
                        // "SKJSQ", tells them apart.
                        _intent.putExtra("flag", "BSRL");
                        break;
                    case 5:
                        _intent = new Intent(this, BsrlActivity_.class);
                        _intent.putExtra("flag", "SKJSQ");
                        break;
                }
                break;
        }
        return _intent;
    }

    /**
     * Looks up the launch intent of an installed package by name; when there is none, the warning
     * is shown and null is returned so callers skip startActivity.
     */
    private Intent goOtherApp(String packageName, String warnInfo) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            showWarnDialog(warnInfo);
        }
        return intent;
    }

    private void showWarnDialog(String content) {
        MyDialog dialog = new MyDialog(this,content);
        dialog.showWarnDialog();
    }

    /**
     * For example, knowledge tab slot 1 sends titleName = home_knowledge_titles[1], tabIndex = 3
     * and itemPos = 1.
     */
    private Intent goSearchList(String titleName, int pos) {
        Intent _intent;
        _intent = new Intent(this, SearchListActivity_.class);
        _intent.putExtra("titleName", titleName);
        _intent.putExtra("tabIndex", currentTabIndex);
        _intent.putExtra("itemPos", pos);
        return _intent;
    }

    @Click({R.id.ll_home_login, R.id.home_tab_love, R.id.ll_more, R.id.rl_message})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_message:
                // The header message icon does nothing while the count is zero or below.
                if (Integer.valueOf(message_num) > 0) {
                    Intent _intent = new Intent(this, SstxMsgActivity_.class);
                    startActivity(_intent);
                }
                break;
            case R.id.ll_home_login:
                openActivity(LoginActivity_.class);
                break;
            case R.id.ll_more:
                showSpinner(moreInflate, ll_more);
                break;
            case R.id.home_tab_love:
                Intent intent = new Intent(this, MyLoveActivity_.class);
                // Hands the current count on as a string.
                intent.putExtra("message_num", message_num);
                startActivity(intent);
                // Called right after startActivity so the new screen slides down instead of using
                // the default transition.
                overridePendingTransition(R.anim.anim_slide_down_in, R.anim.anim_slide_null);
                break;
            default:
                System.out.println("onClick-default");
                break;
        }
    }

    private void showSpinner(View contentView, View anchor) {
        // Created on first use at 175 by 330 density-scaled units. Focusable plus
        // outside-touchable with a background drawable lets a tap outside close it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, DisplayUtil.resize(175, DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(330, DisplayUtil.ScaleType.DENSITY));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Opens below ll_more, shifted 100 density-scaled units to the left and 10 down.
        popupWindow.showAsDropDown(anchor, DisplayUtil.resize(-100, DisplayUtil.ScaleType.DENSITY), DisplayUtil.resize(10, DisplayUtil.ScaleType.DENSITY));
    }

    private void initNotice() {
        // The notice view is attached to top_notice first and then asked to load its notices.
        PublicNoticeView noticeView = new PublicNoticeView(this);
        top_notice.addView(noticeView);
        noticeView.getPublicNotices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database helper is closed through its static method when the home screen is
        // destroyed.
        QuickDbHelper.closeDb();
    }

}
