/*
 * Signs in a number through ShellTestBase, opens home, and waits for the pack, Barakat and Yandex
 * Plus texts, then taps for the treasure one. Adding a second account offers a switch to it.
 * Switching stores that account's number, with its 992 prefix as typed, and its token in prefs.
 */
package tj.tcell.mytcell.presentation.newmain

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tj.tcell.newtcellhome.ShellTestBase

/** Home: the signed-in account's packs, Barakat, Yandex Plus and treasure offer; adding and switching accounts. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : ShellTestBase() {

    @Test
    fun showsTheAccountAndSwitchesToAnAddedOne() {
        signIn("900000301")
        open()
        waitFor("1 GB")
        waitFor("Barakat: {points=0")
        waitFor("Yandex: 403 Yandex Plus is not available")
        tap("Treasure offer")
        waitFor("Treasure: Offer not accepted")
        type("Account name", "Second")
        type("Account number", "992900000399")
        type("Account token", "token-2")
        tap("Add account")
        waitFor("Switch to Second")
        tap("Switch to Second")
        assertEquals("992900000399", prefs.getMsisdn())
        assertEquals("token-2", prefs.getToken())
    }
}
