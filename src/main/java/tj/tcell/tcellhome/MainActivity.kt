/*
 * Hosts the app's Compose UI in one activity with a navigation controller, and reports each
 * destination change to Firebase Analytics as a screen view. Before creation, the base context is
 * passed through a wrapper factory obtained from the application's Hilt entry point. The injected
 * preference decides whether the bottom navigation is shown. A relaunch callback lets the content
 * restart the activity.
 */
package tj.tcell.tcellhome

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors

import di.ContextEntryPoint

import javax.inject.Inject

import base.BaseActivity

import preference.AppPreference

import theme.ThemedSurface

import tj.tcell.tcellhome.ContentBody

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    @Inject
    lateinit var appPreference: AppPreference

    // Lets the injected factory wrap the base context; a null context is passed on as null.
    override fun attachBaseContext(newBase: Context?) {
        val entryPoint = newBase?.let {
            EntryPointAccessors.fromApplication(it, ContextEntryPoint::class.java)
        }
        val instanceFactory = entryPoint?.wrapperFactory
        super.attachBaseContext(newBase?.let { instanceFactory?.wrap(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val navController = rememberNavController()
            val currentBackStackEntry by navController.currentBackStackEntryAsState()
            val currentDestination = currentBackStackEntry?.destination
            // Keyed on navController, so the listener is registered once per controller rather
            // than on every recomposition.
            LaunchedEffect(navController) {
                navController.addOnDestinationChangedListener { controller, destination, arguments ->
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this@MainActivity)
                    // The destination route is logged as both the screen name and the screen
                    // class.
                    firebaseAnalytics.logEvent(
                        FirebaseAnalytics.Event.SCREEN_VIEW,
                        bundleOf(
                            FirebaseAnalytics.Param.SCREEN_NAME to destination.route,
                            FirebaseAnalytics.Param.SCREEN_CLASS to destination.route,
                        )
                    )
                }
            }
            ThemedSurface(false) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {
                    // The bottom bar shows only when getStoredValue() returns null or an empty
                    // string.
                    ContentBody(
                        navController = navController,
                        currentDestination = currentDestination,
                        showBottomNav = appPreference.getStoredValue().isNullOrEmpty(),
                        relaunchApp = { relaunch() })
                }
            }
        }
        // Runs on every onCreate, including recreation after a configuration change.
        appPreference.setVersion("1.1")
    }

    private fun relaunch(){
        val intent = Intent(this, MainActivity::class.java)
        // With the standard launch mode, CLEAR_TOP recreates MainActivity rather than reusing it,
        // and finish() then closes the current instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
}
