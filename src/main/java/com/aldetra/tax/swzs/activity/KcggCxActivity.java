/*
 * Builds a course-announcement search form by reusing a shared query layout: the ID row is
 * relabelled as a course name, a second row is hidden, and the picker row becomes a tax type.
 * Choosing a tax type in the popup stores its short code in choseXmdm. The search button does no
 * validation and starts KcggListActivity_ with the title, the typed name and that code as extras,
 * so the request itself is made by the list screen.
 */
package com.aldetra.tax.swzs.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.config.DisplayUtil;
import com.aldetra.tax.swzs.entity.KcggListEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 课程公告查询界面
 */
@EActivity(R.layout.activity_kcgg_cx)
public class KcggCxActivity extends BaseActivity {
    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    LinearLayout ll_item2;
    @ViewById
    TextView tv_nsrsbh;
    @ViewById
    EditText et_nsrsbh;
    @ViewById
    TextView tv_xmdm;
    @ViewById
    TextView tv_spinner;

    private String titleName;
    /**
     * Tax-type list, inflated once and reused as the content of the single popup.
     */
    private View szInflate;
    private PopupWindow popupWindow;
    /**
     * Code of the chosen tax type; it stays empty until a row is picked, and the list screen then
     * leaves out the sz filter.
     */
    private String choseXmdm = "";
    ArrayList<KcggListEntity> kcggList = new ArrayList<>();

    @AfterViews
    void init() {
        initUI();
        initSpinner();

        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);

    }

    private void initSpinner() {
        // The display order must match the switch in the click listener, which maps positions 0 to
        // 7 to codes.
        final ArrayList<String> list  =new ArrayList<>();
        list.add("增值税");
        list.add("企业所得税");
        list.add("消费税");
        list.add("出口退税");
        list.add("国际税收（非居民）");
        list.add("征收管理");
        list.add("车购税");
        list.add("其他");//sz
        szInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
        ListView lv_spinner = szInflate.findViewById(R.id.lv_spinner);
        SpinnerAdapter szAdapter = new SpinnerAdapter(this, list);
        lv_spinner.setAdapter(szAdapter);

        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the fourth row, 出口退税, is position 3 and stores "ckts"; any
                // position outside 0 to 7 keeps the previous code.
                switch (position){
                    case 0:
                        choseXmdm = "zzs";//增值税
                        break;
                    case 1:
                        choseXmdm = "qysds";//企业所得税
                        break;
                    case 2:
                        choseXmdm = "xfs";//消费税
                        break;
                    case 3:
                        choseXmdm = "ckts";//出口退税
                        break;
                    case 4:
                        choseXmdm = "gjss";//国际税收（非居民）
                        break;
                    case 5:
                        choseXmdm = "zsgl";//征收管理
                        break;
                    case 6:
                        choseXmdm = "cgs";//车购税
                        break;
                    case 7:
                        choseXmdm = "qt";//其他
                        break;
                    default:
                        break;
                }
                tv_spinner.setText(list.get(position));
                // The window object is kept, so the next tap shows the same popup again.
                popupWindow.dismiss();
            }
        });
    }

    private void initUI() {
        // The layout is shared, so these views keep their ID-field names but show the course-name
        // and tax-type labels here.
        ll_item2.setVisibility(View.GONE);
        tv_nsrsbh.setText("课程名称");
        et_nsrsbh.setHint("请输入课程名称");
        tv_xmdm.setText("税种");
    }
    @Click({R.id.btn_search,R.id.tv_spinner})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                YzEditData();
                break;
            case R.id.tv_spinner:
                showSpinner(szInflate,tv_spinner);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转至课程公告列表
     */
    private void YzEditData() {
        // An empty name is passed as it is, and the list screen drops empty filters from its
        // request.
        String kcmc = et_nsrsbh.getText().toString();
        Intent _intent = new Intent(KcggCxActivity.this, KcggListActivity_.class);
        _intent.putExtra("titleName",titleName);
        _intent.putExtra("kcmc",kcmc);
        _intent.putExtra("choseXmdm",choseXmdm);
        startActivity(_intent);

    }

    private void showSpinner(View contentView,View anchor) {
        // The popup is created on the first tap and reused for every later one, sized 300 by 400
        // scaled by density.
        if(popupWindow == null){
            popupWindow = new PopupWindow(contentView, DisplayUtil.resize(300, DisplayUtil.ScaleType.DENSITY),
                    DisplayUtil.resize(400, DisplayUtil.ScaleType.DENSITY));

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.showAsDropDown(anchor);
    }

}
