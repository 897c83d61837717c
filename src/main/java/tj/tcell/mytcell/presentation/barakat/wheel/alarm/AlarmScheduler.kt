/*
 * The reminder is a single broadcast to ReminderReceiver, set for the next time the given hour and
 * minute come round; the alarm carries them in its extras. Turning the reminder on and turning it
 * off both build the same PendingIntent, so a cancel matches the alarm that was set before. The
 * two checks let callers and the scheduler adapt to the Android version.
 */
package tj.tcell.mytcell.presentation.barakat.wheel.alarm

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import java.util.Calendar

/** Schedules the daily lucky wheel reminder that ReminderReceiver shows. */
object AlarmScheduler {

    /**
     * Before Android 13 there is no runtime notification permission, so the answer is true.
     */
    fun hasNotificationPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Before Android 12 exact alarms need no special access, so the answer is true.
     */
    fun canScheduleExactAlarms(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

    /**
     * Sets the reminder for the next hour:minute to come (today, or tomorrow once it has passed), or
     * cancels it when it is not enabled.
     */
    fun scheduleAlarm(context: Context, hour: Int, minute: Int, enabled: Boolean) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ReminderReceiver::class.java)
            .putExtra("hour", hour)
            .putExtra("minute", minute)
            .putExtra("enabled", enabled)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so a new time replaces the old alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        if (!enabled) {
            alarmManager.cancel(pendingIntent)
            return
        }
        val now = Calendar.getInstance()
        val time = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // The after check is strict. At 14:30, a time of 9:00 moves to tomorrow, and 14:30
            // itself also moves to tomorrow.
            if (!after(now)) add(Calendar.DAY_OF_MONTH, 1)
        }
        // The exact alarm is used when it is allowed. Otherwise an inexact alarm may fire somewhat
        // late, but both can fire while the device is idle.
        if (canScheduleExactAlarms(context)) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.timeInMillis, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.timeInMillis, pendingIntent)
        }
    }
}
