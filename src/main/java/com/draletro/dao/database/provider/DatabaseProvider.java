/*
 * Exposes two local tables, words and sentences, through a content provider. A matcher maps each
 * URI to its table, and every operation resolves the table first, so any other URI fails with
 * IllegalArgumentException. Queries use a readable database and changes use a writable one, both
 * from a single open helper obtained in onCreate.
 */
package com.draletro.dao.database.provider;

import static com.draletro.constant.Constant.Provider.AUTHORITY;
import static com.draletro.constant.Constant.Provider.CODE_SENTENCE_ALL;
import static com.draletro.constant.Constant.Provider.CODE_WORD_ALL;
import static com.draletro.constant.Constant.Provider.TABLE_SENTENCE_ALL;
import static com.draletro.constant.Constant.Provider.TABLE_WORD_ALL;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 本地词库/句库：content://com.draletro.manager.provider/table_word_all 与 table_sentence_all
 */
public class DatabaseProvider extends ContentProvider {

	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// Each path is the table name itself, so a matched URI's path doubles as its table. URIs
		// with an appended row id match neither pattern.
		sUriMatcher.addURI(AUTHORITY, TABLE_WORD_ALL, CODE_WORD_ALL);
		sUriMatcher.addURI(AUTHORITY, TABLE_SENTENCE_ALL, CODE_SENTENCE_ALL);
	}

	private DatabaseOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		mOpenHelper = DatabaseOpenHelper.getInstance(getContext());
		return true;
	}

	private static String getTable(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case CODE_WORD_ALL:
			return TABLE_WORD_ALL;
		case CODE_SENTENCE_ALL:
			return TABLE_SENTENCE_ALL;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		// For example, the word table's URI yields a directory type ending in the authority, a dot
		// and table_word_all.
		return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + getTable(uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Grouping and having are not supported; selection, arguments and sort order pass straight
		// through.
		return db.query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = mOpenHelper.getWritableDatabase().insert(getTable(uri), null, values);
		// SQLite returns -1 when the insert fails, which is reported as null. Otherwise the row id
		// is appended to the table URI; for example, id 7 gives .../table_word_all/7.
		return rowId == -1 ? null : ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Returns the number of affected rows as SQLite reports it.
		return mOpenHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mOpenHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
	}
}
