/*
 * Runs a forced data update through MainUpdater on the IntentService worker thread and reports
 * progress on the EventBus. Creating the service posts a sticky in-process status and, on Android
 * 6.0 and later, puts it in the foreground with a loading notification. Destroying it, which
 * IntentService does after its queued intents are handled, posts a sticky done status. Because
 * both posts are sticky, subscribers that register later still receive the latest status.
 */
package com.evsario.xcell.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

import com.evsario.odp.MainUpdater;
import com.evsario.odp.core.SyncStatus;
import com.evsario.utils.L;
import com.evsario.utils.NotificationUtils;
import com.evsario.utils.ResUtil;
import com.evsario.xcell.XCellApplication;

import org.greenrobot.eventbus.EventBus;

import tj.tcell.odp.R;

public class MainUpdateService extends IntentService {
    private static final String TAG = "MainUpdateService";

    private static final int ID = 1011;
    private static final String ACTION_START_LOAD = "MainUpdateService.ACTION_START_LOAD";

    /**
     * Calls made while the service runs queue further intents, each running forceUpdate in turn,
     * while the in-process status is posted only once per service instance.
     */
    public static void start() {
        Context context = XCellApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MainUpdateService.class);
        intent.setAction(ACTION_START_LOAD);
        XCellApplication.getInstance().startService(intent);
    }

    public MainUpdateService() {
        super("MainUpdateService.class");
        L.logtag(TAG, "Constructor");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.logtag(TAG, "onCreate");
        EventBus.getDefault().postSticky(SyncStatus.inProcess());
        // SDK_INT above LOLLIPOP_MR1 means API 23 or later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Context context = getApplicationContext();
            Intent caller = new Intent(context, MainUpdateService.class);
            // Tapping the notification starts this service again with an intent that has no
            // action; onHandleIntent ignores the action, so that also runs an update.
            PendingIntent intent = PendingIntent.getService(context, 0, caller, 0);
            NotificationUtils.createChannel(LOADING_CHANNEL);
            Notification notification = new NotificationUtils.Builder(context, LOADING_CHANNEL)
                    .setSmallIcon(R.drawable.ic_notify_small)
                    .setTitle(ResUtil.getString(R.string.app_name))
                    .setText(ResUtil.getString(R.string.loading))
                    .setPendingIntent(intent).build();
            L.logtag(TAG, "startForeground");
            startForeground(ID, notification);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        L.logtag(TAG, "onHandleIntent");
        L.logtag(TAG, "MainUpdater forceUpdate");
        new MainUpdater().forceUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().postSticky(SyncStatus.done());
    }

    public static final String LOADING_CHANNEL_ID = "com.evsario.xcell.LOADING_CHANNEL_ID";
    /**
     * These statics are set when the class is initialized, so the channel name is resolved through
     * ResUtil at that moment.
     */
    public static final String LOADING_CHANNEL_NAME = ResUtil.getString(R.string.loading);
    public static NotificationUtils.Channel LOADING_CHANNEL = new NotificationUtils.Channel(LOADING_CHANNEL_ID, LOADING_CHANNEL_NAME, false, null, -1);
}
