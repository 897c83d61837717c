/*
 * Implements UpdateManager on top of Android's sync framework. The first account of the configured
 * type is the handle through which syncs for the content authority are requested, cancelled and
 * scheduled. setupSchedule adds that account, with a periodic sync when the configured interval is
 * positive, and deleteSchedule cancels and removes it. startUpdate requests an expedited manual
 * sync in the background and waits 5 seconds. It then checks whether SyncAdapter recorded the sync
 * starting; if not, it rebuilds the account and asks again. Without GET_ACCOUNTS,
 * getCurrentAccount returns null, so cancelling, isSync and requesting do nothing.
 */
package com.evsario.odp.sync;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.evsario.odp.core.UpdateManager;
import com.evsario.utils.Job;
import com.evsario.utils.L;
import com.evsario.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class SyncAdapterManager extends UpdateManager {

    private static final String TAG = "SyncAdapterManager";

    public SyncAdapterManager(Context context) {
        super(context);
    }

    @Override
    public List<String> getPermission() {
        L.e("xcell.sync" + TAG + ".getPermission: call");
        List<String> permission = new ArrayList<>();
        // This is the same permission that getCurrentAccount checks before listing accounts.
        permission.add("android.permission.GET_ACCOUNTS");
        return permission;
    }

    @Override
    public void startUpdate() {
        L.e("xcell.sync" + TAG + ".startUpdate: call");
        // No new request is made while a sync for the account is already running.
        if (isSync()) return;
        long currDate = System.currentTimeMillis();
        // Debounce: the request is ignored within 5000 ms of the last recorded request. For
        // example, last start 10000 and now 14000 gives 15000 > 14000, so it returns.
        if (SyncAdapter.getLastManualSyncStart() + 5 * 1000 > currDate) return;
        Job.make(new Job.BackgroundJob<Object>() {
            @Override
            public Object execute() {
                try {
                    // The stamp is written before requesting, so it is newer than any earlier
                    // "started" stamp until onPerformSync runs.
                    SyncAdapter.setLastManualSyncStart(System.currentTimeMillis());
                    L.logtag("xcell.sync", "requestManualSync");
                    requestManualSync();
                    // The 5 second wait gives the framework time to call onPerformSync before the
                    // handler compares the stamps.
                    Job.sleep(5 * 1000);
                } catch (SecurityException e) {
                    // A SecurityException from account or sync calls is only logged, and the
                    // result handler still runs.
                    L.e("xcell.sync" + "requestManualSyncWithRetry.SecurityException: ", e);
                }
                return null;
            }
        }).setHandler(new Job.ResultHandler<Object>() {
            @Override
            public void onResult(Object result, Exception ex) {
                long lastManualSyncStart = SyncAdapter.getLastManualSyncStart();
                long currDate = System.currentTimeMillis();
                long lastManualSyncStarted = SyncAdapter.getLastManualSyncStarted();
                // A retry happens if the request is newer than the last real start, meaning the
                // sync never began, or if the started stamp lies in the future. For example, start
                // 20000 and started 12000 gives a retry, while started 21000 does not.
                if (lastManualSyncStart > lastManualSyncStarted || lastManualSyncStarted > currDate) {
                    try {
                        L.e("Sync. reset account and retry sync");
                        // The order is cancel, drop the account, create it anew, then request
                        // again. Adding only succeeds once the old account is gone (see
                        // removeAccount).
                        cancelUpdate();
                        removeAccount();
                        addAccount();
                        requestManualSync();
                    } catch (SecurityException e) {
                        L.e("xcell.sync" + "requestManualSyncWithRetry.SecurityException1: ", e);
                    }
                }
            }
        }).start();
    }

    @Override
    public void cancelUpdate() {
        L.e("xcell.sync" + TAG + ".cancelUpdate: call");
        cancelSync();
    }

    @Override
    public void setupSchedule() {
        addAccount();
    }

    @Override
    public void deleteSchedule() {
        L.e("xcell.sync" + TAG + ".deleteSchedule: call");
        cancelSync();
        removeAccount();
    }

    private void cancelSync() {
        Account account = getCurrentAccount();
        if (account != null) {
            // Only the first account of the type is cancelled.
            ContentResolver.cancelSync(account, ResUtil.getString(R.string.content_authority));
        }
    }

    @Override
    public boolean isSync() {
        L.e("xcell.sync" + TAG + ".isSync: call");
        Account account = getCurrentAccount();
        return account != null && ContentResolver.isSyncActive(account, ResUtil.getString(R.string.content_authority));
    }

    public Account getCurrentAccount() {
        L.e("xcell.sync" + TAG + ".getCurrentAccount: call");
        Context context = getContext();
        if (context == null) return null;
        String accountType = ResUtil.getString(R.string.account_type);
        AccountManager accountManager = AccountManager.get(context);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Account[] accounts = accountManager.getAccountsByType(accountType);
        // Only the first account of the type is used, and null is returned when there is none.
        return accounts.length >= 1 ? accounts[0] : null;
    }

    public void requestManualSync() {
        L.e("xcell.sync" + TAG + ".requestManualSync: call");
        final Account currentAccount = getCurrentAccount();
        // When there is no account, one is added, but currentAccount stays null, so this call
        // requests nothing; a later call finds the new account.
        if (currentAccount == null) addAccount();
        if (currentAccount != null) {
            Bundle settingsBundle = new Bundle();
            // The expedited and manual flags ask the framework to run the sync now instead of
            // waiting for its own scheduling.
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            ContentResolver.requestSync(currentAccount, ResUtil.getString(R.string.content_authority), settingsBundle);
        }
    }

    public void addAccount() {
        L.e("xcell.sync" + TAG + ".addAccount: call");
        String accountName = ResUtil.getString(R.string.account_name);
        String accountType = ResUtil.getString(R.string.account_type);
        String authority = ResUtil.getString(R.string.content_authority);
        Account newAccount = new Account(accountName, accountType);
        Context context = getContext();
        if (context == null) return;
        AccountManager accountManager = AccountManager.get(context);
        // addAccountExplicitly returns false when the account already exists or cannot be added,
        // so sync settings are applied only to a newly created account.
        if (accountManager.addAccountExplicitly(newAccount, "", new Bundle())) {
            ContentResolver.setIsSyncable(newAccount, authority, 1);
            ContentResolver.setSyncAutomatically(newAccount, authority, true);
            // This switches on device-wide automatic sync, not only sync for this account.
            ContentResolver.setMasterSyncAutomatically(true);
            // addPeriodicSync takes seconds. A value of 0 or less leaves only automatic and manual
            // syncs.
            long SYNC_FREQUENCY = ResUtil.getInt(R.integer.sync_interval);
            if (SYNC_FREQUENCY > 0)
                ContentResolver.addPeriodicSync(newAccount, authority, new Bundle(), SYNC_FREQUENCY);
        }
    }

    @SuppressWarnings("deprecation")
    public void removeAccount() throws SecurityException {
        L.e("xcell.sync" + TAG + ".removeAccount: call");
        Context context = getContext();
        if (context == null) return;
        String accountType = ResUtil.getString(R.string.account_type);
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(accountType);
        // Only the first account of the type is removed.
        if (accounts.length >= 1) {
            // From API 22 the account is removed before this returns, so an addAccount right after
            // it creates the account anew. Before API 22 the removal finishes later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                accountManager.removeAccountExplicitly(accounts[0]);
            } else {
                // The callback is empty, so the result of the removal is not awaited or checked.
                accountManager.removeAccount(accounts[0], new AccountManagerCallback<Boolean>() {
                    @Override
                    public void run(AccountManagerFuture<Boolean> future) {

                    }
                }, new Handler());
            }
        }
    }
}
