/*
 * Maps each repository result onto the ViewModel's state. Errors and failures clear the entered
 * PIN and carry a message. Success also turns the PIN setting off and resets its stored time to 0
 * before exposing the response data.
 */
package tj.tcell.pin_code.presentation.disablepin

import tj.tcell.core.state.DisablePinState

import kotlinx.coroutines.flow.FlowCollector

import tj.tcell.core.state.ResultState

import tj.tcell.pin_code.data.remote.model.PinCodeResponse

class PinStateCollector(
    private val model: DisablePinCodeViewModel
) : FlowCollector<ResultState<PinCodeResponse>> {
    override suspend fun emit(value: ResultState<PinCodeResponse>) {
        model.state = when (value) {
            is ResultState.Error -> {
                model.pinValue.value = ""
                DisablePinState(error = value.message)
            }

            is ResultState.Failure -> {
                model.pinValue.value = ""
                DisablePinState(error = value.exception.toString())
            }

            is ResultState.Loading -> DisablePinState(isLoading = true)

            is ResultState.Success -> {
                // Preferences are written before state is assigned, so anything observing state
                // already sees the PIN turned off.
                model.appPreference.setPinCodeEnabled(false)
                model.appPreference.setPinCodeTime(0L)
                DisablePinState(data = value.data)
            }
        }
    }

}
