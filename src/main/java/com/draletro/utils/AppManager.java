/*
 * Keeps a stack of live activities so the app can finish all of them at once. Callers push
 * activities with addActivity and remove them with finishActivity; AppExit finishes every one
 * still held and empties the stack.
 */
package com.draletro.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理，用于退出应用
 */
public class AppManager {

	private static AppManager sInstance;

	private final Stack<Activity> mActivityStack = new Stack<Activity>();

	public static synchronized AppManager getAppManager() {
		if (sInstance == null) {
			sInstance = new AppManager();
		}
		return sInstance;
	}

	public void addActivity(Activity activity) {
		mActivityStack.add(activity);
	}

	/** 出栈（BaseActivity.onDestroy 调用） */
	public void finishActivity(Activity activity) {
		// Removes only the first matching entry, so an activity added twice stays in the stack
		// once.
		mActivityStack.remove(activity);
	}

	/** 结束栈中所有 Activity */
	public void AppExit(Context context) {
		// Looping over a copy keeps the loop valid if an activity leaves the stack while the loop
		// runs.
		for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
			activity.finish();
		}
		mActivityStack.clear();
	}
}
