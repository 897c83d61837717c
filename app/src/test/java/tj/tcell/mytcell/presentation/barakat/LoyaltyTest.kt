/*
 * Drives the loyalty screens through MainActivity routes: points, package exchange, constructor,
 * converter, traffic transfer, lucky wheel, BIMA insurance, treasure chest and finance. get reads
 * some results straight from the server. Other tests call code directly. These cover the converter
 * view model's option list and YandexActivity's login start and result. They also follow the
 * reminder chain: AlarmScheduler sets an alarm, ReminderReceiver posts a notification whose tap
 * relaunches the wheel screen, and BootReceiver reschedules. Alarm checks compare the next trigger
 * in the shadow AlarmManager with expectedAlarm, computed from the current time.
 */
package tj.tcell.mytcell.presentation.barakat

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Log
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import java.time.LocalDateTime
import java.time.ZoneId
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLog
import tj.tcell.core.di.NetworkModule
import tj.tcell.mytcell.data.remote.model.converter.ConverterModel
import tj.tcell.mytcell.data.remote.model.converter.ConvetLimit
import tj.tcell.mytcell.data.remote.model.converter.UserPacks
import tj.tcell.mytcell.data.repository.ApiService
import tj.tcell.mytcell.data.repository.ConverterRepository
import tj.tcell.mytcell.presentation.barakat.converter.ConverterViewModel
import tj.tcell.mytcell.presentation.barakat.wheel.alarm.AlarmScheduler
import tj.tcell.mytcell.presentation.barakat.wheel.alarm.BootReceiver
import tj.tcell.mytcell.presentation.barakat.wheel.alarm.ReminderReceiver
import tj.tcell.mytcell.presentation.yandexplus.YandexActivity
import tj.tcell.newtcellhome.MainActivity
import tj.tcell.newtcellhome.ShellTestBase
import tj.tcell.stub.StubServer

/** Each loyalty job from the app's start (a deeplink route of MainActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest : ShellTestBase() {

    /**
     * Joins the text pieces of the first node whose text contains prefix; first() fails if no node
     * matches.
     */
    private fun textOf(prefix: String): String = compose.onAllNodesWithText(prefix, substring = true)
        .fetchSemanticsNodes().first().config[SemanticsProperties.Text].joinToString("")

    /**
     * Fetches a path directly from the server returned by StubServer.start(), outside the app, so
     * a test can see what the app's call changed. The !! fails if the response has no body.
     */
    private fun get(path: String): String = OkHttpClient().newCall(Request.Builder().url(StubServer.start().url() + path).build())
        .execute().body!!.string()

    /** When the alarm set at 'now' for hour:minute should ring. */
    private fun expectedAlarm(now: LocalDateTime, hour: Int, minute: Int): Long {
        // Takes today at hour:minute and moves it one day ahead if that moment is not after now.
        // At 10:00, a 9:30 alarm is due tomorrow; at 8:00, it is due today.
        var at = now.toLocalDate().atTime(hour, minute)
        if (!at.isAfter(now)) at = at.plusDays(1)
        // Converted with the system zone into epoch milliseconds, the unit of the shadow alarm's
        // trigger time.
        return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    private fun nextAlarm(): Long =
        shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!.triggerAtTime

    @Test
    fun barakatShowsPointsAndMenu() {
        open("barakat_screen")
        waitFor("Points: 1200")
        waitFor("Lucky wheel: Spin and win prizes")
    }

    @Test
    fun barakatPackageExchangesVolumeAndRefusesMoreThanThereIs() {
        open("barakat_package_screen")
        waitFor("Package ids: MB 1, MIN 2, SMS 3")
        type("Volume", "99999")
        tap("Buy")
        // 99999 is more than the MB available, so this purchase is refused before the valid one of
        // 500.
        waitFor("Result: Not enough MB")
        type("Volume", "500")
        tap("Buy")
        waitFor("Result: Converted 500 MB to 250 MIN")
        tap("Reload")
        // The reloaded minutes include the 250 converted just above.
        waitFor("MIN: 430")
        // The server's history must record the output as 250 of MIN with traf_id 2.
        assertTrue(get("loyalty/converter/history").contains("\"res_out\":{\"name\":\"MIN\",\"traf_id\":2,\"value\":250}"))
    }

    @Test
    fun constructorTotalsTheChosenServices() {
        open("constructor_screen")
        waitFor("Unlimited messengers: 5 TJS")
        tap("Unlimited messengers: 5 TJS")
        tap("Night internet: 7 TJS")
        // 5 + 7 gives 12.0; tapping Night internet again unselects it and leaves 5.0.
        waitFor("Total: 12.0 TJS")
        waitFor("– Night internet: 7 TJS")
        tap("Night internet: 7 TJS")
        waitFor("Total: 5.0 TJS")
    }

    @Test
    fun converterOffersAmountsUpToTheUsersMegabytesAndShowsItsHistory() {
        open("converter_screen")
        waitFor("[ ] 3000 MB")
        // 4000 MB must not be offered, being above the user's megabytes.
        assertEquals(0, count("4000 MB"))
        tap("[ ] 2000 MB")
        waitFor("[x] 2000 MB")
        open("converter_history_screen")
        waitFor("2026-12-05 11:00:00: 200 MB -> 100 MIN")
    }

    @Test
    fun converterOptionsBelow1000MbStopAtTheUsersMegabytes() {
        // Builds the Retrofit stack by hand from NetworkModule, so the view model can be created
        // outside any screen.
        val api = NetworkModule.retrofit(context, NetworkModule.okHttpClient(), NetworkModule.moshi()).create(ApiService::class.java)
        val vm = ConverterViewModel(ConverterRepository(api), prefs, context)
        // With a step of 100, maxMb 5000 and 450 user MB, the options are 100, 200, 300 and 400:
        // they stop below 450, not at maxMb.
        vm.populateOptions(ConverterModel(convetLimit = ConvetLimit(mb = 100, maxMb = 5000), userPacks = UserPacks(450, 180, 0)))
        assertEquals(listOf(100, 200, 300, 400), vm.options)
    }

    @Test
    fun trafficTransferShowsItsConditions() {
        open("traffic_transfer_screen")
        waitFor("MB packs: 100, 500, 1000")
        waitFor("SMS packs: 10, 20")
    }

    @Test
    fun luckyWheelSpinGoesIntoTheHistory() {
        prefs.savePhone("992900000001")
        open("lucky_wheel_screen")
        waitFor("Spin: You won ")
        waitFor("My points: ")
        // Reads the prize from the screen instead of expecting a fixed one, so the history can be
        // searched for it.
        val prize = textOf("Spin: You won ").removePrefix("Spin: You won ")
        open("lucky_wheel_history_screen")
        waitFor("Wheel")
        waitFor(" $prize")
        open("points_lucky_wheel_screen")
        waitFor("5 spins: 400 points, 4 TJS")
    }

    @Test
    fun reminderAtItsHourOpensTheWheelAndBootReschedulesIt() {
        // Allows exact alarms in the shadow AlarmManager before scheduling.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AlarmScheduler.scheduleAlarm(context, 9, 30, true)
        assertEquals(expectedAlarm(LocalDateTime.now(), 9, 30), nextAlarm())

        // Fires the receiver directly with hour, minute and enabled extras instead of waiting for
        // the alarm.
        ReminderReceiver().onReceive(context, Intent().putExtra("hour", 9).putExtra("minute", 30).putExtra("enabled", true))
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("myapp://lucky_wheel_screen", tap.dataString)
        // The app relaunches a deep link that opens a new task with CLEAR_TASK, as NavController does.
        scenario = ActivityScenario.launch(
            Intent(tap).setClass(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        waitFor("Remind me daily")

        // Notification permission is granted and the alarm is saved in prefs before the boot
        // broadcast, so BootReceiver has a time to reschedule.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        prefs.setAlarm(7, 15, true)
        BootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The rescheduled alarm uses the 7:15 from prefs, not the 9:30 set earlier.
        assertEquals(expectedAlarm(LocalDateTime.now(), 7, 15), nextAlarm())
    }

    @Test
    fun bimaRequestIsSentAndAMissingFieldIsRefused() {
        open("bima_screen")
        waitFor("Samsung")
        tap("Samsung")
        waitFor("Galaxy A55")
        tap("Galaxy A55")
        type("Last name", "Karimov")
        tap("Send request")
        // With only the last name filled in, the request is refused, naming first_name.
        waitFor("Error: Missing field: first_name")
        type("First name", "Aziz")
        type("Birth date", "1990-05-01")
        type("Phone number", "992900000001")
        type("Passport series", "A")
        type("Passport number", "1234567")
        tap("Send request")
        waitFor("Request BIMA-")
        // The server's request list holds the first and last name joined.
        assertTrue(get("loyalty/bima/requests").contains("Aziz Karimov"))
    }

    @Test
    fun bimaPriceListAndCancel() {
        open("calc_bima_screen/Samsung/Galaxy S24")
        waitFor("month: 8.10 TJS (coverage 900)")
        open("bima_requests_screen")
        waitFor("BIMA-0001 active")
        open("bima_delete_request_screen")
        type("Policy number", "BIMA-0001")
        tap("Cancel request")
        waitFor("Request BIMA-0001 cancelled")
        // After the cancel, the policy is gone from the server's list.
        assertFalse(get("loyalty/bima/requests").contains("BIMA-0001"))
    }

    @Test
    fun treasureChestBuyQuitActivateAndCharge() {
        open("treasure_screen")
        waitFor("Points: 300.0")
        tap("Buy 1 GB for 100.0 points")
        waitFor("Purchase: 1 GB activated")
        tap("Refresh")
        // 300.0 minus the 100.0-point price gives 200.0.
        waitFor("Points: 200.0")
        tap("Quit")
        waitFor("Quit: Treasure chest closed")
        // Quit closes the chest, so it is activated again before charging.
        open("treasure_agreement_screen")
        waitFor("Amounts: 50, 100, 200")
        tap("Activate")
        waitFor("Activation: Treasure chest activated")
        type("Sum", "50")
        type("Interval (months)", "6")
        tap("Charge")
        waitFor("Charge: Charged 50 for 6 months")
    }

    @Test
    fun financeHistoryStatementAndEventsOfARange() {
        open("finance_screen")
        waitFor("Charges: 45.5  Payments: 60.0")
        type("Month (yyyy-MM)", "2026-12")
        tap("Statement")
        waitFor("Charged 45.50, paid 60.00")
        type("From (yyyy-MM-dd)", "2026-12-02")
        type("To (yyyy-MM-dd)", "2026-12-10")
        tap("Events")
        waitFor("Calls: 40.00 120 min")
        // The SMS event must not appear for this date range.
        assertEquals(0, count("SMS: 1.00 5 SMS"))
    }

    @Test
    fun yandexLoginHandsItsTokenToTheActivity() {
        ShadowLog.clear()
        // setup() takes the activity through create, start and resume, after which a login
        // activity start is expected.
        val activity = Robolectric.buildActivity(YandexActivity::class.java).setup().get()
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.yandex.authsdk.internal.YandexLoginActivity", login.intent.component!!.className)
        // The result carries token t-1. The test then expects an error-level log under tag TAG
        // saying the token was received.
        shadowOf(activity).receiveResult(login.intent, android.app.Activity.RESULT_OK, Intent().putExtra("token", "t-1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.msg == "handleResult: token received" && it.type == Log.ERROR })
    }

    @Test
    fun yandexLoginStartsOnceWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(YandexActivity::class.java).setup()
        assertNotNull(shadowOf(controller.get()).nextStartedActivityForResult)
        controller.recreate()
        // The first start was consumed above, so null means the recreated instance started no
        // second login.
        assertNull(shadowOf(controller.get()).nextStartedActivityForResult)
    }
}
