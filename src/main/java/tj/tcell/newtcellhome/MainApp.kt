/*
 * Builds the app's navigation graph and the restart that screens use to take up new settings. Home
 * is the start destination; the other routes come from the NavGraphBuilder extensions called here,
 * so a route passed to navigate() must be registered by one of them.
 */
package tj.tcell.newtcellhome

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import tj.tcell.mytcell.presentation.account.accountRoutes
import tj.tcell.mytcell.presentation.barakat.loyaltyRoutes
import tj.tcell.mytcell.presentation.newmain.HomeScreen
import tj.tcell.mytcell.presentation.wallet.oldWalletRoutes
import tj.tcell.wallet.presentation.walletRoutes

/** The app's root: every route of the app, starting at the home screen. */
@Composable
fun MainApp(navController: NavHostController) {
    NavHost(navController = navController, startDestination = "new_mytcell_screen") {
        composable("new_mytcell_screen") {
            // The cast throws when the composition's context is not an Activity.
            val activity = LocalContext.current as Activity
            HomeScreen(navController, hiltViewModel(), hiltViewModel()) { relaunch(activity) }
        }
        shellRoutes(navController)
        accountRoutes(navController)
        loyaltyRoutes(navController)
        walletRoutes(navController)
        oldWalletRoutes(navController)
    }
}

/** Starts a fresh MainActivity, as the first MainActivity's relaunch() did. */
fun relaunch(activity: Activity) {
    val intent = Intent(activity, MainActivity::class.java)
    // CLEAR_TOP with NEW_TASK removes activities above an existing MainActivity in its task, and
    // finish() then closes the calling activity so it does not stay behind the new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    activity.startActivity(intent)
    activity.finish()
}
