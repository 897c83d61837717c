/*
 * Holds the UI state for turning off the PIN code: the entered PIN in pinValue and a
 * DisablePinState observed by Compose. disablePinCode sends the current PIN to the repository and
 * hands each emitted result to PinStateCollector, which rewrites state and pinValue.
 */
package tj.tcell.pin_code.presentation.disablepin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import tj.tcell.core.common.VibrationOnClick
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.DisablePinState
import tj.tcell.pin_code.data.repository.PinCodeRepository

import tj.tcell.pin_code.data.remote.model.PinCodeResponse

@HiltViewModel
class DisablePinCodeViewModel @Inject constructor(
    pinCodeRepositoryImpl: PinCodeRepository,
    appPreference: AppPreference,
    vibrationOnClickImpl: VibrationOnClick
) : ViewModel() {

    val pinCodeRepository = pinCodeRepositoryImpl

    val appPreference = appPreference

    val vibrationOnClick = vibrationOnClickImpl

    /**
     * Starts empty; PinStateCollector replaces it with a new instance on every emission.
     */
    var state by mutableStateOf(DisablePinState<PinCodeResponse>())

    var pinValue = mutableStateOf("")


    fun disablePinCode() {
        // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            pinCodeRepository.disablePinCode(pinValue.value).collect(PinStateCollector(this@DisablePinCodeViewModel))
        }
    }

}
