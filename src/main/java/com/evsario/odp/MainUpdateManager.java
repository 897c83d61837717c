/*
 * Chooses one of two update managers at construction and forwards each update call to it. The
 * constructor builds both a GCM-based manager and a sync-adapter manager. It keeps the GCM one
 * when GCMUpdateTask reports Google Play as available, and calls deleteSchedule on the other.
 * After that, start, cancel, sync-state, permission and schedule calls pass straight to the chosen
 * manager. The start, cancel and schedule calls also log under the "xcell.sync" tag.
 */
package com.evsario.odp;

import android.content.Context;

import com.evsario.odp.core.UpdateManager;
import com.evsario.odp.gcm_scheduler.GCMUpdateManager;
import com.evsario.odp.gcm_scheduler.GCMUpdateTask;
import com.evsario.odp.sync.SyncAdapterManager;
import com.evsario.utils.L;

import java.util.List;

/**
 * Special class that detect which Update Manager will be using
 * Depends on availability of Google Play service do follows:
 * If google play available => use GCMUpdateManager
 * Else => use SyncAdapterManager
 */

public class MainUpdateManager extends UpdateManager {
    /**
     * Set once in the constructor and never replaced; every override delegates to it.
     */
    private UpdateManager updateManager;

    public MainUpdateManager(Context context) {
        super(context);
        GCMUpdateManager gcmUpdateManager = new GCMUpdateManager(context);
        SyncAdapterManager syncAdapterManager = new SyncAdapterManager(context);

        // The choice is fixed for the life of this object, so a later change in Play availability
        // needs a new instance.
        if (GCMUpdateTask.googlePlayAvailable(context)) {
            updateManager = gcmUpdateManager;
            // The manager not chosen has its schedule deleted, so only the chosen one stays set up
            // by this class.
            syncAdapterManager.deleteSchedule();
            L.logtag("xcell.sync", "MainUpdateManager.Constructor: GCMUpdateManager");
        } else {
            updateManager = syncAdapterManager;
            gcmUpdateManager.deleteSchedule();
            L.logtag("xcell.sync", "MainUpdateManager.Constructor: SyncAdapterManager");
        }
    }

    @Override
    public void startUpdate() {
        L.logtag("xcell.sync", "call");
        updateManager.startUpdate();
    }

    @Override
    public void cancelUpdate() {
        L.logtag("xcell.sync", "call");
        updateManager.cancelUpdate();
    }

    @Override
    public boolean isSync() {
        return updateManager.isSync();
    }

    @Override
    public List<String> getPermission() {
        return updateManager.getPermission();
    }

    @Override
    public void setupSchedule() {
        L.logtag("xcell.sync", "call");
        updateManager.setupSchedule();
    }

    @Override
    public void deleteSchedule() {
        L.logtag("xcell.sync", "call");
        updateManager.deleteSchedule();
    }
}
