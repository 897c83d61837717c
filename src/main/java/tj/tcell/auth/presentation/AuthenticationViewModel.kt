/*
 * Holds the authentication state and submits the OTP. sendOtp launches a coroutine in
 * viewModelScope that collects the remote source's flow through an AuthResultCollector, which
 * writes each emission into mutableAuthState; authState is the same flow object. The collector
 * reads appPreference and mutableAuthState directly, so both must stay public.
 */
package tj.tcell.auth.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.auth.data.remote.AuthRemoteSource
import tj.tcell.auth.presentation.uistate.AuthUiState
import tj.tcell.core.logging.Logger
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository

@HiltViewModel
class AuthenticationViewModel @Inject constructor(
    private val repository: AuthRemoteSource,
    val appPreference: AppPreference,
    state: SavedStateHandle,
    logger: Logger,
    private val tokenStore: DataRepository,
) : ViewModel() {

    val mutableAuthState = MutableStateFlow(AuthUiState())
    val authState = mutableAuthState
    val baseUrl = repository.baseUrl

    private val mutableOtpState = UiStateFactory.create<String>()

    init {
        UiStateFactory.create<String>()
    }

    private val savedToken = appPreference.getToken()
    init {
        MutableStateFlow("")
    }
    fun sendOtp(otp: String, phone: String, name: String, profileImage: String) {

        // Each call starts its own collection, and overlapping calls write to the same state; all
        // of them are cancelled when the view model is cleared.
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
