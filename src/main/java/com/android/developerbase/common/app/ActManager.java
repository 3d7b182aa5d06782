/*
 * Keeps activities in a static stack behind a lazily created single instance. addActivity pushes,
 * removeActivity drops the first equal entry, and the last one pushed is reported as current.
 */
package com.android.developerbase.common.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class ActManager {

	/**
	 * Static, so one stack is shared across the process; it keeps strong references until
	 * removeActivity is called.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static ActManager instance;

	private ActManager() {
	}

	/**
	 * 单一实例
	 */
	public static ActManager getAppManager() {
		if (instance == null) {
			instance = new ActManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从堆栈移除Activity
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		// Returns null on an empty stack instead of letting lastElement throw.
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 获取栈顶Activity
	 */
	public Activity getTopActivity() {
		return currentActivity();
	}
}
