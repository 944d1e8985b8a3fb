/*
 * Exposes SharedPreferences files to other components through content URIs, one path per value
 * type. init must run first: it records the default file name and builds the URI matcher that
 * query and update consult. query reads one key into a one-row, one-column cursor, update writes
 * one typed value, and delete removes a key. A call may name its file or fall back to the default
 * given to init, and each write commits synchronously.
 */
package com.dortefen.android.lib.commons;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.android.lib.commons.LibConstant.PreferencesCP;

public class SharedPreferencesProvider extends ContentProvider {
	private static String sSharedName = "";
	/**
	 * Stays null until init runs; before that, query returns null and update throws.
	 */
	private static UriMatcher sURIMatcher;

	public static void init(String sharedName, String authority) {
		SharePersistentUtils.init(authority);

		sSharedName = sharedName;

		sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sURIMatcher.addURI(authority, PreferencesCP.TYPE_BOOLEAN,
				PreferencesCP.CODE_BOOLEAN);
		sURIMatcher
				.addURI(authority, PreferencesCP.TYPE_INT, PreferencesCP.CODE_INT);
		sURIMatcher
				.addURI(authority, PreferencesCP.TYPE_LONG, PreferencesCP.CODE_LONG);
		sURIMatcher.addURI(authority, PreferencesCP.TYPE_STRING,
				PreferencesCP.CODE_STRING);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String name = sSharedName;
		// The projection carries arguments, not columns: [0] is the key, [1] the default as text
		// and [2] an optional file name, so {"count","5","prefs"} reads count from prefs with
		// default 5.
		if (projection.length >= 3 && !TextUtils.isEmpty(projection[2])) {
			name = projection[2];
		}

		SharedPreferences sp = getContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);
		MatrixCursor matrixCursor = new MatrixCursor(
				new String[] { PreferencesCP.VALUE });
		Object values[] = new Object[1];

		try {
			switch (sURIMatcher.match(uri)) {
			case PreferencesCP.CODE_BOOLEAN: {
				// Any text other than "true", in any letter case, makes the default false.
				boolean def = Boolean.parseBoolean(projection[1]);
				boolean ret = sp.getBoolean(projection[0], def);
				// Booleans leave the cursor as 1 or 0.
				if (ret) {
					values[0] = 1;
				} else {
					values[0] = 0;
				}
				break;
			}
			case PreferencesCP.CODE_INT: {
				int def = 0;
				try {
					// A default that does not parse, such as "abc", falls back to 0.
					def = Integer.parseInt(projection[1]);
				} catch (Exception e) {
				}
				int ret = sp.getInt(projection[0], def);
				values[0] = ret;
				break;
			}
			case PreferencesCP.CODE_LONG: {
				long def = 0;
				try {
					def = Long.parseLong(projection[1]);
				} catch (Exception e) {
				}
				long ret = sp.getLong(projection[0], def);
				values[0] = ret;
				break;
			}
			case PreferencesCP.CODE_STRING: {
				String ret = sp.getString(projection[0], projection[1]);
				values[0] = ret;
				break;
			}
			default:
				return null;
			}
			matrixCursor.addRow(values);
		} catch (Exception e) {
			matrixCursor = null;
		}
		return matrixCursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String name = sSharedName;
		// selectionArgs holds [0] the key and [1] an optional file name; the URI and selection are
		// not read, and 1 is returned whether or not the key existed.
		if (selectionArgs.length >= 2 && !TextUtils.isEmpty(selectionArgs[1])) {
			name = selectionArgs[1];
		}

		SharedPreferences sp = getContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.remove(selectionArgs[0]);
		editor.commit();
		return 1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String name = values.getAsString(PreferencesCP.SHARED_NAME);
		if (TextUtils.isEmpty(name)) {
			name = sSharedName;
		}

		SharedPreferences sp = getContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		String key = values.getAsString(PreferencesCP.KEY);
		// An unmatched URI writes nothing, yet commit still runs and 1 is returned; a matched type
		// needs its VALUE_* entry, since a missing one unboxes null and throws.
		switch (sURIMatcher.match(uri)) {
		case PreferencesCP.CODE_BOOLEAN:
			editor.putBoolean(key,
					values.getAsBoolean(PreferencesCP.VALUE_BOOLEAN));
			break;
		case PreferencesCP.CODE_INT:
			editor.putInt(key, values.getAsInteger(PreferencesCP.VALUE_INT));
			break;
		case PreferencesCP.CODE_LONG:
			editor.putLong(key, values.getAsLong(PreferencesCP.VALUE_LONG));
			break;
		case PreferencesCP.CODE_STRING:
			editor.putString(key, values.getAsString(PreferencesCP.VALUE_STRING));
			break;
		}

		editor.commit();
		return 1;
	}

}
