/*
 * Drives the app's entry points under Robolectric: a deeplink route, a push message whose
 * notification tap relaunches the app, and an activity result delivered to the running activity.
 * Screens are judged only by the texts they show, through ShellTestBase's open, waitFor and count
 * helpers, and each launch is kept in the shared scenario field.
 */
package tj.tcell.newtcellhome

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ActivityScenario
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's start: its routes, a push that opens one, and the update result. */
@RunWith(RobolectricTestRunner::class)
class StartTest : ShellTestBase() {

    @Test
    fun deeplinkOpensItsRoute() {
        open("profile_screen")
        waitFor("Upload avatar")
        assertEquals(0, count("Treasure offer"))
    }

    @Test
    fun pushTapOpensTheAppAtItsDeeplink() {
        // The grant comes before the message so that the service may post its notification.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(MyFirebaseMessageService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app").addData("deeplink", "disable_pin_screen").build())
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails the test unless exactly one notification was posted; the PendingIntent's
        // saved intent is what a tap on it would start.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        scenario = ActivityScenario.launch(tap)
        waitFor("Disable PIN")
    }

    @Test
    fun cancelledUpdateShowsToast() {
        open()
        waitFor("Home")
        // Feeds the activity a RESULT_CANCELED with no data for request code 123; the toast
        // checked below is its answer.
        scenario!!.onActivity { shadowOf(it).callOnActivityResult(123, Activity.RESULT_CANCELED, null) }
        assertEquals("Загрузка отменена...", ShadowToast.getTextOfLatestToast())
    }
}
