/*
 * Builds the home screen as one scrolling column from the view models' current values: the
 * selected phone and account, a row per stored account with a switch button, fields to add an
 * account, several status sections and the navigation buttons. Switching calls changeUser and then
 * relaunchApp, so the app starts again on the chosen account. Each status section goes through
 * StateText, which shows loading, error or data in that order of priority.
 */
package tj.tcell.mytcell.presentation.newmain

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import tj.tcell.core.db.UsersEntity
import tj.tcell.core.state.UiState
import tj.tcell.tcellhome.MainViewModel

/**
 * The home screen: the accounts (switch, add), packs, Barakat, treasure offer, Yandex Plus and the
 * account's PIN, with the ways to sign in, the profile and the PIN screen.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    viewModel: MyNewHimeViewModel,
    mainViewModel: MainViewModel,
    relaunchApp: () -> Unit,
) {
    // collectAsState recomposes the screen whenever the view model publishes a new account list.
    val users by viewModel.userListFlow.collectAsState()
    // remember keeps the typed text across recompositions of this screen.
    var name by remember { mutableStateOf("") }
    var number by remember { mutableStateOf("") }
    var token by remember { mutableStateOf("") }
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Text("Home")
        if (!viewModel.appPreference.isLoggedIn()) {
            // The route strings must match routes in the NavController's graph, or navigate
            // throws.
            Button(onClick = { navController.navigate("identification_screen") }) { Text("Sign in") }
        }
        Text("Phone: ${viewModel.selectedUserPhone.value}")
        Text("Account: ${viewModel.selectedUserNumber.value ?: ""}")
        // index is the account's position in the current list and is passed to changeUser along
        // with the account's fields.
        users.forEachIndexed { index, user ->
            user as UsersEntity
            Row {
                Text("${user.name} ${user.number}")
                Button(onClick = {
                    viewModel.changeUser(index, user.name, user.number, user.token)
                    relaunchApp()
                }) { Text("Switch to ${user.name}") }
            }
        }
        TextField(value = name, onValueChange = { name = it }, label = { Text("Account name") })
        TextField(value = number, onValueChange = { number = it }, label = { Text("Account number") })
        TextField(value = token, onValueChange = { token = it }, label = { Text("Account token") })
        // The three values go to addUser as typed, with no checks here, and the fields keep their
        // text afterwards.
        Button(onClick = { viewModel.addUser(name, number, token) }) { Text("Add account") }
        StateText("Packs", viewModel._packs.value)
        StateText("Barakat", viewModel._barakatResult.value)
        Button(onClick = { viewModel.loadTakeATreasureOfferStatus() }) { Text("Treasure offer") }
        StateText("Treasure", viewModel._takeATreasureResult.value)
        Text("Yandex Plus: ${viewModel._yandexStatusFlow.value.value}")
        StateText("Yandex", viewModel._yandexResult.value)
        // getAccountState is read on every recomposition of this screen.
        val account = mainViewModel.getAccountState()
        // Only a checkPincode of 1 shows "yes"; any other value shows "no".
        account.data?.let { Text("PIN on account: ${if (it.checkPincode == 1) "yes" else "no"}") }
        account.error?.let { Text("PIN check: $it") }
        Button(onClick = { navController.navigate("profile_screen") }) { Text("Profile") }
        Button(onClick = { navController.navigate("disable_pin_screen") }) { Text("Disable PIN") }
    }
}

/**
 * The checks run in order, so loading hides an error or data that is also set, and an error hides
 * data; a state that is not loading and holds neither shows nothing. Data is shown through its
 * toString.
 */
@Composable
private fun StateText(label: String, state: UiState<Any>) {
    when {
        state.isLoading -> Text("$label: loading...")
        state.error != null -> Text("$label: ${state.error}")
        state.data != null -> Text("$label: ${state.data}")
    }
}
