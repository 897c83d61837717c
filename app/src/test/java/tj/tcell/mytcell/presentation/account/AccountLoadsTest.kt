/*
 * Opens the detalization, expenses, remaining, all-tariffs and available-tariff routes and waits
 * for the texts their loaded data should produce. Some expected values come from the clock (the
 * current year, the end of the month) and some from balance(), so they follow the moment the test
 * runs.
 */
package tj.tcell.mytcell.presentation.account

import java.time.YearMonth
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tj.tcell.newtcellhome.ShellTestBase

/** The account loads of the detalization, expenses, remaining and tariff screens, from their routes. */
@RunWith(RobolectricTestRunner::class)
class AccountLoadsTest : ShellTestBase() {

    @Test
    fun detalizationShowsTheServersPriceForAPastMonth() {
        val year = YearMonth.now().year
        open("detalization")
        waitFor("Balance: ${balance()} TJS")
        waitFor("992900000002")
        waitFor("Report 2026-10: 0 TJS, Ready")
        // Switching from the current year to the previous one brings up the past month's order
        // with its price.
        tap(year.toString())
        tap((year - 1).toString())
        waitFor("Order - 3 TJS")
    }

    @Test
    fun packBoughtIsListedAmongTheExpenses() {
        // A pack is bought first so that the expenses list shows it next to the call entry.
        open("get_package")
        waitFor("100 minutes: 8.00 TJS")
        tap("Activate 100 minutes")
        waitFor("100 minutes is activated")
        open("expenses")
        waitFor("992900000002: 0.5 TJS, 125 s")
        waitFor("100 minutes: 8.0 TJS, 0 s")
    }

    @Test
    fun remainingShowsTheBalanceAndTheTariffsPackages() {
        open("remaining")
        waitFor("until ${YearMonth.now().atEndOfMonth()}")
        waitFor("Balance: ${balance()} TJS")
        waitFor("SMS, pack ")
    }

    @Test
    fun allTariffsAreListedWithTheSubscribersOwn() {
        open("all_tariffs")
        waitFor("Premium: 150.0 TJS a month")
        waitFor(", yours")
    }

    @Test
    fun availableTariffIsShownByIdAndAnUnknownIdRefused() {
        open("available_tariff/3")
        waitFor("Change price: 200.0 TJS")
        // Id 9 must produce the error text rather than a tariff.
        open("available_tariff/9")
        waitFor("Error: No such tariff")
    }
}
