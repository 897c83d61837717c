/*
 * Adds the sign-in, profile and PIN-disabling destinations to the graph that MainApp builds.
 * Sign-in goes from identification to authentication, and a successful authentication lands on
 * home; logging out from the profile returns to identification with the whole back stack cleared.
 */
package tj.tcell.newtcellhome

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tj.tcell.auth.presentation.AuthenticationScreen
import tj.tcell.auth.presentation.AuthenticationViewModel
import tj.tcell.auth.presentation.IdentificationScreen
import tj.tcell.auth.presentation.IdentificationViewModel
import tj.tcell.mytcell.presentation.home.profileuser.ProfileScreen
import tj.tcell.mytcell.presentation.home.profileuser.ProfileViewModel
import tj.tcell.pin_code.presentation.disablepin.DisablePinCodeViewModel
import tj.tcell.pin_code.presentation.disablepin.DisablePinScreen

/** The shell's routes besides home: sign-in, profile, PIN. */
fun NavGraphBuilder.shellRoutes(navController: NavController) {
    composable("identification_screen") {
        // Identification keeps its own back-stack entry, so Back from authentication returns to
        // it.
        IdentificationScreen(hiltViewModel<IdentificationViewModel>()) {
            navController.navigate("authentication_screen")
        }
    }
    composable("authentication_screen") {
        val viewModel = hiltViewModel<AuthenticationViewModel>()
        // The safe cast gives null when the host is not MainActivity, and the SMS code then falls
        // back to an empty string.
        val activity = LocalContext.current as? MainActivity
        AuthenticationScreen(
            viewModel = viewModel,
            savedPhone = viewModel.appPreference.getSavedPhone(),
            smsCode = activity?.smsCodeState?.value ?: "",
        ) {
            // Popping up to home, inclusive, removes any home entry already on the stack together
            // with the sign-in screens above it before home is pushed again, so Back does not
            // return to authentication.
            navController.navigate("new_mytcell_screen") {
                popUpTo("new_mytcell_screen") { inclusive = true }
            }
        }
    }
    composable("profile_screen") {
        val activity = LocalContext.current as Activity
        ProfileScreen(
            viewModel = hiltViewModel<ProfileViewModel>(),
            // A fresh MainActivity picks up the new language.
            relaunchApp = { relaunch(activity) },
            onLoggedOut = { navController.navigate("identification_screen") { popUpTo(navController.graph.id) { inclusive = true } } },
        )
    }
    composable("disable_pin_screen") {
        DisablePinScreen(hiltViewModel<DisablePinCodeViewModel>())
    }
}
