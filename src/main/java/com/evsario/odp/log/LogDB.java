/*
 * Keeps a local SQLite log of user events, each a path, action, timestamp and region. The static
 * methods pass their work to a singleton, so initLogDB must run before any other static call.
 * Helper methods build path or action strings from prefix formats and pass them to storeEvent.
 * storeEvent inserts a row unless it repeats the newest path with an empty action, and starts a
 * dispatch service once 50 or more rows are stored. Each operation opens and closes its own
 * database connection, and creating the instance purges rows older than 30 days.
 */
package com.evsario.odp.log;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LogDB {
	private static final String TAG = LogDB.class.getName();

	/**
	 * Each format takes one %s except FORMAT_SMS, which takes the number and then the text: "123"
	 * and "hi" give "sms:123:hi".
	 */
	private final static String FORMAT_RBT = "rbt:%s";
	private final static String FORMAT_USSD = "ussd:%s";
	private final static String FORMAT_PHONE = "call:%s";
	private final static String FORMAT_SMS = "sms:%s:%s";
	private final static String FORMAT_LINK = "link:%s";
	private final static String FORMAT_PERSONAL = "personal:/%s";
	private final static String FORMAT_EXECUTESERVICE = "service:%s";
	private final static String FORMAT_LENTAVIEW = "lenta:/%s";
	private final static String FORMAT_SEARCH = "search:/%s";

	/**
	 * These formats are public so that other classes can build matching paths; an empty argument
	 * gives a list path such as "news:/".
	 */
	public final static String FORMAT_NEWS = "news:/%s";
	public final static String FORMAT_OFFER = "offer:/%s";
	public final static String FORMAT_OFFLINE = "offline:/%s";

	private static final String TABLE_NAME = "log";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_PATH = "path";
	private static final String COLUMN_ACTION = "action";
	private static final String COLUMN_TIMESTAMP = "timestamp";
	private static final String COLUMN_REGION = "region";
	private static final String DB_NAME = "userlog.db";
	/**
	 * Changing this version makes onUpgrade drop and recreate the table, which discards every
	 * stored row.
	 */
	private static final int DB_VERSION = 5;

	private static LogDB singleton;

	private String region;

	// 30 days in milliseconds (60 seconds in minutes, 60 minutes in hours, 24
	// hours in days, 30 days in month)
	static final long ONE_MONTH = 60L * 60 * 24 * 30 * 1000;

	/**
	 * Readers read columns by index, 0 to 4, as id, path, action, timestamp and region, so the
	 * column order here must stay in step with those reads.
	 */
	private static final String CREATE_SQL = "create table " + TABLE_NAME + " (" + COLUMN_ID + " integer primary key, " + COLUMN_PATH
			+ " text, " + COLUMN_ACTION + " text, " + COLUMN_TIMESTAMP + " integer, " + COLUMN_REGION + " text);";

	private Context context;

	/**
	 * When the row count reaches this threshold, storeEvent starts the dispatch service.
	 */
	private static final int MAX_LOGS_STORE_COUNT = 50;

	/**
	 * Replaces any earlier instance. The constructor deletes old rows at once, so this call does
	 * database work on the calling thread.
	 */
	public static void initLogDB(Context context, String region) {
		singleton = new LogDB(context, region);
	}

	public static void storeEvent(String path, String action) {
		storeGoogleAnalytics(path, action);
		// The count is 0 when the event is skipped as a duplicate or when the insert fails, so
		// those calls never start dispatch.
		Integer count = singleton.storeEventInternal(path, action);
		// проверяем, не надо ли форсировать отправку
		if (count >= MAX_LOGS_STORE_COUNT) {
			Log.e("LogDB.storeEvent", "logs count >= " + MAX_LOGS_STORE_COUNT + ", sending logs");
			Context c = singleton.context;
			Intent intent = new Intent();
			// The service is addressed by explicit class name inside the app's own package.
			intent.setComponent(new ComponentName(c.getPackageName(), "com.evsario.services.LogsDispatchService"));
			c.startService(intent);
		}
	}

	public static void cabinetView(String phoneNumber) {
		storeEvent(String.format(FORMAT_PERSONAL, phoneNumber), "");
	}

	public static void lentaView(String phoneNumber) {
		storeEvent(String.format(FORMAT_LENTAVIEW, phoneNumber), "");
	}

	public static void search(String query) {
		storeEvent(String.format(FORMAT_SEARCH, query), "");
	}

	public static void pageView(String path) {
		storeEvent(path, "");
	}

	public static void newsListView() {
		storeEvent(String.format(FORMAT_NEWS, ""), "");
	}

	public static void newsItemView(String newsId) {
		storeEvent(String.format(FORMAT_NEWS, newsId), "");
	}

	public static void offerItemView(String offerId) {
		storeEvent(String.format(FORMAT_OFFER, offerId), "");
	}

	public static void openLink(String tag, String url) {
		storeEvent(tag, String.format(FORMAT_LINK, url));
	}

	public static void sendUSSD(String tag, String ussd) {
		storeEvent(tag, String.format(FORMAT_USSD, ussd));
	}

	public static void executeService(String tag, String ussd) {
		storeEvent(tag, String.format(FORMAT_EXECUTESERVICE, ussd));
	}

	public static void sendSMS(String tag, String number, String text) {
		storeEvent(tag, String.format(FORMAT_SMS, number, text));
	}

	public static void callPhone(String tag, String number) {
		storeEvent(tag, String.format(FORMAT_PHONE, number));
	}

	private static void storeGoogleAnalytics(String tag, String action) {
	}

	/**
	 * Returns the newest row, the one with the highest _id, or null when the table is empty or the
	 * query fails.
	 */
	public static LogEntry getNextEntry() {
		return singleton.getNextEventInternal();
	}

	public static void deleteEntry(long id) {
		singleton.deleteLogEntryInternal(id);
	}

	private class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Rows are not migrated: any version change drops the table and recreates it empty.
			if (oldVersion != newVersion) {
				db.execSQL("drop table " + TABLE_NAME + ";");
				db.execSQL(CREATE_SQL);
			}
		}
	};

	private LogDB(Context context, String region) {
		this.context = context;
		this.region = region;
		purgeOldEntries();
	}

	/**
	 * The new region applies only to rows inserted after this call.
	 */
	public void setRegion(String region) {
		this.region = region;
	}

	public static void clear() {
		singleton.clearDbInternal();
	}

	public static List<LogEntry> getEntries() {
		return singleton.getEntriesInternal();
	}

	/**
	 * count(*) returns exactly one row. The caller's database stays open because it is still using
	 * it.
	 */
	private int getLogsCount(SQLiteDatabase db) {
		String sql = "select count(*) from " + TABLE_NAME;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor == null) {
			return 0;
		}
		cursor.moveToFirst();
		int res = cursor.getInt(0);
		cursor.close();
		return res;
	}

	private void purgeOldEntries() {
		SQLiteDatabase db = null;
		try {
			long date = System.currentTimeMillis() - ONE_MONTH;
			// Matches rows strictly older than now minus 30 days (2,592,000,000 ms).
			String selection = COLUMN_TIMESTAMP + " < " + Long.toString(date);
			db = new OpenHelper(context).getWritableDatabase();
			db.delete(TABLE_NAME, selection, null);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		} finally {
			if (db != null)
				db.close();
		}
	}

	private void clearDbInternal() {
		SQLiteDatabase db = null;
		try {
			db = new OpenHelper(context).getWritableDatabase();
			// A where clause of "1" matches every row and makes delete return the number of rows
			// removed.
			int count = db.delete(TABLE_NAME, "1", null);
			Log.i(TAG, String.format("%d deleted", count));
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		} finally {
			if (db != null)
				db.close();
		}
	}

	private int storeEventInternal(String path, String action) {

		final LogEntry entry = getNextEventInternal();
		// For example, two pageView("home") calls in a row store only one row, because the action
		// is empty. openLink always stores, because its action is never empty.
		if (entry != null && entry.path.equalsIgnoreCase(path) && TextUtils.isEmpty(action)) {
			return 0;
		}
		int res = 0;
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_PATH, path);
		cv.put(COLUMN_ACTION, action);
		// Timestamps are wall-clock milliseconds, which the 30-day purge compares against.
		long timestamp = Calendar.getInstance().getTimeInMillis();
		cv.put(COLUMN_TIMESTAMP, timestamp);
		cv.put(COLUMN_REGION, region);
		SQLiteDatabase db = null;
		try {
			db = new OpenHelper(context).getWritableDatabase();
			db.insert(TABLE_NAME, null, cv);
			// The result is the total row count after the insert. It stays 0 if the insert or the
			// count throws.
			res = getLogsCount(db);
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		} finally {
			if (db != null)
				db.close();
		}
		return res;
	}

	private LogEntry getNextEventInternal() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = new OpenHelper(context).getReadableDatabase();
			// Sorting by _id descending with a limit of "1" returns the most recently inserted
			// row.
			cursor = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_ID + " desc", "1");
			if (cursor != null && cursor.moveToFirst()) {
				LogEntry entry = new LogEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getString(4));
				return entry;
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
	}

	private List<LogEntry> getEntriesInternal() {
		List<LogEntry> items = new ArrayList<LogEntry>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = new OpenHelper(context).getReadableDatabase();
			// No order is given, so the row order is whatever SQLite returns.
			cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				items.add(new LogEntry(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getString(4)));
			}
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
			// On failure this returns null rather than an empty list, so callers must handle both.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return items;
	}

	private void deleteLogEntryInternal(long id) {
		SQLiteDatabase db = null;
		try {
			db = new OpenHelper(context).getWritableDatabase();
			// The id is passed as a bound argument, so only the row with that _id is removed; an
			// unknown id deletes nothing.
			db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[] { String.valueOf(id) });
			db.close();
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		} finally {
			if (db != null)
				db.close();
		}
	}
}
