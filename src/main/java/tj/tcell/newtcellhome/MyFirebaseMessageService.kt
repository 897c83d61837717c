/*
 * Turns each incoming push into a heads-up notification that opens MainActivity. Title and body
 * come from the message's notification part. An optional "deeplink" data value rides along as an
 * intent extra that MainActivity navigates to. Nothing is shown when the notification permission
 * is missing.
 */
package tj.tcell.newtcellhome

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import tj.tcell.odp.R

@AndroidEntryPoint(FirebaseMessagingService::class)
class MyFirebaseMessageService : Hilt_MyFirebaseMessageService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body
        val deeplink = data["deeplink"]

        // Created on every message. Creating an existing channel id again has no effect, so this
        // only makes sure the channel exists before posting.
        val notificationChannel = NotificationChannel(
            "HEADS_UP_NOTIFICATION",
            "Heads Up Notification",
            NotificationManager.IMPORTANCE_HIGH
        )

        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            notificationChannel
        )

        val intent = Intent(this, MainActivity::class.java).apply {
            // Clears the current task and starts a fresh MainActivity, whose setContent then reads
            // the new extra.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("deeplink", deeplink)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the latest deeplink.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )


        val notificationBuilder = Notification.Builder(this, "HEADS_UP_NOTIFICATION")
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.tcell_logo_4)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        val notificationManager = NotificationManagerCompat.from(this)
        val notification = notificationBuilder.build()
        // Fixed id 1, so a newer push replaces a notification that is still showing instead of
        // adding another.
        notificationManager.notify(1, notification)
    }
}
