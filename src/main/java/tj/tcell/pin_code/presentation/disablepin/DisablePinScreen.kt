/*
 * Draws the disable-PIN form from the view model's PIN text and request state. The text field
 * writes straight into pinValue, and the button asks the view model to send it.
 */
package tj.tcell.pin_code.presentation.disablepin

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable

/** The PIN typed in, and the button that turns the PIN off. */
@Composable
fun DisablePinScreen(viewModel: DisablePinCodeViewModel) {
    val state = viewModel.state
    Column {
        Text("Turn off PIN")
        TextField(
            value = viewModel.pinValue.value,
            onValueChange = { viewModel.pinValue.value = it },
            label = { Text("PIN") },
        )
        Button(onClick = { viewModel.disablePinCode() }) { Text("Disable PIN") }
        // Loading, result and error are each tested on their own, so more than one of these lines
        // can show at once.
        if (state.isLoading) Text("Loading...")
        state.data?.let { Text("PIN is off: ${it.errMsg}") }
        state.error?.let { Text("Error: $it") }
    }
}
