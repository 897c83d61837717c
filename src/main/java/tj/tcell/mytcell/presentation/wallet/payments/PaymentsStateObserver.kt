/*
 * Maps each wallet-payment network result onto a fresh UiState stored in
 * PaymentsViewModel.paymentsState. Loading sets only isLoading, error and failure set error text,
 * and success passes the data through without a cast.
 */
package tj.tcell.mytcell.presentation.wallet.payments

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.core.state.ResultState as NetworkResult
import tj.tcell.core.state.UiState

class PaymentsStateObserver(private val model: PaymentsViewModel) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A null or a value that is not a NetworkResult makes this cast throw and ends the
        // collecting coroutine.
        val result = value as NetworkResult<*>

        model.paymentsState.value = when (result) {
            is NetworkResult.Loading -> {
                UiState(
                    isLoading = true,
                )
            }
            is NetworkResult.Error -> {
                UiState(
                    error = result.message,
                )
            }
            is NetworkResult.Failure -> {
                UiState(
                    error = result.exception.toString(),
                )
            }
            is NetworkResult.Success -> {
                UiState(
                    data = result.data
                )
            }
        }
    }
}
