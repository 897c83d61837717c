package tj.tcell.mytcell.presentation.barakat.traffic_exchange

import kotlinx.coroutines.flow.FlowCollector
import lp.Resource
import tp.UiState

class ConditionsCollector(private val model: TrafficTransferViewModel) : FlowCollector<Resource<Conditions>> {
    override suspend fun emit(value: Resource<Conditions>) {
        // Each case builds a new state without copying the previous one; an exception becomes
        // error text through toString.
        val state: UiState<Conditions> = when (value) {
            is Resource.Success -> UiState(
                data = value.data
            )
            is Resource.Error -> UiState(error = value.message)
            is Resource.Exception -> UiState(error = value.throwable.toString())
            is Resource.Loading -> UiState(isLoading = true)
        }
        model._conditionsState.value = state
    }
}
