// Stand-in for play-services-gcm's GcmTaskService (not served): runs each task that
// GcmNetworkManager starts on a worker thread, then stops when none is left.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";

    private int mRunning;

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && SERVICE_ACTION_INITIALIZE.equals(intent.getAction())) {
            onInitializeTasks();
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final TaskParams params = new TaskParams(intent == null ? null : intent.getStringExtra("tag"));
        synchronized (this) {
            mRunning++;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The returned result is dropped, so RESULT_RESCHEDULE does not run the task
                    // again as it does with Google Play services.
                    onRunTask(params);
                } finally {
                    synchronized (GcmTaskService.this) {
                        if (--mRunning == 0) {
                            stopSelf(startId);
                        }
                    }
                }
            }
        }, "GcmTaskService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
