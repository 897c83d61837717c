/*
 * Requests an OTP for a phone number. getOtp collects the remote source's flow in viewModelScope,
 * and OtpResultCollector writes each emission into mutableOtpState, which otpState exposes as the
 * same object.
 */
package tj.tcell.auth.presentation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.auth.data.remote.AuthRemoteSource
import tj.tcell.auth.presentation.uistate.OtpUiState
import tj.tcell.core.preferences.AppPreference

@HiltViewModel
class IdentificationViewModel @Inject constructor(
    private val repository: AuthRemoteSource,
    val appPreference: AppPreference
) : ViewModel() {

    val mutableOtpState = MutableStateFlow(OtpUiState())
    val otpState = mutableOtpState

    fun getOtp(phone: String) {
        Log.d("debug", "getOtp viewmodel: working")
        // Logs the state as it stands before the request starts.
        Log.d("debug", "getOtp: ${otpState.value}")
        viewModelScope.launch {
            repository.getOtp(phone)
                .collect(OtpResultCollector(this@IdentificationViewModel, phone))
        }
    }

}
