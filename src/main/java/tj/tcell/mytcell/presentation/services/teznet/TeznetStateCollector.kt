package tj.tcell.mytcell.presentation.services.teznet

import kotlinx.coroutines.flow.FlowCollector
import model.UiState
import result.ResultState

class TeznetStateCollector<T>(private val model: TeznetViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value is cast to ResultState; any other type throws ClassCastException.
        val state = when (val result = value as ResultState<*>) {
            is ResultState.Success -> { // Success
                UiState(data = result.data)
            }
            is ResultState.Loading -> { // Loading
                UiState(true)
            }
            is ResultState.Error -> { // Error
                UiState(errorData = result.message)
            }
            is ResultState.Failure -> {
                UiState(errorData = result.cause.toString())
            }
        }
        // All four outcomes, data and errors included, are written to loaderState.
        model.loaderState.value = state
    }
}
