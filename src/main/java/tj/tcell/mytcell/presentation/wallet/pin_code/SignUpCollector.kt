package tj.tcell.mytcell.presentation.wallet.pin_code

import kotlinx.coroutines.flow.FlowCollector
import lp.ApiResult
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.SignUpData
import tp.UiState

class SignUpCollector(
    private val viewModel: WalletAuthViewModel
) : FlowCollector<ApiResult<Any?>> {

    override suspend fun emit(value: ApiResult<Any?>) {

        val state = when (value) {

            is ApiResult.Loading ->
                UiState(isLoading = true)

            is ApiResult.Success -> {
                // A Success whose data is not SignUpData throws here, ending collection without
                // updating signUpState.
                val data = value.data as SignUpData
                // The preferences are saved before the state is published, so observers reacting
                // to success can read them.
                viewModel.appPreference.saveUserId(data.device.userId)
                viewModel.appPreference.savePhone(data.data.phone)
                viewModel.appPreference.saveLanguageId(data.device.id.toString())


                UiState(data = value.data)
            }

            is ApiResult.Error ->
                UiState(error = value.message)

            is ApiResult.Failure ->
                UiState(error = value.throwable.toString())
        }

        viewModel.signUpState.value = state
    }
}
