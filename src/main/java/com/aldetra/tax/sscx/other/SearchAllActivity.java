/*
 * Collects a search phrase and opens SearchAllListActivity_ with it, making no request itself. The
 * shared query layout is cut down to its first row, whose label and hint are changed for the
 * search title.
 */
package com.aldetra.tax.sscx.other;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.aldetra.tax.R;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fpyj_cx)
public class SearchAllActivity extends BaseActivity {

    @ViewById
    EditText et_nsrsbh;
    @ViewById
    LinearLayout ll_item2;
    @ViewById
    LinearLayout ll_item3;
    @ViewById
    TextView tv_nsrsbh;
    @ViewById
    CommonActionBar commonActionBar;

    @AfterViews
    void init(){
        commonActionBar.setTitle("全文搜索");
        ll_item2.setVisibility(View.GONE);
        // Both extra rows are GONE, so they take no space.
        ll_item3.setVisibility(View.GONE);
        tv_nsrsbh.setText("搜索标题");
        et_nsrsbh.setHint("请输入搜索标题");
    }

    @Click({R.id.btn_search})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search: //查询
                // The input is trimmed first, so text of only spaces counts as empty and shows the
                // toast.
                String content = et_nsrsbh.getText().toString().trim();
                if("".equals(content)){
                    ToastUtil.showToast(this, "请输入搜索的内容");
                    return;
                }
                //到搜索结果列表
                Intent _intent = new Intent(this,SearchAllListActivity_.class);
                // Passed as the content extra, which the list screen reads and sends as ssnr.
                _intent.putExtra("content",content);
                startActivity(_intent);
                break;
        }
    }
}
