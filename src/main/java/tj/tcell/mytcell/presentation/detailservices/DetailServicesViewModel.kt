/*
 * Drives a service detail screen through four Compose state holders: detail loading, activation,
 * deletion and reconnection. Each public action wraps an id in a DetailedServiceBody and launches
 * a coroutine in viewModelScope. That coroutine collects the repository's flow through a private
 * collector, which turns each Resource variant into a new state object and writes it back through
 * the matching setter. Loading the details starts at construction from the saved "id" argument,
 * and the screen reads results through the getters. Repeated calls launch separate collections
 * that write to the same holder, so whichever emits last decides what is shown.
 */
package tj.tcell.mytcell.presentation.detailservices

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import tj.tcell.mytcell.data.repository.ServiceRepository
import tj.tcell.mytcell.presentation.state.ActivateState
import tj.tcell.mytcell.presentation.state.DeleteState
import tj.tcell.mytcell.presentation.state.DetailedServiceState
import tj.tcell.mytcell.presentation.state.ReconnectState
import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.data.remote.model.detailservice.DetailedServiceBody
import tj.tcell.mytcell.data.remote.model.detailservice.ModelDetailedService
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class DetailServicesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val serviceRepositoryImpl: ServiceRepository
) : ViewModel() {
    /**
     * Each holder is replaced whole on every emission, never edited in place, so a Success state
     * carries only data and drops the isLoading or error values set by earlier emissions.
     */
    private val deleteState = mutableStateOf(DeleteState())
    private val reconnectState = mutableStateOf(ReconnectState())
    private val detailedServiceState = mutableStateOf(DetailedServiceState())
    private val activateState = mutableStateOf(ActivateState())

    init {
        // If the argument is absent, nothing loads until getDetailedService is called; a value
        // that is not a decimal integer makes toInt throw NumberFormatException during
        // construction.
        savedStateHandle.get<String>("id")?.let { id ->
            getDetailedService(id.toInt())
        }
    }

    /**
     * Reading these getters inside a composable subscribes it to the holder, so it recomposes
     * whenever a collector stores a new state.
     */
    fun getActivateState() = activateState.value
    fun setActivateState(value: ActivateState) { activateState.value = value }
    fun getDeleteState() = deleteState.value
    fun setDeleteState(value: DeleteState) { deleteState.value = value }
    fun getReconnectState() = reconnectState.value
    fun setReconnectState(value: ReconnectState) { reconnectState.value = value }

    fun getDetailedServiceState() = detailedServiceState.value
    fun setDetailedServiceState(value: DetailedServiceState) { detailedServiceState.value = value }

    /**
     * The coroutine is cancelled with viewModelScope, so collection stops when the ViewModel is
     * cleared.
     */
    fun activateService(serviceId: Int) {
        viewModelScope.launch {
            val serviceBody = DetailedServiceBody(serviceId)
            serviceRepositoryImpl.activate(serviceBody).collect(ActivationStateCollector(this@DetailServicesViewModel))
        }
    }

    /**
     * Uses the same request body and response model as activation but reports into the separate
     * delete holder.
     */
    fun deleteTariff(tariffId: Int) {
        viewModelScope.launch {
            val serviceBody = DetailedServiceBody(tariffId)
            serviceRepositoryImpl.delete(serviceBody).collect(DeleteStateCollector(this@DetailServicesViewModel))
        }
    }

    fun getDetailedService(tariffId: Int) {
        viewModelScope.launch {
            val serviceBody = DetailedServiceBody(tariffId)
            serviceRepositoryImpl.getDetailedService(serviceBody).collect(DetailedServiceStateCollector(this@DetailServicesViewModel))
        }
    }

    fun reconnectTariff(tariffId: Int) {
        viewModelScope.launch {
            val serviceBody = DetailedServiceBody(tariffId)
            serviceRepositoryImpl.reconnect(serviceBody).collect(ReconnectStateCollector(this@DetailServicesViewModel))
        }
    }

    /**
     * Maps ResourceSuccess to data, ResourceLoading to isLoading and both failure kinds to error
     * text; a ResourceException is stored as the exception's toString, which includes its class
     * name along with any message.
     */
    private class ActivationStateCollector(
        private val viewModel: DetailServicesViewModel
    ) : FlowCollector<Resource<ModelResponseActivation>> {
        override suspend fun emit(value: Resource<ModelResponseActivation>) {
            viewModel.setActivateState(when (value) {
                is Resource.ResourceSuccess -> ActivateState(data = value.data)
                is Resource.ResourceLoading -> ActivateState(isLoading = true)
                is Resource.ResourceError -> ActivateState(error = (value.message))
                is Resource.ResourceException -> ActivateState(error = value.exception.toString())
            })
            // Runs after the setter, so it logs the state that was just stored.
            Log.e("TAG", "activateUIState: ${viewModel.getActivateState()}")
        }
    }

    private class DeleteStateCollector(
        private val viewModel: DetailServicesViewModel
    ) : FlowCollector<Resource<ModelResponseActivation>> {
        override suspend fun emit(value: Resource<ModelResponseActivation>) {
            // Runs before the setter, so it logs the state left by the previous emission, or the
            // initial DeleteState on the first one.
            Log.e("TAG", "deleteTariff: ${viewModel.getDeleteState()}", )
            viewModel.setDeleteState(when (value) {
                is Resource.ResourceSuccess -> DeleteState(data = value.data)
                is Resource.ResourceLoading -> DeleteState(isLoading = true)
                is Resource.ResourceError -> DeleteState(error = value.message)
                is Resource.ResourceException -> DeleteState(error = value.exception.toString())
            })
        }
    }

    /**
     * Fills the holder whose value the init block's request produces, so the screen's main content
     * comes from this mapping.
     */
    private class DetailedServiceStateCollector(
        private val viewModel: DetailServicesViewModel
    ) : FlowCollector<Resource<ModelDetailedService>> {
        override suspend fun emit(value: Resource<ModelDetailedService>) {
            viewModel.setDetailedServiceState(when (value) {
                is Resource.ResourceSuccess -> DetailedServiceState(data = (value.data))
                is Resource.ResourceLoading -> DetailedServiceState(isLoading = true)
                is Resource.ResourceError -> DetailedServiceState(error = (value.message))
                is Resource.ResourceException -> DetailedServiceState(error = value.exception.toString())
            })
        }
    }

    private class ReconnectStateCollector(
        private val viewModel: DetailServicesViewModel
    ) : FlowCollector<Resource<ModelResponseActivation>> {
        override suspend fun emit(value: Resource<ModelResponseActivation>) {
            // As in the delete collector, this logs the value held before the current emission is
            // applied.
            Log.e("TAG", "reconnectService: ${viewModel.getReconnectState()}", )
            viewModel.setReconnectState(when (value) {
                is Resource.ResourceSuccess -> ReconnectState(data = value.data)
                is Resource.ResourceLoading -> ReconnectState(isLoading = true)
                is Resource.ResourceError -> ReconnectState(error = (value.message))
                is Resource.ResourceException -> ReconnectState(error = value.exception.toString())
            })
        }
    }



}
