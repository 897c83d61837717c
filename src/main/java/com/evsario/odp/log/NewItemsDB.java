/*
 * Stores one integer count per group id string in a local SQLite table, through static methods
 * that forward to a single instance. initNewItemsDB must run before any other static call, or the
 * singleton is still null. Each operation builds its own helper, opens the database and closes it
 * in finally, so no connection stays open between calls. Errors are logged and swallowed. A lookup
 * that finds no row or fails returns -1, and store uses that value to choose between insert and
 * update.
 */
package com.evsario.odp.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NewItemsDB {

	private static final String TAG = NewItemsDB.class.getName();

	private static final int DB_VERSION = 4;
	private static final String DB_NAME = "newitems.db";
	private static final String TABLE_NAME = "items";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_GROUP = "group_id";
	private static final String COLUMN_ITEMS = "items";

	/**
	 * The _id column is never set in the values, so SQLite assigns it on insert. Rows are matched
	 * by group_id, not by _id.
	 */
	private static final String CREATE_SQL = "create table " + TABLE_NAME + " (" + COLUMN_ID + " integer primary key, "
			+ COLUMN_GROUP + " text, " + COLUMN_ITEMS + " integer);";

	private static NewItemsDB singleton;

	private Context context;

	public static void initNewItemsDB(Context context) {
		singleton = new NewItemsDB(context);
	}

	private NewItemsDB(Context context) {
		this.context = context;
	}

	public static void clear() {
		singleton.clearInternal();
	}

	private void clearInternal() {
		SQLiteDatabase db = null;
		try {
			db = new OpenHelper(context).getWritableDatabase();
			// The condition "_id > -1" matches every row with an assigned id, so all rows are
			// removed but the table stays.
			db.delete(TABLE_NAME, COLUMN_ID + " >  -1", null);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		} finally {
			if (db != null)
				db.close();
		}
	}

	public static void store(String groupId, int newItems) {
		singleton.storeInternal(groupId, newItems);
	}

	private void storeInternal(String groupId, int newItems) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_GROUP, groupId);
		values.put(COLUMN_ITEMS, newItems);

		SQLiteDatabase db = null;
		try {
			db = new OpenHelper(context).getWritableDatabase();
			// The lookup opens and closes its own connection while db is open. For example, with a
			// stored count of 3: storing 3 writes nothing, storing 5 updates the row, and a
			// missing group (-1) is inserted.
			int nrItems = getItemsCount(groupId);
			if (nrItems > -1 && nrItems != newItems) {
				db.update(TABLE_NAME, values, COLUMN_GROUP + " = ?", new String[] { groupId });
			} else if (nrItems == -1) {
				db.insert(TABLE_NAME, null, values);
			}

		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		} finally {
			if (db != null)
				db.close();
		}
	}

	public static int getItemsCount(String groupId) {
		return singleton.getItemsCountInternal(groupId);
	}

	private int getItemsCountInternal(String groupId) {
		SQLiteDatabase db = null;
		Cursor result = null;
		try {
			db = new OpenHelper(context).getReadableDatabase();
			result = db.query(TABLE_NAME, new String[] { COLUMN_ITEMS }, COLUMN_GROUP + " = ?",
					new String[] { groupId }, null, null, null);

			// Only the first matching row is read, even if a group appears more than once.
			if (result != null && result.moveToFirst()) {
				return result.getInt(0);
			}
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		} finally {
			if (result != null)
				result.close();
			if (db != null)
				db.close();
		}
		// A result of -1 stands for both "no row" and "query failed".
		return -1;
	}

	private class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context) {
			// onUpgrade is empty, so when DB_VERSION rises an existing table is kept as it is.
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}
}
