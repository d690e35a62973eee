/*
 * Content provider that stores scores in one SQLite table behind a single URI. init must run
 * before any request, since checkUri uses the matcher init builds. Each of query, insert, delete
 * and update passes the URI through checkUri first. They then hand their selection, values and
 * sort order straight to the score table. The helper opens the database on the first read or
 * write, not in onCreate.
 */
package com.velrirex.lryz.api.scoreclient;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.velrirex.lryz.api.scoreclient.provider.ProviderConfig;

/**
 * Keeps the local scores (table score: mode, name, score, and pending = 1 until the server has
 * it) in SQLite, at ScoreContract.CONTENT_URI.
 */
public class ScoreClientProvider extends ContentProvider {
	/**
	 * Built by init; every URI check reads it.
	 */
	private static UriMatcher uriMatcher;
	private SQLiteOpenHelper dbHelper;

	/**
	 * Called once ProviderConfig.authority is set: only its "score" path is answered.
	 */
	public static void init() {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Only the path "score" under the authority maps to code 1; any other URI gets NO_MATCH,
		// which checkUri rejects.
		uriMatcher.addURI(ProviderConfig.authority, "score", 1);
	}

	private static void checkUri(Uri uri) {
		if (uriMatcher.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		// Database version 1: the helper's onCreate builds the table the first time the file is
		// opened, and onUpgrade leaves it as it is.
		dbHelper = new SQLiteOpenHelper(getContext(), "scoreclient.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE score (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " mode INTEGER, name TEXT, score REAL, pending INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		// Reports a successful start without opening the database.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		checkUri(uri);
		return dbHelper.getReadableDatabase().query("score", projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		checkUri(uri);
		long id = dbHelper.getWritableDatabase().insert("score", null, values);
		// The matched URI comes back with the new row id appended, so id 7 gives .../score/7.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		checkUri(uri);
		// Returns the number of rows removed; a null selection removes every row.
		return dbHelper.getWritableDatabase().delete("score", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		checkUri(uri);
		// Returns the number of rows changed.
		return dbHelper.getWritableDatabase().update("score", values, selection,
				selectionArgs);
	}
}
