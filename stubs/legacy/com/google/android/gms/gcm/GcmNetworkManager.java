// Stand-in for Google Play services' GCM Network Manager (play-services-gcm, not served): runs the
// scheduled tasks of a GcmTaskService in this process, a one-off task at once and a periodic task
// every period, while the process lives.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> mPeriodic = new HashMap<>();

    private GcmNetworkManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GcmNetworkManager(context);
        }
        return sInstance;
    }

    public synchronized void schedule(final Task task) {
        final String key = task.getServiceName() + "/" + task.getTag();
        if (task instanceof PeriodicTask) {
            if (mPeriodic.containsKey(key) && !task.isUpdateCurrent()) {
                return;
            }
            cancel(key);
            final long periodMs = ((PeriodicTask) task).getPeriod() * 1000L;
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    start(task);
                    mHandler.postDelayed(this, periodMs);
                }
            };
            mPeriodic.put(key, run);
            // Runs stop when this process ends, unlike the real manager, where Google Play
            // services holds the schedule and starts the service itself.
            mHandler.postDelayed(run, periodMs);
        } else {
            // A one-off task starts at once here, ignoring its execution window and network needs,
            // which the real manager waits for.
            start(task);
        }
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        cancel(service.getName() + "/" + tag);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        for (String key : mPeriodic.keySet().toArray(new String[0])) {
            if (key.startsWith(service.getName() + "/")) {
                cancel(key);
            }
        }
    }

    private void cancel(String key) {
        Runnable run = mPeriodic.remove(key);
        if (run != null) {
            mHandler.removeCallbacks(run);
        }
    }

    private void start(Task task) {
        Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK);
        intent.setClassName(mContext, task.getServiceName());
        intent.putExtra("tag", task.getTag());
        mContext.startService(intent);
    }
}
