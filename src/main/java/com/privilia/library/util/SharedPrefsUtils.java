/*
 * Reads and writes ints and strings in a single app-private preferences file. Every call looks the
 * file up by name through the given context.
 */
package com.privilia.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单配置项, 存于同一个 SharedPreferences 文件
 */
public class SharedPrefsUtils {

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("privilia_prefs", Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defValue, Context context) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static void putInt(String key, int value, Context context) {
		// commit() saves to storage before it returns, rather than in the background.
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static String getString(String key, String defValue, Context context) {
		return getPrefs(context).getString(key, defValue);
	}

	public static void putString(String key, String value, Context context) {
		getPrefs(context).edit().putString(key, value).commit();
	}
}
