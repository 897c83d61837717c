/*
 * Shows the subscriber's services and lets the screen change one. On creation it loads the service
 * list, and changeService sends a change request built from a pack id and an action. Both requests
 * go through Flows.safeApiCall. Each Resource emission is mapped to a UiState: success carries
 * data, loading sets isLoading, error carries the message and an exception carries its toString
 * text. Each emission replaces the whole state, so a loading value drops earlier data and errors.
 */
package tj.tcell.mytcell.presentation.myservice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.utils.Flows
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.utils.Resource
import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.data.remote.model.myservice.ChangeServiceBody
import tj.tcell.mytcell.data.remote.model.myservice.MyServiceModel
import tj.tcell.core.state.UiState
import tj.tcell.core.preferences.AppPreference

@HiltViewModel
class MyServiceViewModel @Inject constructor(
    private val repository: DataRepository,
    appPreference: AppPreference,
) : ViewModel() {

    val serviceState = UiStateFactory.create<MyServiceModel>()

    val changeState =
        UiStateFactory.create<ModelResponseActivation>()

    init {
        viewModelScope.launch {
            loadServices(repository)
        }
    }

    /**
     * Each call starts its own coroutine, so calls made in quick succession run concurrently and
     * whichever emits last decides changeState. serviceState is not reloaded after a change.
     */
    fun changeService(packId: Int, action: Int) {
        viewModelScope.launch {
            // packId and action are sent as packID and action.
            val body = ChangeServiceBody(
                packID = packId,
                action = action
            )
            Flows.safeApiCall {
                repository.changeService(body)
            }.collect {
                // The when has no else branch and covers all four Resource cases. Adding a
                // Resource case stops this from compiling until it is mapped here and in
                // loadServices.
                changeState.value = when (it) {
                    is Resource.ResourceSuccess -> {
                        UiState(
                            data = it.data
                        )
                    }

                    is Resource.ResourceLoading -> {
                        UiState(
                            isLoading = true
                        )
                    }

                    is Resource.ResourceError -> {
                        UiState(
                            error = it.message
                        )
                    }

                    is Resource.ResourceException -> {
                        UiState(
                            error = it.exception.toString()
                        )
                    }
                }
            }
        }
    }

    /** Loads the subscriber's services and the ones that can be switched on. */
    private suspend fun loadServices(repository: DataRepository) {
        // This uses the same mapping as changeService, written as one-line branches; change both
        // together so the two states stay consistent.
        Flows.safeApiCall { repository.myServices() }.collect {
            serviceState.value = when (it) {
                is Resource.ResourceSuccess -> UiState(data = it.data)
                is Resource.ResourceLoading -> UiState(isLoading = true)
                is Resource.ResourceError -> UiState(error = it.message)
                is Resource.ResourceException -> UiState(error = it.exception.toString())
            }
        }
    }
}
