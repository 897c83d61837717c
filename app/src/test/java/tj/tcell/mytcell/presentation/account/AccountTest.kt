/*
 * Walks account features through MainActivity routes: tariffs, services, packs paid from the
 * balance, detalization reports, news, karaoke, notification paging, the temporary payment and B2B
 * clients. Balance checks read balance() before and after and compare with a tolerance of 0.001. A
 * 4.00 TJS pack therefore expects exactly 4 less. The storage-permission test hosts its own
 * Compose content in a plain ComponentActivity instead of using a route.
 */
package tj.tcell.mytcell.presentation.account

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ActivityScenario
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tj.tcell.mytcell.presentation.detalization.isPermanentlyDenied
import tj.tcell.newtcellhome.ShellTestBase

/** Each account job from the app's start (a deeplink route of MainActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ShellTestBase() {

    @Test
    fun reconnectAndActivateChangeTheTariff() {
        open("my_tariff")
        waitFor("Tariff: Basic")
        tap("Reconnect Max")
        waitFor("Your tariff is now Max")
        tap("Refresh")
        waitFor("Tariff: Max")
        // Route arguments 1 and 101 open the Basic tariff; activating it moves the subscriber back
        // from Max.
        open("detail_tariff/1/101")
        waitFor("Calls and internet for every day")
        tap("Activate")
        waitFor("Your tariff is now Basic")
    }

    @Test
    fun serviceIsActivatedAndDeleted() {
        open("detail_service/202")
        waitFor("Not connected")
        tap("Activate")
        waitFor("Who called is connected")
        waitFor("Connected")
        tap("Delete")
        waitFor("Who called is disconnected")
    }

    @Test
    fun myServiceIsSwitchedOff() {
        open("my_service")
        waitFor("Turn off Caller tune")
        tap("Turn off Caller tune")
        waitFor("Caller tune is disconnected")
    }

    @Test
    fun packIsPaidFromTheBalanceAndListedInTheRemainders() {
        val before = balance()
        open("get_package")
        waitFor("100 SMS: 4.00 TJS")
        tap("Activate 100 SMS")
        waitFor("100 SMS is activated")
        // A balance of 100.00 before must be 96.00 after the 4.00 TJS pack.
        assertEquals(before - 4, balance(), 0.001)
        open("remainder")
        waitFor("SMS, 100 SMS: 100 of 100")
    }

    @Test
    fun packDearerThanTheBalanceIsRefused() {
        val before = balance()
        open("get_package")
        waitFor("Internet 20 GB")
        tap("Activate Internet 20 GB")
        waitFor("Not enough money on the balance")
        // The refused pack must charge nothing.
        assertEquals(before, balance(), 0.001)
    }

    @Test
    fun reportIsOrderedAndDownloaded() {
        open("detalization")
        waitFor("Download 2026-10")
        tap("Download 2026-10")
        val end = System.currentTimeMillis() + 10_000
        var opened: Intent? = null
        // Polls up to 10 s for the viewer intent, idling the looper every 20 ms.
        // nextStartedActivity removes each start it returns, so the loop keeps the first one
        // found.
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            opened = shadowOf(context as android.app.Application).nextStartedActivity
            Thread.sleep(20)
        }
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        // The downloaded report is stored as filesDir/2026-10-1 and must begin with its heading.
        assertTrue(File(context.filesDir, "2026-10-1").readText().startsWith("Detalization 2026-10"))

        // The new order is for the current month, formatted as year-month to match the dialog text
        // and the download button.
        val month = SimpleDateFormat("yyyy-MM").format(Date())
        tap("Order")
        waitFor("The report for $month is ordered")
        tap("OK")
        waitFor("Download $month")
    }

    @Test
    fun reportNotReadyFailsToDownload() {
        open("detalization")
        waitFor("Download 2026-09")
        tap("Download 2026-09")
        waitFor("Error: The report for 2026-09 is not ready yet")
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Test
    fun storageNeverAskedIsRequestedBeforeCountingAsPermanentlyDenied() {
        // use closes the scenario when the block ends.
        ActivityScenario.launch(ComponentActivity::class.java).use { launched ->
            launched.onActivity { activity ->
                activity.setContent {
                    val storage = rememberPermissionState(Manifest.permission.READ_EXTERNAL_STORAGE)
                    Text(if (storage.isPermanentlyDenied()) "Permanently denied" else "May be asked")
                }
            }
            // By the time this text shows, the storage permission has been requested once; the
            // test then answers that request with a denial.
            waitFor("May be asked")
            launched.onActivity { activity ->
                val request = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
                // Only after this denial does the state count as permanently denied.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            waitFor("Permanently denied")
        }
    }

    @Test
    fun newsAreListedByCategoryAndOneByOne() {
        open("news")
        waitFor("Company: New office")
        open("news_category/1")
        waitFor("SMS pack sale")
        // Category 1 must leave out the company news item.
        assertEquals(0, count("New office"))
        open("news_detail/3")
        waitFor("The 100 SMS pack costs less until the end of the year.")
    }

    @Test
    fun karaokeIsActivated() {
        open("karaoke/karaoke")
        waitFor("Not subscribed")
        tap("Activate")
        waitFor("Service activated")
        waitFor("Subscribed since")
    }

    @Test
    fun notificationsLoadTheNextPageOnScroll() {
        open("notifications")
        waitFor("Notice 1")
        val list = compose.onNode(hasScrollAction())
        // Scrolling to index 19 asks for the next page. Index 30 exists only once that page has
        // loaded, so the scroll to it is retried until it stops failing, for up to 10 s.
        list.performScrollToIndex(19)
        val end = System.currentTimeMillis() + 10_000
        while (runCatching { list.performScrollToIndex(30) }.isFailure) {
            check(System.currentTimeMillis() < end) { "the second page did not load" }
            Thread.sleep(20)
        }
        waitFor("Notice 31")
    }

    @Test
    fun temporaryPaymentAddsToTheBalanceOnceThenIsRefused() {
        val before = balance()
        open("temporary_payment")
        waitFor("Temporary payment requested")
        // The first request adds 20. The second is refused and leaves the balance at that same
        // value.
        assertEquals(before + 20, balance(), 0.001)
        open("temporary_payment")
        waitFor("Error: The temporary payment is already in use")
        assertEquals(before + 20, balance(), 0.001)
    }

    @Test
    fun b2bClientsArePagedAndOnesPacksShown() {
        open("b2b")
        waitFor("Employee 1 992910000001")
        // The msisdn of the third employee shown in the paged list.
        type("msisdn", "992910000003")
        tap("Get packs")
        waitFor("Employee 3: Business")
    }
}
