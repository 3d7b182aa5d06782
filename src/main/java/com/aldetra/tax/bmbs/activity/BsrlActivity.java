/*
 * Shows one of six web pages in a WebView, chosen by the "flag" extra of the launching Intent.
 * Each flag picks a URL from Constant; two of them also set a title, and the other four hide the
 * action bar and leave the title empty. JavaScript is turned on for the page.
 */
package com.aldetra.tax.bmbs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.widget.view.CommonActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description:办税日历
 */
@EActivity(R.layout.activity_bszn_mx)
public class BsrlActivity extends BaseActivity {

	@ViewById
	WebView webView;
	@ViewById
	CommonActionBar commonActionBar;
	@SuppressLint("SetJavaScriptEnabled")
	@AfterViews
	void init() {
		Intent intent = getIntent();
		String titleName = "";
		String webUrl = "";
		// Callers must supply a "flag" extra. Any value other than the six below leaves both title
		// and URL empty, and the empty URL is still passed to loadUrl.
		String flag = intent.getStringExtra("flag");
		if (flag.equals("BSRL")) { // 办税日历
			titleName = getString(R.string.title_bsrl);
			webUrl = Constant.getBsrlInfo();
		} else if (flag.equals("SKJSQ")) { // 税款计算器
			titleName = getString(R.string.title_bsjsq);
			webUrl = Constant.getSkjsqInfo();
		} else if (flag.equals("XTJS")) {
			// With the bar gone, titleName stays "", so the later setTitle call has no visible
			// effect.
			commonActionBar.setVisibility(View.GONE);
			webUrl = Constant.getXtjsInterface();
		} else if (flag.equals("BLWD")) { // 办理问答
			commonActionBar.setVisibility(View.GONE);
			webUrl = Constant.getBlwdInterInfo();
		} else if (flag.equals("NSRQL")) { // 纳税人权利
			commonActionBar.setVisibility(View.GONE);
			webUrl = Constant.getNsrqlInterInfo();
		} else if (flag.equals("NSRYW")) { // 纳税人义务
			commonActionBar.setVisibility(View.GONE);
			webUrl = Constant.getNsrywInterInfo();
		}

		commonActionBar.setTitle(titleName);
		webView.loadUrl(webUrl);
		WebSettings webSettings = webView.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	}
}
