package tj.tcell.mytcell.presentation.wallet.payments

import kotlinx.coroutines.flow.FlowCollector
import lp.NetworkResult
import tp.UiState

class PaymentsStateObserver(private val model: PaymentsViewModel) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Throws ClassCastException for any emission that is not a NetworkResult.
        val result = value as NetworkResult<*>

        // Loading, Error and Failure each replace the whole state, so previously loaded data is
        // cleared rather than kept alongside the error.
        model.refundState.value = when (result) {
            is NetworkResult.Loading -> {
                UiState(
                    isLoadingLiveData = true,
                )
            }
            is NetworkResult.Error -> {
                UiState(
                    errorLiveData = result.message,
                )
            }
            is NetworkResult.Failure -> {
                UiState(
                    errorLiveData = result.error.toString(),
                )
            }
            is NetworkResult.Success -> {
                UiState(
                    dataLiveData = result.data
                )
            }
        }
    }
}
