package tj.tcell.auth.presentation.uistate

import tj.tcell.auth.data.remote.model.getotp.GetOTPResponse

/** The OTP request as the screen shows it. */
data class OtpUiState(
    val data: GetOTPResponse? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
) {
    companion object {
        val EMPTY = OtpUiState()
    }
}
