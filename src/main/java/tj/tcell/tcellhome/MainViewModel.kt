/*
 * Checks at startup whether the account qualifies for PIN handling and exposes the outcome as a
 * DisablePinState. The repository's flow is collected in viewModelScope, and each ResultState is
 * mapped to a new DisablePinState. That new state replaces the Compose state holder, so readers of
 * getAccountState() see the latest value. The preference object is also handed out to callers.
 */
package tj.tcell.tcellhome

import android.util.Log

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import tj.tcell.pin_code.data.remote.model.CheckAccountForPinResponse

import javax.inject.Inject

import tj.tcell.core.data.DeviceTokenRepository
import tj.tcell.pin_code.data.repository.PinCodeRepository
import tj.tcell.core.state.ResultState
import tj.tcell.core.state.DisablePinState
import tj.tcell.core.preferences.AppPreferenceImpl

@HiltViewModel
class MainViewModel @Inject constructor(
    appPreferenceImpl: AppPreferenceImpl,
    pinCodeRepositoryImpl: PinCodeRepository,
    deviceTokeRepo: DeviceTokenRepository
) : ViewModel() {

    private val appPreference = appPreferenceImpl
    private val pinCodeRepository = pinCodeRepositoryImpl
    private val deviceTokenRepository = deviceTokeRepo

    /**
     * Compose snapshot state, so composables that read getAccountState() recompose when
     * updateAccountState replaces it.
     */
    private val accountState = mutableStateOf(DisablePinState<CheckAccountForPinResponse>())
    private val uiState = MutableStateFlow(CheckAccountUiState())

    fun getAppPreference(): AppPreferenceImpl = appPreference
    fun getAccountState(): DisablePinState<CheckAccountForPinResponse> {
        return accountState.value
    }

    /**
     * Runs after the fields above are initialized, so accountState exists before the first check
     * starts.
     */
    init {
        checkAccountForPin()
    }

    fun updateAccountState(state: DisablePinState<CheckAccountForPinResponse>) {
        accountState.value = state
    }
    fun checkAccountForPin() {
        Log.d("TAG", "checkAccountForPin: ${getAccountState()}")
        viewModelScope.launch {
            // Each emission builds a fresh state with one field set and the rest at constructor
            // defaults, so Loading followed by Success leaves a state carrying the data rather
            // than a merge of both.
            pinCodeRepository.checkAccountForPin().collect { result ->
                val state: DisablePinState<CheckAccountForPinResponse> = when (result) {
                    is ResultState.Success -> {
                        DisablePinState(data = result.data)
                    }

                    is ResultState.Loading -> {
                        DisablePinState(isLoading = true)
                    }

                    is ResultState.Error -> {
                        DisablePinState(error = result.message)
                    }

                    is ResultState.Failure -> {
                        DisablePinState(error = result.exception.toString())
                    }
                }
                updateAccountState(state)
            }
        }
    }

}
