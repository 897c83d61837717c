/*
 * Runs when the reminder alarm goes off. It shows a high-priority notification that opens the
 * lucky wheel screen through a deep link. It then schedules the same alarm again if the broadcast
 * carried a valid time and the enabled flag. The hour, minute and enabled extras are the only
 * state it reads, so the next run depends on those extras being put on the scheduled intent. The
 * notification channel is created on every broadcast, but creating a channel whose ID already
 * exists does not duplicate it.
 */
package tj.tcell.mytcell.presentation.barakat.wheel.alarm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import tj.tcell.odp.R
import java.util.Calendar

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {

        Log.d("ReminderReceiver", "Broadcast received: ${intent?.action}")

        // A null intent or a missing extra falls back to -1, which the check near the end treats
        // as having no time.
        val hour = (intent?.getIntExtra("hour", -1) ?: -1).toInt()
        val minute = (intent?.getIntExtra("minute", -1) ?: -1).toInt()
        val notificationsEnabled = intent?.getBooleanExtra("enabled", false) ?: false

        Log.d("ReminderReceiver", "Got alarm with hour=$hour, minute=$minute, enabled=$notificationsEnabled")

        // This shadows the received broadcast, so from here on intent means the deep link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("myapp://lucky_wheel_screen")).apply {
            // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP removes
            // the activities above an existing instance of the target.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, each broadcast updates the same pending
        // intent instead of adding a new one. FLAG_IMMUTABLE keeps the receiving side from
        // changing the wrapped intent.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Points to a raw sound resource bundled in the app's own package.
        val soundUri = Uri.parse("android.resource://${context.packageName}/${R.raw.collect_promotions_sound}")
        Log.d("ReminderReceiver", "Sound URI: $soundUri")

        val channel = NotificationChannel(
            "reminder_channel", "Daily Reminder",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Channel for daily reminder notifications"
            enableLights(true)
            enableVibration(true)
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            setShowBadge(true)
            // Once a channel exists, the system keeps its original sound and importance, so later
            // changes to these values have no effect where the channel was already created.
            setSound(soundUri, android.media.AudioAttributes.Builder()
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION)
                .build())
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        Log.d("ReminderReceiver", "Created notification channel: reminder_channel")

        // This is the same platform NotificationManager as above, not NotificationManagerCompat.
        val notificationManagerCompat = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        try {
            val notification = NotificationCompat.Builder(context, "reminder_channel")
                .setSmallIcon(R.drawable.logosmall)
                .setContentTitle("Example App")
                .setContentText(context.getString(R.string.daily_points_notification))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setChannelId("reminder_channel")
                .build()

            // The fixed ID 1001 makes each reminder replace the previous one instead of stacking.
            notificationManagerCompat.notify(1001, notification)
            Log.d("ReminderReceiver", "Notification sent with ID: 1001")
        } catch (e: Exception) {
            Log.e("ReminderReceiver", "Error showing notification", e)
        }

        // Rescheduling here keeps the reminder daily. For example, extras of hour 9, minute 30 and
        // enabled true lead to a new alarm at 9:30.
        if (hour >= 0 && minute >= 0 && notificationsEnabled) {
            Log.d("ReminderReceiver", "Rescheduling next alarm for tomorrow")

            // This calendar is used only for the log line below, because AlarmScheduler receives
            // the hour and minute and not this date.
            val tomorrowCalendar = Calendar.getInstance()
            tomorrowCalendar.set(Calendar.HOUR_OF_DAY, hour)
            tomorrowCalendar.set(Calendar.MINUTE, minute)
            tomorrowCalendar.set(Calendar.SECOND, 0)

            // Adding the day after setting the time gives tomorrow at that time. For example,
            // firing on the 5th gives 9:30:00 on the 6th, with milliseconds left unchanged.
            tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1)

            Log.d("ReminderReceiver", "Scheduling next alarm for: ${tomorrowCalendar.time}")

            AlarmScheduler.scheduleAlarm(context, hour, minute,
                notificationsEnabled
            )
        } else {
            Log.d("ReminderReceiver", "Not rescheduling - invalid parameters or notifications disabled")
        }
    }
}
