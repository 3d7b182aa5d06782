/*
 * Base activity that registers itself with ActManager in onCreate and unregisters in onDestroy, so
 * ActManager's current activity follows the pages that are created and not yet destroyed. It also
 * starts other activities by class.
 */
package com.android.developerbase.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.developerbase.common.app.ActManager;

/**
 * 所有页面的基类：把每个Activity登记到ActManager，并提供页面跳转
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this removal the stack would keep destroyed pages and could report one as
		// current.
		ActManager.getAppManager().removeActivity(this);
	}

	/**
	 * 当前显示的Activity
	 */
	public static Activity getCurrentActivity() {
		// Null when the ActManager stack is empty.
		return ActManager.getAppManager().currentActivity();
	}

	/**
	 * 打开新页面
	 */
	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}
}
