/*
 * Hosts the Compose UI and wires platform services around it. onCreate registers the app plugin,
 * sets up in-app updates, asks Play services for SMS user consent, prepares preferences and a
 * badge notification channel, and then sets content with a nav controller that follows a
 * "deeplink" extra. In the SMS flow, the receiver is active between onStart and onStop and
 * launches the consent screen with request 12345; onActivityResult then pulls the code into
 * smsCodeState. In the update flow, onResume checks once for an update, and a downloaded update is
 * completed five seconds later.
 */
package tj.tcell.newtcellhome

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.jakewharton.threetenabp.AndroidThreeTen
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tj.tcell.core.di.LocalContextEntryPoint
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.theme.TCellHomeTheme
import tj.tcell.mytcell.presentation.home.profileuser.ProfileViewModel
import tj.tcell.newtcellhome.home.DestinationListener
import tj.tcell.newtcellhome.home.UpdateInfoHandler
import tj.tcell.newtcellhome.plugin.AppPlugin

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    companion object{
        private const val initialCode = 0
    }
    private val profileViewModel: ProfileViewModel by viewModels()
    /**
     * Observed by Compose. It holds "" until a consent result supplies a code and is never cleared
     * here.
     */
    val smsCodeState = mutableStateOf("")
    private val smsReceiver = SmsRetrieverReceiver()
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Acts only on DOWNLOADED. The 5 s delay runs in lifecycleScope, so it is cancelled if the
     * activity is destroyed first.
     */
    private val installstateUpdatedListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            lifecycleScope.launch {
                delay(5.seconds)
                appUpdateManager.completeUpdate()
            }
        }
    }
    /**
     * A plain field, not saved state, so each new MainActivity instance checks for an update once
     * more.
     */
    private var updateRequested = false
    @Inject
    lateinit var appPreference: AppPreference


    /**
     * Passes the incoming context through the app's LocalContextEntryPoint before the activity
     * uses it. When newBase is null, null is passed on to super.
     */
    override fun attachBaseContext(newBase: Context?) {
        val localContextFactory = newBase?.let {
            EntryPointAccessors.fromApplication(it.applicationContext, LocalContextEntryPoint::class.java)
        }
        super.attachBaseContext(localContextFactory?.localContext()?.update(newBase))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 123 is not started in this class. Any non-OK result for it shows a
        // cancellation toast.
        if (requestCode == 123 && resultCode != RESULT_OK) {
            Toast.makeText(
                applicationContext,
                "Загрузка отменена...",
                Toast.LENGTH_LONG
            ).show()
        }
        // 12345 matches the consent request launched by SmsRetrieverReceiver.
        if (requestCode == 12345) {
            if (resultCode == RESULT_OK) {
                // Get SMS message content
                val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // Extract one-time code from the message: its first run of four or more digits, so
                // "Code 1234, valid 5 min" gives "1234".
                val oneTimeCode = message?.let { Regex("\\d{4,}").find(it)?.value } ?: ""
                smsCodeState.value = oneTimeCode
            }
        }
    }

    /**
     * Pushes the new configuration into the base context's resources, which attachBaseContext may
     * have replaced.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        baseContext.resources.updateConfiguration(newConfig, baseContext.resources.displayMetrics)
    }

    @SuppressLint("UnrememberedMutableState")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Plugins.register(AppPlugin())
        // Must run before registerListener here and before onDestroy, since both use the lateinit
        // manager.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        AndroidThreeTen.init(this)
        appUpdateManager.registerListener(installstateUpdatedListener)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val client = SmsRetriever.getClient(this)

        // A null sender lets messages from any number qualify. A matching SMS later arrives as
        // SMS_RETRIEVED_ACTION for the receiver registered in onStart. This is called only here,
        // so each activity creation starts one listening session.
        client.startSmsUserConsent(null)
        // The calls run in the order initialize, update, setActive. getTheme below reads from this
        // same preference object.
        appPreference.initialize()
        appPreference.update()
        appPreference.setActive(true)
        // A default-importance channel that shows badges. Creating a channel whose id already
        // exists has no effect, so repeating this on every launch changes nothing.
        val channel =
            NotificationChannel(
                "badgeChannelId",
                "badgeChannelName",
                NotificationManager.IMPORTANCE_DEFAULT)
        channel.setShowBadge(true)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        enableEdgeToEdge()
        setContent {
            val navController = rememberNavController()
            // Set by MyFirebaseMessageService when its notification is tapped, and null on a
            // normal launch.
            val deeplink = intent?.getStringExtra("deeplink")

            // Runs again only if the deeplink string changes. A route missing from the graph
            // throws IllegalArgumentException, which is swallowed, so the app stays on its start
            // screen.
            LaunchedEffect(deeplink) {
                if (deeplink != null) {
                    try {
                        navController.navigate(deeplink)
                    } catch (ignored: IllegalArgumentException) {
                        // The route is not part of the navigation graph.
                    }
                }
            }

            val currentBackStackEntry = navController.currentBackStackEntryAsState().value
            // Keyed on navController, so the listener is added once, not on every recomposition.
            LaunchedEffect(navController) {
                navController.addOnDestinationChangedListener(DestinationListener(this@MainActivity))
            }

            // "system" follows the device setting. Any other value gives the dark theme only when
            // it equals "dark", and light otherwise.
            TCellHomeTheme(
                darkTheme = if (appPreference.getTheme() == "system") isSystemInDarkTheme()
                else appPreference.getTheme() == "dark"
            ) {
                MainApp(navController)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerListener in onCreate.
        appUpdateManager.unregisterListener(installstateUpdatedListener)
    }

    override fun onResume() {
        super.onResume()
        if (!updateRequested) {
            updateRequested = true
            // Checks for an available update once per activity instance
            appUpdateManager.appUpdateInfo.addOnSuccessListener(UpdateInfoHandler(this))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so consent broadcasts only reach a started
        // activity. SEND_PERMISSION limits senders to Play services.
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        registerReceiver(
            smsReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(smsReceiver)
    }

    inner class SmsRetrieverReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // On success the broadcast carries the consent Intent, and launching it
                        // asks the user to share that one SMS. A failure to launch is ignored and
                        // leaves smsCodeState unchanged.
                        val messageIntent = extras!!.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        try {
                            // Start activity to show consent dialog to user
                            startActivityForResult(messageIntent!!, 12345)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        }
    }
}
