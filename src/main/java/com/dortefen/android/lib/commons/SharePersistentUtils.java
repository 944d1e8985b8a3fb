/*
 * Reads and writes string preferences through a content provider instead of a SharedPreferences
 * object, so every process goes through the same store. init must run before any call. Until then
 * sAuthority is null, and string concatenation puts the text "null" into the URI's authority.
 */
package com.dortefen.android.lib.commons;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dortefen.android.lib.commons.LibConstant.PreferencesCP;

/**
 * SharedPreferencesProvider 的客户端：跨进程读写偏好设置。
 */
public class SharePersistentUtils {
	private static String sAuthority;

	/** 由 SharedPreferencesProvider.init 设置为 provider 注册的 authority */
	public static void init(String authority) {
		sAuthority = authority;
	}

	private static Uri getUri(String type) {
		return Uri.parse("content://" + sAuthority + "/" + type);
	}

	/** 没有该 key 时返回 null */
	public static String getString(Context context, String key) {
		// projection：{key, 默认值}，偏好文件用 provider 的默认文件
		Cursor cursor = context.getContentResolver().query(getUri(PreferencesCP.TYPE_STRING),
				new String[] { key, null }, null, null, null);
		try {
			// Only the first row is read, and the column is looked up by the name
			// PreferencesCP.VALUE.
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndex(PreferencesCP.VALUE));
		} finally {
			// The finally block closes the cursor even when the read throws.
			cursor.close();
		}
	}

	public static void saveString(Context context, String key, String value) {
		ContentValues values = new ContentValues();
		values.put(PreferencesCP.KEY, key);
		values.put(PreferencesCP.VALUE_STRING, value);
		// Writes go through update with no selection. The key travels inside the values next to
		// the string stored under VALUE_STRING.
		context.getContentResolver().update(getUri(PreferencesCP.TYPE_STRING), values, null, null);
	}
}
