/*
 * Maps each payment-history network result onto a fresh UiState and stores it in the view model's
 * historyState, so the screen reads one state object per emission. Fields not passed to UiState
 * take their constructor defaults, not the previous state's values.
 */
package tj.tcell.mytcell.presentation.wallet.history

import kotlinx.coroutines.flow.FlowCollector
import lp.NetworkResult
import tp.UiState

class HistoryStateObserver(private val model: HistoryViewModel) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A null or non-NetworkResult value makes this cast throw, which ends the collecting
        // coroutine.
        val result = value as NetworkResult<*>

        model.historyState.value = when (result) {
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
