/*
 * Draws the profile from ProfileViewModel state and hands each action to the view model: avatar
 * upload from a text field, language change by id, sending the collected push token, a PIN check
 * and log out. Each state holder is shown as loading, data or error text. A non-null language
 * response triggers relaunchApp. Log out clears stored data and preferences before calling
 * onLoggedOut.
 */
package tj.tcell.mytcell.presentation.home.profileuser

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The profile: avatar upload, language (the app relaunches in it once the server accepts it), push
 * token, PIN check and log out.
 */
@Composable
fun ProfileScreen(viewModel: ProfileViewModel, relaunchApp: () -> Unit, onLoggedOut: () -> Unit) {
    // The avatar text lives only in this composition, starts empty on each fresh entry and is
    // exactly what uploadAvatar receives.
    var avatar by remember { mutableStateOf("") }
    val fcmToken by viewModel.fcmToken.collectAsState()
    // The effect reruns only when the response value changes, not on every recomposition, and a
    // null response does nothing.
    LaunchedEffect(viewModel.languageState.response) {
        if (viewModel.languageState.response != null) relaunchApp()
    }
    Column {
        Text("Profile ${viewModel.userId ?: ""}")
        Text("Language: ${viewModel.appPreference.getLanguage()}")
        TextField(value = avatar, onValueChange = { avatar = it }, label = { Text("Avatar") })
        Button(onClick = { viewModel.uploadAvatar(avatar) }) { Text("Upload avatar") }
        viewModel.avatarState.let {
            if (it.isLoading) Text("Uploading...")
            it.data?.let { d -> Text(d.message) }
            it.errorMessage?.let { e -> Text("Error: $e") }
        }
        Row {
            Button(onClick = { viewModel.changeLanguage(1) }) { Text("RU") }
            Button(onClick = { viewModel.changeLanguage(2) }) { Text("EN") }
            Button(onClick = { viewModel.changeLanguage(3) }) { Text("TG") }
        }
        viewModel.languageState.errorMessage?.let { Text("Error: $it") }
        Button(onClick = { viewModel.sendToken(fcmToken, 1) }) { Text("Send device token") }
        viewModel.tokenState.let {
            it.response?.let { r -> Text(r.errMsg) }
            it.errorMessage?.let { e -> Text("Error: $e") }
        }
        Button(onClick = { viewModel.checkIsPinSet() }) { Text("Check PIN") }
        viewModel.secretWordState.let {
            it.data?.let { d -> Text(d.err_msg) }
            it.error?.let { e -> Text("Error: $e") }
        }
        // The database, avatar and login flag are all reset before onLoggedOut runs, so that
        // cleanup happens before the caller leaves the screen.
        Button(onClick = {
            viewModel.deleteDb()
            // the kept avatar is the account's too: "" decodes to no picture
            viewModel.appPreference.setAvatarPreference("")
            viewModel.appPreference.setLoggedIn(false)
            onLoggedOut()
        }) { Text("Log out") }
    }
}
