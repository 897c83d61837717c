package tj.tcell.newtcellhome

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.net.URL
import com.google.firebase.FirebaseApp
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import tj.tcell.core.preferences.AppPreferenceImpl
import tj.tcell.stub.ShellApi
import tj.tcell.stub.StubServer

/** Opens the app at a route as a push's deeplink does, and reads and drives its Compose screen. */
abstract class ShellTestBase {
    @get:Rule
    val compose = createEmptyComposeRule()

    var scenario: ActivityScenario<MainActivity>? = null

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs get() = AppPreferenceImpl(context)

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    @After
    fun close() {
        scenario?.close()
        // Robolectric makes a new Application for each test in one process; the app's onCreate
        // registers its named FirebaseApp once per process.
        FirebaseApp.clearInstancesForTest()
    }

    fun open(route: String? = null) {
        val intent = Intent(context, MainActivity::class.java)
        if (route != null) intent.putExtra("deeplink", route)
        scenario?.close()
        scenario = ActivityScenario.launch(intent)
    }

    /** The subscriber's balance as the account stand-in holds it. */
    fun balance(): Double =
        Regex("\"o_balance_txt\":\"([0-9.]+)").find(URL(StubServer.start().url() + "mytcell/packages").readText())!!
            .groupValues[1].toDouble()

    fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    /** Runs the main looper until text shows, failing after 10 s. */
    fun waitFor(text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (count(text) == 0) {
            check(System.currentTimeMillis() < end) { "\"$text\" did not show" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun tap(text: String) {
        compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    }

    fun type(label: String, value: String) {
        compose.onNodeWithText(label).apply { runCatching { performScrollTo() } }.performTextReplacement(value)
    }

    /** Signs phone in at the stand-in, as the sign-in screens do, and keeps its token as the app does. */
    fun signIn(phone: String) {
        val http = OkHttpClient()
        val base = StubServer.start().url()
        http.newCall(Request.Builder().url(base + "auth/otp").post(FormBody.Builder().add("phone", phone).build()).build())
            .execute().close()
        val code = Regex("\\d{4}").find(ShellApi.lastSms(phone))!!.value
        val body = FormBody.Builder().add("otp", code).add("phone", phone).add("name", "").add("profileImage", "").build()
        val answer = http.newCall(Request.Builder().url(base + "auth/token").post(body).build()).execute().body!!.string()
        prefs.saveAccessToken(JSONObject(answer).getString("accessToken"))
        prefs.savePhone(phone)
        prefs.setLoggedIn(true)
    }
}
