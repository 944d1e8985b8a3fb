/*
 * Reads and writes single values in one private SharedPreferences file. Each put commits
 * synchronously, so the value is on disk when the call returns.
 */
package com.draletro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置，全部存在名为 "draletro" 的 SharedPreferences 文件中
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "draletro";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// commit blocks the calling thread until the write finishes; its success flag is dropped
		// here.
		getPreferences(context).edit().putString(key, value).commit();
	}

	/** 未保存时返回 null */
	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/** 未保存时返回 -1 */
	public static int getInt(Context context, String key) {
		// A stored -1 reads the same as a missing key.
		return getPreferences(context).getInt(key, -1);
	}
}
