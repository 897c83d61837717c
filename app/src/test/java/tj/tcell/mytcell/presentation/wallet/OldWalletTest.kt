/*
 * Drives the older wallet screens through ShellTestBase. Each test opens one route through the
 * deeplink extra, fills labelled fields, taps buttons and waits for result text. The tests then
 * check what was saved to preferences.
 */
package tj.tcell.mytcell.presentation.wallet

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tj.tcell.newtcellhome.ShellTestBase

/** The older wallet view models' jobs, each from its route of the app, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OldWalletTest : ShellTestBase() {

    @Test
    fun walletInfoShowsTheCustomerAndKeepsItsWalletId() {
        open("old_wallet_info")
        type("PIN", "1234")
        tap("Load wallet")
        waitFor("Customer 501 992900000001")
        waitFor("Bonus 2000000002")
        // count matches substrings, so this asserts that exactly one node carries the card number.
        assertEquals(1, count("Card 9762000011112222"))
        // The file name "app_preference" and mode 0 (private) must match what the screen writes.
        assertEquals("501", context.getSharedPreferences("app_preference", 0).getString("wallet_id", null))
    }

    @Test
    fun paymentLowersTheSourceAndAFailedOneShowsWhy() {
        open("old_wallet_payment")
        type("Service id", "102")
        type("Payee account", "900000009")
        type("Amount", "10")
        type("Source account", "3000000021")
        tap("Pay")
        waitFor("to 900000009, commission 0.1")
        // Only the amount changes; the service, payee and source fields keep their earlier values,
        // and 5000 exceeds the source's funds.
        type("Amount", "5000")
        tap("Pay")
        waitFor("Error: Insufficient funds")
    }

    @Test
    fun signUpSavesTheUserAndThePinCanBeChanged() {
        open("old_wallet_auth")
        type("Phone", "992900000001")
        type("PIN", "1234")
        tap("Sign up")
        waitFor("Signed up: customer 501")
        assertEquals("501", prefs.userId())
        assertEquals("1", prefs.languageId())
        // The New PIN field keeps 4321, so only the old PIN differs between the failing and
        // succeeding attempts.
        type("Old PIN", "0000")
        type("New PIN", "4321")
        tap("Change PIN")
        waitFor("Error: Wrong PIN")
        type("Old PIN", "1234")
        tap("Change PIN")
        waitFor("PIN: PIN changed")
    }
}
