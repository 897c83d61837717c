/*
 * Schedules and runs background data updates through GcmNetworkManager. The static helpers build
 * two kinds of task, both requiring a connected network and each with its own tag: a one-off task,
 * and a persisted periodic task whose period comes from an integer resource. Cancelling can target
 * the one-off tag alone or clear every task of this service. When the scheduler runs either task,
 * onRunTask performs a full load through MainUpdater and maps its boolean result to success or
 * failure. onInitializeTasks registers the periodic task again when the scheduler asks the service
 * to reinitialise.
 */
package com.evsario.odp.gcm_scheduler;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;
import com.evsario.odp.MainUpdater;
import com.evsario.odp.sync.R;
import com.evsario.utils.L;
import com.evsario.utils.ResUtil;

public class GCMUpdateTask extends GcmTaskService {
	public static final String TASK_ONCE = "TASK_ONCE";
	public static final String TASK_PERIODIC = "TASK_PERIODIC";

	private static GcmNetworkManager getGcmNetworkManager(Context context) {
		return GcmNetworkManager.getInstance(context);
	}

	public static boolean googlePlayAvailable(Context context) {
		// Only ConnectionResult.SUCCESS counts as available; any other status, such as missing or
		// outdated Play services, gives false.
		boolean res = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) ? true : false;
		L.e("xcell.syncGCMUpdateTask.googlePlayAvailable: " + res);
		return res;
	}

	public static void scheduleUpdatePeriodic(Context context) {
		L.e("xcell.syncGCMUpdateTask.scheduleUpdatePeriodic: call");
		if (context == null) {
			return;
		}
		// The period is in seconds. setUpdateCurrent(false) keeps an already scheduled task with
		// the same tag instead of replacing it, so repeated calls do not reset the schedule.
		// setPersisted(true) asks for the task to survive a device reboot.
		Task task = new PeriodicTask.Builder().setService(GCMUpdateTask.class).setTag(TASK_PERIODIC)
				.setPeriod(ResUtil.getInt(R.integer.sync_interval)).setUpdateCurrent(false).setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
				.setRequiresCharging(false).setPersisted(true).build();
		L.e("xcell.syncGCMUpdateTask.scheduleUpdatePeriodic: schedule task");
		getGcmNetworkManager(context).schedule(task);
	}

	public static void startUpdateOnce(Context context) {
		L.e("xcell.syncGCMUpdateTask.startUpdateOnce: call");
		if (context == null) {
			return;
		}
		// The execution window is 0 to 30 seconds, so the run is expected within half a minute
		// once a connected network is available.
		Task task = new OneoffTask.Builder().setService(GCMUpdateTask.class).setExecutionWindow(0L, 30L)
				.setTag(TASK_ONCE).setUpdateCurrent(false).setRequiredNetwork(Task.NETWORK_STATE_CONNECTED).setRequiresCharging(false).build();
		L.e("xcell.syncGCMUpdateTask.startUpdateOnce: schedule task");
		getGcmNetworkManager(context).schedule(task);
	}

	public static void cancelScheduledTasks(Context context) {
		L.e("xcell.syncGCMUpdateTask.cancelScheduledTasks: call");
		// Only the TASK_ONCE tag is targeted; the TASK_PERIODIC task is left in place.
		getGcmNetworkManager(context).cancelTask(TASK_ONCE, GCMUpdateTask.class);
	}

	public static void removeScheduledTasks(Context context) {
		L.e("xcell.syncGCMUpdateTask.removeScheduledTasks: call");
		getGcmNetworkManager(context).cancelAllTasks(GCMUpdateTask.class);
	}

	@Override
	public int onRunTask(TaskParams taskParams) {
		L.e("xcell.syncGCMUpdateTask.onRunTask: call; tag: " + taskParams.getTag());
		MainUpdater mainUpdater = MainUpdater.newInstance();
		boolean result = mainUpdater.load();
		L.e("xcell.syncGCMUpdateTask.onRunTask: result: " + result);
		// Both tags run the same load; the tag is only logged. A false result is reported as
		// RESULT_FAILURE, which does not ask the scheduler to retry this run.
		return result ? GcmNetworkManager.RESULT_SUCCESS : GcmNetworkManager.RESULT_FAILURE;
	}

	@Override
	public void onInitializeTasks() {
		super.onInitializeTasks();
		L.e("xcell.syncGCMUpdateTask.onInitializeTasks: call");
		// Tasks are cleared when the app or Play services are updated, and the scheduler then
		// calls onInitializeTasks. Scheduling the periodic task here restores it; the one-off task
		// is not restored.
		scheduleUpdatePeriodic(getApplicationContext());
	}
}
