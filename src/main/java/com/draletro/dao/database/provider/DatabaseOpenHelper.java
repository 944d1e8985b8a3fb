/*
 * Creates the local SQLite database holding the word and sentence tables, whose names come from
 * Constant.Provider. getInstance hands out one shared helper. SQLiteOpenHelper calls onCreate on
 * the first open, and onCreate runs both CREATE statements inside one transaction so that a
 * failure leaves no half-built schema. onUpgrade opens and commits an empty transaction, and its
 * catch path drops both tables and calls onCreate again.
 */
package com.draletro.dao.database.provider;

import static com.draletro.constant.Constant.Provider.COLUMN_SENTENCE_ID;
import static com.draletro.constant.Constant.Provider.COLUMN_SENTENCE_MEAN;
import static com.draletro.constant.Constant.Provider.COLUMN_SENTENCE_NAME;
import static com.draletro.constant.Constant.Provider.COLUMN_SENTENCE_REMOTE_ID;
import static com.draletro.constant.Constant.Provider.COLUMN_WORD_GB;
import static com.draletro.constant.Constant.Provider.COLUMN_WORD_ID;
import static com.draletro.constant.Constant.Provider.COLUMN_WORD_MEAN;
import static com.draletro.constant.Constant.Provider.COLUMN_WORD_NAME;
import static com.draletro.constant.Constant.Provider.COLUMN_WORD_Part;
import static com.draletro.constant.Constant.Provider.COLUMN_WORD_PinYin;
import static com.draletro.constant.Constant.Provider.COLUMN_WORD_REMOTE_ID;
import static com.draletro.constant.Constant.Provider.DATABASE_NAME;
import static com.draletro.constant.Constant.Provider.DATABASE_VERSION;
import static com.draletro.constant.Constant.Provider.TABLE_SENTENCE_ALL;
import static com.draletro.constant.Constant.Provider.TABLE_WORD_ALL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库创建表逻辑
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Lazily created shared instance; the public constructor still lets callers build separate
	 * helpers.
	 */
	private static DatabaseOpenHelper sSingleton;

	private static final String TAG = "DatabaseOpenHelper";

	/**
	 * A null CursorFactory selects the default cursor, and the name and version both come from
	 * Constant.Provider.
	 */
	public DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseOpenHelper getInstance(Context context) {
		if (sSingleton == null) {
			sSingleton = new DatabaseOpenHelper(context);
		}
		return sSingleton;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Wrapping both creations makes them commit together or not at all.
			db.beginTransaction();
			createTables(db);
			// Without this mark, the endTransaction in the finally block rolls the whole schema
			// back.
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e(TAG, "onCreate error", ex);
			// Thrown on, so the database is not marked as created and onCreate runs again next time.
			throw ex;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.beginTransaction();
			db.setTransactionSuccessful();
		} catch (SQLiteException ex) {
			Log.e(TAG, "onUpgrade error at " + oldVersion, ex);
			// Rebuilds both tables empty, so every stored word and sentence row is lost on this
			// path.
			dropAllTables(db);
			onCreate(db);
		} finally {
			db.endTransaction();
		}
	}

	private static void createTables(SQLiteDatabase db) {
		createWordAllTable(db);
		createSentenceAllTable(db);
	}

	private static void dropAllTables(SQLiteDatabase db) {
		// "if exists" stops the drop from failing when a table was never created.
		db.execSQL("drop table if exists " + TABLE_WORD_ALL + ";");
		db.execSQL("drop table if exists " + TABLE_SENTENCE_ALL + ";");
	}

	/**
	 * 数据库strSQL语言
	 */
	private static void createWordAllTable(SQLiteDatabase db) {

		// Builds the column list that follows the table name, e.g. " (_id integer primary key
		// autoincrement, wordid text, wordname text, ...)". Every column except _id is text, so
		// remote ids are stored as strings.
		final String strSQL = " (" + COLUMN_WORD_ID
				+ " integer primary key autoincrement, " + COLUMN_WORD_REMOTE_ID
				+ " text, " + COLUMN_WORD_NAME + " text, " + COLUMN_WORD_MEAN
				+ " text, " + COLUMN_WORD_GB + " text," + COLUMN_WORD_PinYin
				+ " text, " + COLUMN_WORD_Part + " text);";
		// "if not exists" turns a repeated onCreate into a no-op for any table already present.
		db.execSQL("create table if not exists " + TABLE_WORD_ALL + strSQL);
	}

	private static void createSentenceAllTable(SQLiteDatabase db) {

		// Same layout as the word table, with only the id, remote id, name and meaning columns.
		final String strSQL = " (" + COLUMN_SENTENCE_ID
				+ " integer primary key autoincrement, "
				+ COLUMN_SENTENCE_REMOTE_ID + " text, " + COLUMN_SENTENCE_NAME
				+ " text, " + COLUMN_SENTENCE_MEAN + " text);";
		db.execSQL("create table if not exists " + TABLE_SENTENCE_ALL + strSQL);
	}

}
