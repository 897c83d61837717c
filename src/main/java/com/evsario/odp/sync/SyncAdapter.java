/*
 * A sync adapter that shares two timestamps through SharedPrefs with SyncAdapterManager. "Start"
 * is written when a manual sync is requested, and "started" is written here when the framework
 * actually runs the sync. The manager compares the two to detect a request that never ran.
 * onPerformSync stamps the start time and then calls MainUpdater's load.
 */
package com.evsario.odp.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.evsario.odp.MainUpdater;
import com.evsario.utils.SharedPrefs;

/**
 * Define a sync adapter for the app.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String KEY_LAST_MANUAL_SYNC_START = "SyncAdapter.KEY_LAST_MANUAL_SYNC_START";

    /**
     * Returns 0 when no request has ever been recorded.
     */
    public static long getLastManualSyncStart() {
        return SharedPrefs.getInstance().getLong(KEY_LAST_MANUAL_SYNC_START, 0);
    }

    public static void setLastManualSyncStart(long date) {
        SharedPrefs.getInstance().putLong(KEY_LAST_MANUAL_SYNC_START, date);
    }

    private static final String KEY_LAST_MANUAL_SYNC_STARTED = "SyncAdapter.KEY_LAST_MANUAL_SYNC_STARTED";

    public static long getLastManualSyncStarted() {
        return SharedPrefs.getInstance().getLong(KEY_LAST_MANUAL_SYNC_STARTED, 0);
    }

    public static void setLastManualSyncStarted(long date) {
        SharedPrefs.getInstance().putLong(KEY_LAST_MANUAL_SYNC_STARTED, date);
    }

	/**
	 * Set up the sync adapter
	 */
	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, final SyncResult syncResult) {
        // The stamp is written before load, so the manager sees the sync as begun even while
        // loading is still in progress.
        setLastManualSyncStarted(System.currentTimeMillis());
        MainUpdater.newInstance().load();
		if (extras != null) {
			Boolean force = extras.getBoolean("force", false);
		}
	}
}
