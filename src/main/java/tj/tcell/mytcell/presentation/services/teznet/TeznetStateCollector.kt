/*
 * Turns each ResultState emitted by a flow into a UiState and writes it to the view model's
 * loaderState, so each emission replaces the previous state.
 */
package tj.tcell.mytcell.presentation.services.teznet

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.core.state.ResultState
import tj.tcell.core.state.UiState

class TeznetStateCollector<T>(private val model: TeznetViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for a value that is not a ResultState. The when
        // covers four cases with no else. Failure keeps only the exception's toString text as the
        // error.
        val state: UiState<Any> = when (val result = value as ResultState<*>) {
            is ResultState.Success -> { // Success
                UiState(data = result.data)
            }
            is ResultState.Loading -> { // Loading
                UiState(isLoading = true)
            }
            is ResultState.Error -> { // Error
                UiState(error = result.message)
            }
            is ResultState.Failure -> {
                UiState(error = result.exception.toString())
            }
        }
        model.loaderState.value = state
    }
}
