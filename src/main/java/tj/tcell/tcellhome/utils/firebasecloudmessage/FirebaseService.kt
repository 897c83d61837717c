/*
 * Handles Firebase Cloud Messaging callbacks. Each received message's notification title and body
 * are posted as a high-importance notification. Each new registration token is stored in
 * preferences together with a flag that marks it as still to be sent to the server.
 */
package tj.tcell.tcellhome.utils.firebasecloudmessage

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import preference.AppPreference
import repository.MainPageRepositoryImpl
import tj.tcell.odp.R
import javax.inject.Inject

@AndroidEntryPoint
class FirebaseService : FirebaseMessagingService() {

    @Inject lateinit var mainPageRepositoryImpl: MainPageRepositoryImpl

    @Inject lateinit var appPreference: AppPreference
    /**
     * NotificationChannel and the channel-id constructor of Notification.Builder exist only from
     * API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Both are null for a data-only message, which yields a notification with no text.
        val title = remoteMessage.notification?.title
        val message = remoteMessage.notification?.body

        val channel = NotificationChannel(
            "HEADS_UP_NOTIFICATION",
            "Heads Up Notification",
            NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel with an existing id does not duplicate it, so repeating this for
        // every message is harmless.
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)

        val notification = Notification.Builder(this, "HEADS_UP_NOTIFICATION")
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.tcell_logo)
            .setAutoCancel(true)
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking.
        NotificationManagerCompat.from(this).notify(1, notification.build())
    }

    override fun onNewToken(token: String) {
        appPreference.setFirebaseToken(token)
        // The flag marks the stored token as not yet sent.
        appPreference.setNeedToUpdateTokenToServer(true)
    }
}
