package tj.tcell.auth.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import preference.AppPreference
import remote.AuthRemoteSource
import repository.DataRepository
import state.StateHandle
import uistate.AuthUiState
import uistate.UiStateFactory

class AuthenticationViewModel(
    private val repository: AuthRemoteSource,
    val appPreference: AppPreference,
    state: StateHandle,
    logger: Logger,
    private val tokenStore: DataRepository,
) : ViewModel() {

    /**
     * Holds the latest sign-in result. AuthResultCollector overwrites it with each Resource the
     * sendOtp flow emits.
     */
    val mutableAuthState = MutableStateFlow(AuthUiState())
    val authState = mutableAuthState
    /**
     * Read once at construction and passed unchanged to every sendOtp request.
     */
    val baseUrl = repository.baseUrl

    private val mutableOtpState = UiStateFactory.create<String>()

    init {
        UiStateFactory.create<String>()
    }

    private val savedToken = appPreference.getToken()
    init {
        MutableStateFlow("")
    }
    /**
     * Each call launches a new coroutine in viewModelScope, so it is cancelled when the view model
     * is cleared. Overlapping calls all write the same state, and the last emission wins.
     */
    fun sendOtp(otp: String, phone: String, name: String, profileImage: String) {

        viewModelScope.launch {
            repository.sendOtp(
                otp = otp,
                phone = phone,
                baseUrl = baseUrl,
                profileImage = profileImage,
                name = name,
            ).collect(AuthResultCollector(this@AuthenticationViewModel))
        }
    }

}
