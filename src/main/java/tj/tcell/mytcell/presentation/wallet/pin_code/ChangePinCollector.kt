/*
 * Turns each ResultState from the change-PIN flow into a UiState and writes it to the view model's
 * changePinState. The screen therefore sees loading, then data or an error text, in the order the
 * flow emits them.
 */
package tj.tcell.mytcell.presentation.wallet.pin_code

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.core.state.ResultState as ApiResult
import tj.tcell.core.state.UiState

class ChangePinCollector(
    private val viewModel: WalletAuthViewModel
) : FlowCollector<ApiResult<Any?>> {

    override suspend fun emit(value: ApiResult<Any?>) {

        val state: UiState<Any?> = when (value) {

            is ApiResult.Success -> {
                UiState(data = value.data)
            }

            is ApiResult.Loading -> {
                UiState(isLoading = true)
            }

            is ApiResult.Error -> {
                UiState(error = value.message)
            }

            is ApiResult.Failure -> {
                // Failure carries an exception, and its toString(), the class name plus any
                // message, becomes the error text.
                UiState(error = value.exception.toString())
            }
        }

        viewModel.changePinState.value = state
    }
}
