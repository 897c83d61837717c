package tj.tcell.mytcell.presentation.account

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tj.tcell.newtcellhome.MainActivity
import tj.tcell.stub.StubServer

/** Each account job from the app's start (a deeplink route of MainActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    private fun open(route: String) {
        scenario?.close()
        scenario = ActivityScenario.launch(
            Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("deeplink", route)
        )
    }

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    private fun waitFor(text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (count(text) > 0) return
            Thread.sleep(20)
        }
        throw AssertionError("\"$text\" never showed")
    }

    private fun tap(text: String) {
        compose.onNodeWithText(text).performScrollTo().performClick()
    }

    /** The subscriber's balance as the stand-in holds it. */
    private fun balance(): Double =
        Regex("\"o_balance_txt\":\"([0-9.]+)").find(URL(StubServer.start().url() + "mytcell/packages").readText())!!
            .groupValues[1].toDouble()

    @Test
    fun reconnectAndActivateChangeTheTariff() {
        open("my_tariff")
        waitFor("Tariff: Basic")
        tap("Reconnect Max")
        waitFor("Your tariff is now Max")
        tap("Refresh")
        waitFor("Tariff: Max")
        open("detail_tariff/1/101")
        waitFor("Calls and internet for every day")
        tap("Activate")
        waitFor("Your tariff is now Basic")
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
        assertEquals(before - 4, balance(), 0.001)
        open("remainder")
        waitFor("SMS, 100 SMS: 100 of 100")
    }

    @Test
    fun reportNotReadyFailsToDownload() {
        open("detalization")
        waitFor("2026-09")
        tap("Download 2026-09")
        waitFor("Error: The report for 2026-09 is not ready yet")
    }

    @Test
    fun karaokeIsActivated() {
        open("karaoke/karaoke")
        waitFor("Not subscribed")
        tap("Activate")
        waitFor("Service activated")
        waitFor("Subscribed since")
    }

}
