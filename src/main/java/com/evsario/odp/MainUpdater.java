/*
 * Runs the periodic data refresh by combining a content updater and a log updater behind the
 * DataUpdater interface. The time of the last fully successful load is kept in shared preferences
 * under KEY_LAST_CHECK_UPDATES. isTimeToUpdate compares that time with the clock against the
 * sync_interval resource, which is read as seconds. load only runs when the network is up, and it
 * loads each sub-updater that reports it needs an update. A new timestamp is stored only when
 * every attempted load succeeded.
 */
package com.evsario.odp;

import com.evsario.odp.core.DataUpdater;
import com.evsario.odp.sync.R;
import com.evsario.odp.updaters.ContentUpdater;
import com.evsario.odp.updaters.LogUpdater;
import com.evsario.utils.Android;
import com.evsario.utils.L;
import com.evsario.utils.ResUtil;
import com.evsario.utils.SharedPrefs;
import com.evsario.utils.Util;

/**
 * Use as main updater for Android XCell application
 */

public class MainUpdater extends DataUpdater {
    public static final String KEY_LAST_CHECK_UPDATES = "MainUpdater.KEY_LAST_CHECK_UPDATES";
    private ContentUpdater contentUpdater;
    private DataUpdater logUpdater;

    public static MainUpdater newInstance() {
        return new MainUpdater();
    }

    public MainUpdater() {
        contentUpdater = new ContentUpdater();
        logUpdater = new LogUpdater();
    }

    public boolean isTimeToUpdate() {
        long lastUpdate = getLastUpdate();
        long time = System.currentTimeMillis();
        // The resource holds seconds, so 3600 becomes 3,600,000 ms; the 1000L literal makes the
        // product a long.
        long interval = ResUtil.getInt(R.integer.sync_interval) * 1000L;

        L.logtag("xcell.sync", "MainUpdater.LastUpdate: " + Util.getStringByLongDate(lastUpdate, "yyyy-MM-dd'T'HH:mm:ssZ"));
        L.logtag("xcell.sync", "MainUpdater.currentTime: " + Util.getStringByLongDate(time, "yyyy-MM-dd'T'HH:mm:ssZ"));
        L.logtag("xcell.sync", "MainUpdater.updateInterval(seconds): " + Util.getStringByLongDate(interval, "ss"));

        // With no stored timestamp, lastUpdate is 0, so the first check returns true.
        return time - lastUpdate > interval;
    }

    /**
     * Check update interval
     *
     * @return true - time to look for update, false - time not much
     */
    public static boolean needUpdateContent() {
        MainUpdater mainUpdater = new MainUpdater();
        return mainUpdater.isTimeToUpdate();
    }

    @Override
    public boolean needUpdate() {
        // Short-circuits: once the interval has elapsed, neither sub-updater is asked.
        return isTimeToUpdate() || contentUpdater.needUpdate() || logUpdater.needUpdate();
    }

    @Override
    public boolean load() {
        L.logtag("xcell.sync", "MainUpdater.load: call");

        boolean success = false;
        if (!Android.isNetworkAvailable()) {
            return success;
        }

        success = true;
        if (contentUpdater.needUpdate()) {
            success = contentUpdater.load();
        }

        // A failed log load clears success even if content loaded. A failed content load keeps
        // success false even if the logs load.
        if (logUpdater.needUpdate()) {
            if (logUpdater.load() && success) {
                success = true;
            } else {
                success = false;
            }
        }

        // A failure keeps the old timestamp, so an interval that has already elapsed stays elapsed
        // for the next check.
        if (success) {
            setLastUpdate(System.currentTimeMillis());
        }
        return success;
    }

    private static void setLastUpdate(long lastUpdateTime) {
        SharedPrefs.getInstance().putLong(KEY_LAST_CHECK_UPDATES, lastUpdateTime);
    }

    private static long getLastUpdate() {
        return SharedPrefs.getInstance().getLong(KEY_LAST_CHECK_UPDATES, 0);
    }

    @Override
    public void forceUpdate() {
        contentUpdater.forceUpdate();
        // Only the content updater is forced; load then still checks the network and each
        // updater's needUpdate.
        load();
    }
}
