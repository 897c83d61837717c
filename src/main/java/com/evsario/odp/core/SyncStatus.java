/*
 * Sync state made by two factories: inProcess sets isSync and leaves isDone false, while done
 * clears isSync and sets isDone.
 */
package com.evsario.odp.core;

public class SyncStatus {
    public boolean isSync;
    public boolean isDone;

    public static SyncStatus inProcess() {
        SyncStatus statusBar = new SyncStatus();
        statusBar.isSync = true;
        return statusBar;
    }

    public static SyncStatus done() {
        SyncStatus statusBar = new SyncStatus();
        statusBar.isSync = false;
        statusBar.isDone = true;
        return statusBar;
    }
}
