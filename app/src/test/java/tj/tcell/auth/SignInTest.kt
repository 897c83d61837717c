/*
 * Drives sign-in through the app's screens. requestCode enters a phone number and asks for a code.
 * One test then feeds the SMS back through an SMS-retriever broadcast and a consent-activity
 * result. The other test types a wrong code instead. Both tests call requestCode first, because
 * the code prompt must be showing before a code can arrive or be typed.
 */
package tj.tcell.auth

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tj.tcell.newtcellhome.ShellTestBase
import tj.tcell.stub.ShellApi

/** Sign-in: phone → SMS code (taken from the SMS user consent message) → tokens. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : ShellTestBase() {

    /**
     * Returns only once the code prompt is visible, so callers can act on the code step straight
     * away.
     */
    private fun requestCode(phone: String) {
        open("identification_screen")
        type("Phone", phone)
        tap("Get code")
        waitFor("Enter the code")
    }

    @Test
    fun signsInWithTheCodeFromTheConsentMessage() {
        requestCode("900000101")
        assertEquals("900000101", prefs.getSavedPhone())
        val sms = ShellApi.lastSms("900000101")
        // The order matters. The test grants SEND_PERMISSION, sends the broadcast, and idles the
        // main looper so the receiver runs and starts the consent activity. It then hands back the
        // result carrying the SMS text. Without the idle, no started activity would be there to
        // read.
        scenario!!.onActivity { activity ->
            shadowOf(context as android.app.Application).grantPermissions(SmsRetriever.SEND_PERMISSION)
            context.sendBroadcast(
                Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                    .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("consent"))
            )
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val consent = shadowOf(activity).nextStartedActivityForResult
            assertEquals(12345, consent.requestCode)
            shadowOf(activity).receiveResult(
                consent.intent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms)
            )
        }
        // The code expected on screen is the first run of four digits in the SMS; for example, a
        // text "code 4821 sent" gives 4821.
        waitFor(Regex("\\d{4}").find(sms)!!.value)
        tap("Sign in")
        waitFor("Home")
        assertTrue(prefs.isLoggedIn())
        assertTrue(!prefs.getToken().isNullOrEmpty())
    }

    @Test
    fun wrongCodeShowsTheServersError() {
        requestCode("900000102")
        type("Code", "99999")
        tap("Sign in")
        waitFor("Error: Wrong code")
        assertFalse(prefs.isLoggedIn())
    }
}
