/*
 * Signs an account in with the PIN flag set in prefs and checks that home reports it, then turns
 * the PIN off on its route: a wrong entry gives an error, 1234 clears the flag.
 */
package tj.tcell.pin_code

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tj.tcell.newtcellhome.ShellTestBase

/** The account's PIN: shown on home, turned off with the right PIN only. */
@RunWith(RobolectricTestRunner::class)
class PinTest : ShellTestBase() {

    @Test
    fun turnsThePinOffWithTheRightPin() {
        signIn("900000001")
        prefs.setPinCodeEnabled(true)
        open()
        waitFor("PIN on account: yes")
        open("disable_pin_screen")
        type("PIN", "0000")
        tap("Disable PIN")
        waitFor("Error: Wrong PIN")
        // The rejected 0000 must not remain as text anywhere on screen.
        assertEquals(0, count("0000"))
        type("PIN", "1234")
        tap("Disable PIN")
        waitFor("PIN is off")
        assertFalse(prefs.isPinCodeEnabled())
    }
}
