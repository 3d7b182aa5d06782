/*
 * Menu screen with two rows: one opens NsfwxqZjlbckActivity_, the other opens
 * NsfwxqZjtxymActivity_.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_nsfwxq)
public class NsfwxqActivity extends BaseActivity {
    @ViewById
    RelativeLayout ll_zjlbck, ll_zjtxym;

    @Click({R.id.ll_zjlbck, R.id.ll_zjtxym})void onBtnClick(View v) {
        Intent _intent = new Intent();
        // @Click binds only these two ids, so every click from this handler sets a target class
        // before startActivity.
        switch (v.getId()) {
            case R.id.ll_zjlbck:
                _intent.setClass(this, NsfwxqZjlbckActivity_.class);
                break;
            case R.id.ll_zjtxym:
                _intent.setClass(this, NsfwxqZjtxymActivity_.class);
                break;

            default:
                break;
        }

        startActivity(_intent);

    }

}
