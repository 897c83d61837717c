package tj.tcell.pin_code.presentation.disablepin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import common.DisablePinState
import common.VibrationOnClick

import compose.getValue
import compose.mutableStateOf
import compose.setValue

import hilt.HiltViewModel

import inject.Inject

import kotlinx.coroutines.launch

import preferences.AppPreference

import repository.PinCodeRepository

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
     * This is replaced as a whole on each emission, so an old error or old data never carries
     * over.
     */
    var state by mutableStateOf(DisablePinState<PinCodeResponse>())

    var pinValue = mutableStateOf("")


    fun disablePinCode() {
        // Each call starts a new collection, which is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            pinCodeRepository.disablePinCode().collect(PinStateCollector(this@DisablePinCodeViewModel))
        }
    }

}
