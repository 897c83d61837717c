package tj.tcell.newtcellhome

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import tj.tcell.mytcell.presentation.newmain.HomeScreen

/** The app's root: every route of the app, starting at the home screen. */
@Composable
fun MainApp(navController: NavHostController) {
    NavHost(navController = navController, startDestination = "new_mytcell_screen") {
        composable("new_mytcell_screen") { HomeScreen(navController) }
    }
}
