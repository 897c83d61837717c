/*
 * Runs each wallet screen from its deeplink route and checks it only through the texts and content
 * descriptions of the Compose tree. Server data is shared across tests, so checks read values such
 * as a balance or a category total off the screen instead of fixing them. The pay helper walks the
 * payment form up to its check, and each payment test then confirms, pays and reads the result.
 */
package tj.tcell.wallet.presentation

import android.graphics.Bitmap
import android.os.Looper
import android.util.Base64
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tj.tcell.newtcellhome.ShellTestBase

/** Each wallet job from the app's start (a deeplink route of MainActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WalletTest : ShellTestBase() {

    /**
     * Collects every node whose text contains part and joins each node's text values into one
     * string, for parsing amounts and picking labels.
     */
    private fun texts(part: String) = compose.onAllNodesWithText(part, substring = true).fetchSemanticsNodes()
        .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }

    @Test
    fun historyShowsTheLast30DaysAndTheirSpending() {
        open("wallet_history")
        waitFor("Electricity 12345678")
        waitFor("Utilities: ")
        assertEquals(0, count("Megafon"))
        // Other tests' payments add to the stand-in's operations: a category's spending is the sum of those listed.
        for ((category, service) in listOf("Utilities" to " Electricity ", "Mobile" to " Tcell ")) {
            // Each listed operation's amount follows ": -" in its text; the amounts are summed as
            // BigDecimal.
            val listed = texts(service).sumOf { it.substringAfter(": -").toBigDecimal() }
            // single() requires exactly one total line for the category.
            val spent = texts("$category: ").single().substringAfter(": ").toBigDecimal()
            // compareTo rather than equals, so that 15.0 and 15.00 count as the same total;
            // BigDecimal.equals also compares scale.
            assertEquals(category, 0, listed.compareTo(spent))
        }
    }

    @Test
    fun historyDateRangeTakesTheTypedDates() {
        open("wallet_history")
        waitFor("Electricity 12345678")
        // LocalDate.toString gives ISO yyyy-MM-dd; the window from 60 to 40 days back lies outside
        // the default 30 days, so Megafon shows and the recent electricity payment does not.
        type("From", LocalDate.now().minusDays(60).toString())
        type("To", LocalDate.now().minusDays(40).toString())
        tap("Show")
        waitFor("Megafon")
        assertEquals(0, count("Electricity 12345678"))
    }

    @Test
    fun categoryOpensItsServicesAndKeepsThem() {
        open("wallet_service_categories")
        waitFor("Internet")
        tap("Internet")
        waitFor("Telecom Internet")
        waitFor("Saved services: 1")
    }

    @Test
    fun searchFiltersTheFetchedServicesIgnoringCase() {
        open("service_screen/1")
        waitFor("Megafon")
        // An upper-case query matching "Tcell" in the list shows that the filter ignores case.
        type("Search", "TCELL")
        waitFor("101 Tcell")
        assertEquals(0, count("Megafon"))
        type("Search", "")
        waitFor("Megafon")
        // After clearing, the full list returns with this service exactly once.
        assertEquals(1, count("101 Tcell"))
    }

    @Test
    fun qrCodeShowsItsMerchant() {
        open("wallet_qr")
        type("Scanned code", "QR-STORE-1")
        tap("Scan")
        waitFor("Store: Corner Shop")
        type("Scanned code", "NO-SUCH-CODE")
        tap("Scan")
        waitFor("Error: Unknown QR code")
    }

    @Test
    fun cardsListAddDeleteAndHistory() {
        open("wallet_cards")
        waitFor("Korti Milli 9762000011112222")
        tap("History 9762000011112222")
        waitFor("Telecom Internet 654321")
        tap("Add card")
        waitFor("Confirm card at")
        open("wallet_cards")
        waitFor("New card")
        // The added card's delete label also starts with 9762, so the first such label not ending
        // in the original card's number is the new one; first() throws if there is none.
        val number = texts("Delete 9762").first { !it.endsWith("9762000011112222") }
        tap(number)
        waitFor("Card deleted")
    }

    /**
     * Loads the service by id and waits until a text with "commission" appears, then enters payee,
     * amount and source and asks for a check. Callers wait for the "service: payee" confirmation
     * before tapping Pay.
     */
    private fun pay(service: String, payee: String, amount: String, source: String) {
        type("Service id", service)
        tap("Load service")
        waitFor("commission")
        type("Payee account", payee)
        type("Amount", amount)
        type("Source account", source)
        tap("Check")
    }

    @Test
    fun paymentLowersTheSourceAndShowsInHistory() {
        open("wallet_payment")
        waitFor("Bonus 2000000002: 20.0")
        waitFor("Phone")
        pay("101", "900000007", "10", "2000000002")
        waitFor("Tcell: 900000007")
        tap("Pay")
        waitFor("Tcell (101): 900000007")
        open("wallet_payment")
        // Service 101 took 10 from 20.0 with no commission, leaving 10.0.
        waitFor("Bonus 2000000002: 10.0")
        open("wallet_history")
        waitFor("Tcell 900000007")
    }

    @Test
    fun paymentChargesTheCommissionShown() {
        open("wallet_payment")
        waitFor("(3000000021): ")
        // The balance is the first number after "): " in the source's line, read before paying so
        // the check holds whatever it was.
        val before = texts("(3000000021): ").first().substringAfter("): ").substringBefore(" ").toBigDecimal()
        pay("301", "87654321", "33.33", "3000000021")
        waitFor("Electricity: 87654321")
        waitFor("Commission: 0.5")
        tap("Pay")
        waitFor("Amount: 33.33, commission 0.50")
        open("wallet_payment")
        // 33.33 plus the 0.5 commission is 33.83; a balance of 100.00, for example, must then show
        // 66.17.
        waitFor("(3000000021): ${before - "33.83".toBigDecimal()}")
    }

    @Test
    fun paymentOpensItsReceiptWhoseServiceAndAccountBecomeAFavourite() {
        open("wallet_payment")
        waitFor("Wallet 2000000001")
        pay("201", "654321", "50", "2000000001")
        waitFor("Telecom Internet: 654321")
        tap("Pay")
        waitFor("Telecom Internet (201): 654321")
        waitFor("Amount: 50.0, commission 1.00")
        // One operation text and no payment form: the receipt has replaced the form.
        assertTrue(count("Operation ") == 1 && count("Pay from:") == 0)
        type("Name", "Internet at home")
        tap("Add to favourites")
        waitFor("Added to favourites: Internet at home")
        open("wallet_favorites")
        waitFor("Internet at home: 654321 50")
    }

    @Test
    fun failedPaymentShowsTheRefusal() {
        open("wallet_payment")
        waitFor("Wallet 2000000001")
        pay("301", "12345678", "9000", "2000000001")
        waitFor("Electricity: 12345678")
        tap("Pay")
        waitFor("Error: Insufficient funds")
        type("Payee account", "12")
        tap("Check")
        waitFor("Error: Wrong Personal account")
    }

    @Test
    fun favouritesDeleteAndSave() {
        open("wallet_favorites")
        waitFor("Mum's phone: 900000002")
        tap("Delete Mum's phone")
        waitFor("Home electricity")
        // Each poll idles the main looper so that the deletion's result is applied, for up to 10
        // seconds, until the removed favourite is gone.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); count("Mum's phone") == 0 }
        type("Name", "Gran's phone")
        type("Service id", "101")
        type("Account", "900000009")
        type("Amount", "15")
        tap("Save")
        waitFor("Gran's phone: 900000009 15")
    }

    @Test
    fun settingsShowTheAvatarUploadedInTheProfile() {
        signIn("900000203")
        open("wallet_settings")
        waitFor("No avatar")
        val png = ByteArrayOutputStream()
        // A 4×4 ARGB bitmap compressed to PNG is a small valid image; NO_WRAP keeps its Base64 on
        // one line for the text field.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        open("profile_screen")
        type("Avatar", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        tap("Upload avatar")
        waitFor("Avatar saved")
        open("wallet_settings")
        // Lets pending main-thread work run, since the node lookup below does not wait.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(compose.onAllNodesWithContentDescription("Avatar").fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun transferShowsItsMethods() {
        open("wallet_transfer")
        waitFor("To a wallet: By phone number")
    }
}
