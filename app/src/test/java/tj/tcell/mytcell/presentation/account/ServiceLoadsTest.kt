/*
 * Opens the flight, ticketing, DNBO, Start, TezNet and treasure chest routes and waits for the
 * texts their loads produce. count is used to assert that excluded items are absent. Server state
 * carries over between tests in the same process, so the chest-closing test reopens the chest at
 * its end. The set test switches the msisdn in prefs between two opens.
 */
package tj.tcell.mytcell.presentation.account

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tj.tcell.newtcellhome.ShellTestBase

/** The loads of the flight, DNBO, Start, TezNet and treasure chest view models, each through its route. */
@RunWith(RobolectricTestRunner::class)
class ServiceLoadsTest : ShellTestBase() {

    @Test
    fun flightOrdersAreThoseOfTheSubscriber() {
        open("fly_order")
        waitFor("Orders: 2")
        waitFor("FL-1001 DYU → DME 2026-12-20 06:40: 2450.00 TJS, paid")
        waitFor("FL-1002 DYU → IST")
        // The third order must not be listed among this subscriber's two.
        assertEquals(0, count("FL-1003"))
    }

    @Test
    fun ticketPaymentSystemsAreListed() {
        open("fly_ticketing")
        waitFor("Bank card: Visa, Mastercard, Korti Milli")
    }

    @Test
    fun dnboOptionsLeaveOutTheConnectedOfferAndWhatTheBalanceCannotPay() {
        open("dnbo")
        waitFor("Internet 30 GB: 30 GB for 30 days, 150.0 TJS")
        waitFor("An offer is connected")
        waitFor("Can connect: Internet 2 GB")
        // Neither the connected offer nor the 200 minutes option may appear as connectable; only
        // the 2 GB option may.
        assertEquals(0, count("Can connect: Internet 30 GB"))
        assertEquals(0, count("Can connect: 200 minutes"))
    }

    @Test
    fun startOptionsLoadWithTheStatusOfTheFirst() {
        open("start")
        waitFor("Start Plus: 25.0 TJS")
        waitFor("Start is connected")
    }

    @Test
    fun teznetTariffLoadsWhenAsked() {
        open("teznet")
        tap("Load")
        waitFor("TezNet 100: 250 TJS a month")
        // The next charge is day 1 of the following month; a run on the 17th of one month expects
        // the 1st of the next.
        waitFor("Next charge: " + LocalDate.now().plusMonths(1).withDayOfMonth(1))
    }

    @Test
    fun treasureChestClosedAgainIsRefused() {
        open("treasure_close_screen")
        waitFor("Treasure chest closed")
        open("treasure_close_screen")
        waitFor("Error: Not active")
        // Opened again for the other tests of this process.
        open("treasure_agreement_screen")
        tap("Activate")
        waitFor("Activation: Treasure chest activated")
    }

    @Test
    fun treasureSetIsThatOfTheNumberAsked() {
        prefs.setMsisdn("992900000001")
        open("treasure_set_screen")
        waitFor("Volume 1000 for 100 points")
        waitFor("Volume 60 for 80 points")
        // A number with no chest gets an error text naming that number.
        prefs.setMsisdn("992900000009")
        open("treasure_set_screen")
        waitFor("Error: No treasure chest for 992900000009")
    }
}
