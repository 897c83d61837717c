/*
 * Turns each Resource emitted by the conditions request into a UiState and writes it straight into
 * the view model's conditions state. Every emission replaces the previous state, including the
 * loading one.
 */
package tj.tcell.mytcell.presentation.barakat.traffic_exchange

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.data.remote.model.trafficConditin.TrafficConditionData
import tj.tcell.mytcell.utils.Resource

class ConditionsCollector(private val model: TrafficTransferViewModel) : FlowCollector<Resource<TrafficConditionData>> {
    override suspend fun emit(value: Resource<TrafficConditionData>) {
        val state: UiState<TrafficConditionData> = when (value) {
            is Resource.ResourceSuccess -> UiState(
                data = value.data
            )
            is Resource.ResourceError -> UiState(error = value.message)
            is Resource.ResourceException -> UiState(error = value.exception.toString())
            is Resource.ResourceLoading -> UiState(isLoading = true)
        }
        model._conditionsState.value = state
    }
}
