/*
 * Connects the generic update manager to the GCM network scheduler by passing each lifecycle call
 * to static helpers of the task service. Every scheduling method does nothing when no context is
 * available. isSync always reports false, and getPermission returns a new empty list.
 */
package com.evsario.odp.gcm_scheduler;

import android.content.Context;

import com.evsario.odp.core.UpdateManager;
import com.evsario.utils.L;

import java.util.ArrayList;
import java.util.List;

public class GCMUpdateManager extends UpdateManager {

    public GCMUpdateManager(Context context) {
        super(context);
    }

    @Override
    public void startUpdate() {
        L.e("xcell.syncGCMUpdateManager.startUpdate: call");
        if (getContext() != null) {
            GCMUpdateTask.startUpdateOnce(getContext());
            // Starting an update queues an immediate one-off run and then registers the periodic
            // task, so one update happens soon and later ones follow the configured interval.
            GCMUpdateTask.scheduleUpdatePeriodic(getContext());
        }
    }

    @Override
    public void cancelUpdate() {
        L.e("xcell.syncGCMUpdateManager.cancelUpdate: call");
        if (getContext() != null) {
            // Only the one-off task is cancelled, so the periodic schedule stays registered;
            // deleteSchedule is the call that removes every task of the service.
            GCMUpdateTask.cancelScheduledTasks(getContext());
        }
    }

    @Override
    public void setupSchedule() {
        if (getContext() != null) {
            GCMUpdateTask.scheduleUpdatePeriodic(getContext());
        }
    }

    @Override
    public void deleteSchedule() {
        L.e("xcell.syncGCMUpdateManager.deleteSchedule: call");
        if (getContext() != null) {
            GCMUpdateTask.removeScheduledTasks(getContext());
        }
    }

    @Override
    public boolean isSync() {
        L.e("xcell.syncGCMUpdateManager.isSync: call");
        return false;
    }

	@Override
	public List<String> getPermission() {
		L.e("xcell.syncGCMUpdateManager.getPermission: call");
		List<String> res = new ArrayList<String>();
		return res;
	}
}
