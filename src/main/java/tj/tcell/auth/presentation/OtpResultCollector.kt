/*
 * Maps each Resource from the OTP request flow onto the IdentificationViewModel's mutableOtpState.
 * The phone given at construction is saved to preferences only on success, before the success
 * state is published. Loading and error map to flag and message states, and any other subtype
 * gives OtpUiState.EMPTY.
 */
package tj.tcell.auth.presentation

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.auth.data.remote.model.getotp.GetOTPResponse
import tj.tcell.auth.presentation.uistate.OtpUiState
import tj.tcell.mytcell.utils.Resource

class OtpResultCollector(
    private val model: IdentificationViewModel,
    private val phone: String,
) : FlowCollector<Resource<GetOTPResponse>> {

    override suspend fun emit(value: Resource<GetOTPResponse>) {
        Log.d("debug", "getOtp: ${model.otpState.value}")
        model.mutableOtpState.value = when (value) {
            is Resource.ResourceSuccess -> {
                model.appPreference.savePhone(phone)
                (OtpUiState(data = value.data))
            }

            is Resource.ResourceLoading -> {
                OtpUiState(isLoading = true)
            }

            is Resource.ResourceError -> {
                OtpUiState(error = value.message)
            }

            else -> {
                OtpUiState.EMPTY
            }
        }
    }


}
