package tj.tcell.mytcell.presentation.newmain

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/** The home screen. */
@Composable
fun HomeScreen(navController: NavController) {
    Column {
        Text("Home")
    }
}
