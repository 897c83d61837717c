package tj.tcell.mytcell.presentation

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tj.tcell.core.db.AppDatabase
import tj.tcell.core.db.UsersEntity
import tj.tcell.newtcellhome.MainActivity
import tj.tcell.newtcellhome.ShellTestBase

/** The profile: avatar, language with relaunch, log out. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : ShellTestBase() {

    @Test
    fun logOutClearsTheLocalDatabase() {
        signIn("900000202")
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "tcell.db").allowMainThreadQueries().build()
        runBlocking { db.userDao().insert(UsersEntity(number = "992900000299", token = "t", name = "Other")) }
        open("profile_screen")
        waitFor("Log out")
        tap("Log out")
        waitFor("Get code")
        val end = System.currentTimeMillis() + 10_000
        while (runBlocking { db.userDao().getAll().first() }.isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(runBlocking { db.userDao().getAll().first() }.isEmpty())
        assertTrue(!prefs.isLoggedIn())
    }
}
