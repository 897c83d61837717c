/*
 * Exercises the profile screen: avatar upload, switching to English with the relaunch that
 * follows, logging out, and the text colour that each saved theme gives. The language test follows
 * the relaunch by closing the current scenario and launching the captured intent, then reads the
 * locale of the new activity. The log-out test adds a row to the Room database and polls until the
 * table is empty. The theme test reads the colour from a text's layout for each saved setting.
 */
package tj.tcell.mytcell.presentation

import android.os.Looper
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tj.tcell.core.db.AppDatabase
import tj.tcell.core.db.UsersEntity
import tj.tcell.newtcellhome.MainActivity
import tj.tcell.newtcellhome.ShellTestBase

/** The profile: avatar, language with relaunch, log out; the saved theme at start. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : ShellTestBase() {

    @Test
    fun uploadsAvatarAndRelaunchesInTheNewLanguage() {
        signIn("900000201")
        open("profile_screen")
        type("Avatar", "aGVsbG8=")
        tap("Upload avatar")
        waitFor("Avatar saved")
        tap("EN")
        // The relaunch is an effect of the recomposition, which runs on the compose rule's clock.
        val app = shadowOf(context as android.app.Application)
        // Waits up to 10 s on the compose clock, idling the main looper on each check, until an
        // activity start is queued. peek leaves that start in place for nextStartedActivity below.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); app.peekNextStartedActivity() != null }
        assertEquals("EN", prefs.getLanguage())
        val next = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        scenario!!.close()
        // The old scenario is closed first, so the relaunched activity from the captured intent
        // takes its place.
        scenario = ActivityScenario.launch(next)
        scenario!!.onActivity { assertEquals("en", it.resources.configuration.locales[0].language) }
    }

    @Test
    fun logOutClearsTheLocalDatabase() {
        signIn("900000202")
        // Opens tcell.db through the test's own handle; main-thread queries are allowed because
        // the test calls the DAO directly.
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "tcell.db").allowMainThreadQueries().build()
        // A row for another number, so an empty table afterwards shows that log out removed every
        // row, not only the signed-in user's.
        runBlocking { db.userDao().insert(UsersEntity(number = "992900000299", token = "t", name = "Other")) }
        open("profile_screen")
        waitFor("Log out")
        tap("Log out")
        waitFor("Get code")
        val end = System.currentTimeMillis() + 10_000
        // The rows may still be present when Get code appears, so this loop idles the looper every
        // 20 ms for up to 10 s until the table is empty.
        while (runBlocking { db.userDao().getAll().first() }.isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(runBlocking { db.userDao().getAll().first() }.isEmpty())
        assertTrue(!prefs.isLoggedIn())
    }

    /** True when the app, started with theme saved, writes its texts in a light colour, as on a dark background. */
    private fun lightText(theme: String): Boolean {
        prefs.setTheme(theme)
        open("profile_screen")
        waitFor("Language: ")
        val layout = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Language: ", substring = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        // Luminance above 0.5 counts as light text; white gives 1.0 and black 0.0. single() fails
        // unless exactly one layout was returned.
        return layout.single().layoutInput.style.color.luminance() > 0.5f
    }

    @Test
    fun themeIsTheSavedChoiceOrTheSystems() {
        assertTrue(lightText("dark"))
        assertFalse(lightText("light"))
        assertFalse(lightText("system"))
        // Switches the configuration to night, so the saved "system" theme now yields light text,
        // whereas before this switch it gave dark text.
        RuntimeEnvironment.setQualifiers("+night")
        assertTrue(lightText("system"))
    }
}
