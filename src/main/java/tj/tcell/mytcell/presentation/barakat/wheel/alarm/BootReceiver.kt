/*
 * Restores the daily reminder alarm after the device restarts, because alarms set with the system
 * alarm service are cleared on reboot. It reads the saved hour, minute and enabled flag from
 * AppPreference. It reschedules through AlarmScheduler only when both time values are set, the
 * alarm is enabled, and both notification and exact-alarm permissions are granted.
 */
package tj.tcell.mytcell.presentation.barakat.wheel.alarm

import android.content.Context
import android.content.Intent
import android.util.Log
import android.content.BroadcastReceiver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.tcell.core.preferences.AppPreference

/**
 * Hilt generates Hilt_BootReceiver as the actual superclass, and that class's onReceive performs
 * the field injection.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class BootReceiver : Hilt_BootReceiver() {

    @Inject
    lateinit var appPreference: AppPreference

    override fun onReceive(context: Context, intent: Intent?) {
        // super.onReceive injects appPreference, so it runs before appPreference is read.
        super.onReceive(context, intent)

        Log.d("BootReceiver", "Boot completed, checking for saved alarms")

        // Any other broadcast delivered here only produces the log line above.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            try {

                val hour = appPreference.getAlarmHour()
                val minute = appPreference.getAlarmMinute()
                val enabled = appPreference.isAlarmEnabled()

                Log.d("BootReceiver", "Saved alarm: hour=$hour, minute=$minute, enabled=$enabled")

                // -1 means the value was never saved. For example, hour 8 with minute -1 skips
                // rescheduling.
                if (hour != -1 && minute != -1 && enabled) {
                    Log.d("BootReceiver", "Rescheduling alarm after boot")

                    val hasNotificationPermission = AlarmScheduler.hasNotificationPermission(context)
                    val hasExactAlarmPermission = AlarmScheduler.canScheduleExactAlarms(context)

                    if (hasNotificationPermission && hasExactAlarmPermission) {
                        // The true flag matches the enabled value that ReminderReceiver passes
                        // when it reschedules.
                        AlarmScheduler.scheduleAlarm(context, hour, minute, true)
                        Log.d("BootReceiver", "Successfully rescheduled alarm after boot")
                    } else {
                        Log.w("BootReceiver", "Cannot reschedule alarm - permissions not granted. Notification: $hasNotificationPermission, ExactAlarm: $hasExactAlarmPermission")
                    }
                } else {
                    Log.d("BootReceiver", "No active alarm to reschedule")
                }
            } catch (e: Exception) {
                Log.e("BootReceiver", "Error rescheduling alarm after boot", e)
            }
        }
    }
}
