/*
 * Starts the legacy main screen through the Legacy helpers and checks its background work: the
 * account and periodic sync it registers, the sync service's binder, and that logged page views
 * reach the server on an update and then leave the local log.
 */
package com.evsario.odp;

import static com.evsario.xcell.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;

import com.evsario.odp.log.LogDB;
import com.evsario.odp.sync.SyncService;
import com.evsario.odp.updaters.LogUpdater;
import com.evsario.utils.SharedPrefs;
import com.evsario.xcell.ODPMainScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tj.tcell.odp.R;
import tj.tcell.stub.LegacyApi;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void withoutPlayServicesTheSyncAdapterUpdatesPeriodically() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        ODPMainScreen main = ready(null);
        // Exactly one account of the app's type must exist after start, and it must carry exactly
        // one periodic sync on the content authority.
        Account[] accounts = AccountManager.get(main).getAccountsByType(main.getString(R.string.account_type));
        assertEquals(1, accounts.length);
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(accounts[0], main.getString(R.string.content_authority));
        assertEquals(1, syncs.size());
        // PeriodicSync.period is in seconds, so the sync_interval resource must be in seconds too.
        assertEquals(main.getResources().getInteger(R.integer.sync_interval), syncs.get(0).period);
        // A bind with the SyncAdapter action must return a binder for the system to run the
        // adapter.
        assertNotNull(Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter")));
    }

    @Test
    public void theVisitLogIsUploadedWithTheUpdate() throws Exception {
        ODPMainScreen main = ready(null);
        // LegacyApi's visits accumulate, so only those added after this count are inspected.
        int before = LegacyApi.visits().size();
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Tariffs");
        waitFor(() -> shows(main, "Smart"));
        // Zero puts the last send at the epoch, so far more than an hour has passed since it.
        SharedPrefs.getInstance().putLong(LogUpdater.LAST_LOG_SEND_TIME, 0); // an hour later
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Update");
        waitFor(() -> LegacyApi.visits().size() > before);
        boolean tariffs = false;
        for (String[] visit : LegacyApi.visits().subList(before, LegacyApi.visits().size())) {
            // A new visit counts if its first field mentions Tariffs.
            tariffs |= visit[0].contains("Tariffs");
        }
        assertTrue("the page view of Tariffs", tariffs);
        waitFor(() -> LogDB.getNextEntry() == null); // cleared once the upload's answer is in
        assertEquals(null, LogDB.getNextEntry());
    }
}
