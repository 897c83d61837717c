/*
 * Two Compose screens for signing in. The first takes a phone number and asks its view model for a
 * code; the second sends the code with phone, name and image to get tokens. Each collects its view
 * model's state flow and moves on through its callback once that state holds data. Fields live in
 * remember, so they reset if a screen leaves composition.
 */
package tj.tcell.auth.presentation

import androidx.compose.foundation.layout.Column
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

/** Phone number in, SMS code requested; once the code is sent, onCodeSent opens the code screen. */
@Composable
fun IdentificationScreen(viewModel: IdentificationViewModel, onCodeSent: () -> Unit) {
    var phone by remember { mutableStateOf("") }
    val state by viewModel.otpState.collectAsState()
    // Keyed on state.data, so onCodeSent fires once per new response rather than on every
    // recomposition. A null value, as while loading, does nothing.
    LaunchedEffect(state.data) {
        if (state.data != null) onCodeSent()
    }
    Column {
        Text("Sign in")
        TextField(value = phone, onValueChange = { phone = it }, label = { Text("Phone") })
        Button(onClick = { viewModel.getOtp(phone) }) { Text("Get code") }
        if (state.isLoading) Text("Loading...")
        state.data?.let { Text(it.message) }
        state.error?.let { Text("Error: $it") }
    }
}

/**
 * The SMS code, the phone it was sent to (saved at the request), a name and a profile image; the
 * code field takes the code that SMS user consent delivered.
 */
@Composable
fun AuthenticationScreen(
    viewModel: AuthenticationViewModel,
    savedPhone: String,
    smsCode: String,
    onSignedIn: () -> Unit,
) {
    var otp by remember { mutableStateOf("") }
    // Seeded from savedPhone only at first composition; a later savedPhone does not replace what
    // the field holds.
    var phone by remember { mutableStateOf(savedPhone) }
    var name by remember { mutableStateOf("") }
    var profileImage by remember { mutableStateOf("") }
    val state by viewModel.authState.collectAsState()
    // Copies the delivered code into the field each time smsCode changes. An empty smsCode leaves
    // whatever the user typed.
    LaunchedEffect(smsCode) {
        if (smsCode.isNotEmpty()) otp = smsCode
    }
    // Same rule as the first screen: onSignedIn fires once per new token response, not on
    // recomposition.
    LaunchedEffect(state.data) {
        if (state.data != null) onSignedIn()
    }
    Column {
        Text("Enter the code")
        TextField(value = otp, onValueChange = { otp = it }, label = { Text("Code") })
        TextField(value = phone, onValueChange = { phone = it }, label = { Text("Phone") })
        TextField(value = name, onValueChange = { name = it }, label = { Text("Name") })
        TextField(value = profileImage, onValueChange = { profileImage = it }, label = { Text("Profile image") })
        Button(onClick = { viewModel.sendOtp(otp, phone, name, profileImage) }) { Text("Sign in") }
        if (state.isLoading) Text("Loading...")
        state.error?.let { Text("Error: $it") }
    }
}
