/*
 * Maps the sign-up flow's ResultState values into the view model's signUpState. On success it
 * first stores the new customer id, the phone and the language id in AppPreference, so a sign-up
 * that succeeds leaves those values saved.
 */
package tj.tcell.mytcell.presentation.wallet.pin_code

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.core.state.ResultState as ApiResult
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.SignUpData
import tj.tcell.core.state.UiState

class SignUpCollector(
    private val viewModel: WalletAuthViewModel
) : FlowCollector<ApiResult<Any?>> {

    override suspend fun emit(value: ApiResult<Any?>) {

        val state: UiState<Any?> = when (value) {

            is ApiResult.Loading ->
                UiState(isLoading = true)

            is ApiResult.Success -> {
                // Success data must be a SignUpData; null or any other type makes this cast throw,
                // so no preferences are saved and no state is set.
                val data = value.data as SignUpData
                viewModel.appPreference.saveUserId(data.customerId.toString())
                // The phone and language id saved here are the values the view model read when it
                // was built, not values taken from the response.
                viewModel.appPreference.savePhone(viewModel.phone)
                viewModel.appPreference.saveLanguageId(viewModel.languageId)


                UiState(data = value.data)
            }

            is ApiResult.Error ->
                UiState(error = value.message)

            is ApiResult.Failure ->
                UiState(error = value.exception.toString())
        }

        // The state is set only after the preferences are written, so anyone reacting to it can
        // read them at once.
        viewModel.signUpState.value = state
    }
}
