package tj.tcell.auth.presentation.uistate

import tj.tcell.auth.data.remote.model.JwtTokenResponse.JwtTokenResponse

/** The sign-in with the OTP as the screen shows it. */
data class AuthUiState(
    val data: JwtTokenResponse? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
) {
    companion object {
        val EMPTY = AuthUiState()
    }
}
