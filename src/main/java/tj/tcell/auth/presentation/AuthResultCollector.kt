/*
 * Turns each Resource from the token flow into an AuthUiState on the view model's
 * mutableAuthState. A success stores both tokens, empties the saved phone, name and OTP, and marks
 * the user logged in. Loading and error give flag and message states, and any other subtype gives
 * AuthUiState.EMPTY.
 */
package tj.tcell.auth.presentation

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.auth.data.remote.model.JwtTokenResponse.JwtTokenResponse
import tj.tcell.auth.presentation.uistate.AuthUiState
import tj.tcell.mytcell.utils.Resource

class AuthResultCollector(
    private val model: AuthenticationViewModel,
) : FlowCollector<Resource<JwtTokenResponse>> {
    override suspend fun emit(value: Resource<JwtTokenResponse>) {
        // The when is evaluated before the assignment, so preferences are written before the
        // success state is published.
        model.mutableAuthState.value = when (value) {
            is Resource.ResourceSuccess -> {
                model.appPreference.saveRefreshToken(value.data.refresh)
                model.appPreference.saveAccessToken(value.data.accessToken)
                model.appPreference.setPhone("")
                model.appPreference.setName("")
                model.appPreference.setOtp("")
                model.appPreference.setLoggedIn(true)
                (AuthUiState(
                    data = value.data
                ))
            }

            is Resource.ResourceLoading -> {
                AuthUiState(isLoading = true)
            }

            is Resource.ResourceError -> {
                AuthUiState(error = value.message)
            }

            else -> {
                AuthUiState.EMPTY
            }
        }
    }

}
