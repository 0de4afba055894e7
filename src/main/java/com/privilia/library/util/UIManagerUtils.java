/*
 * Keeps a static stack of open activities, so one or all of them can be finished from anywhere.
 * addActivity pushes an activity and removeActivity drops it.
 */
package com.privilia.library.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class UIManagerUtils {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static UIManagerUtils instance;

	public static UIManagerUtils getAppManager() {
		if (instance == null) {
			instance = new UIManagerUtils();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 结束栈顶的 Activity */
	public void finishActivity() {
		// The top is the activity added last; on an empty stack lastElement throws
		// NoSuchElementException.
		finishActivity(activityStack.lastElement());
	}

	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		activity.finish();
	}

	/** 退出应用: 结束所有 Activity */
	public void AppExit(Context context) {
		while (!activityStack.isEmpty()) {
			// pop removes each activity before finishing it, so the loop ends with the stack
			// empty.
			activityStack.pop().finish();
		}
	}
}
