/*
 * Sends a delete request for a bima policy and exposes its progress as Compose state. Unlike the
 * list and calc ViewModels, nothing runs on creation, and state keeps a default DeleteRequestState
 * until deleteRequest is called. That call wraps the policy number and status in a request body
 * and collects the repository flow in viewModelScope. Each emission replaces the whole state.
 */
package tj.tcell.mytcell.presentation.bima.inforequest

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.data.repository.BimaRepository
import tj.tcell.mytcell.presentation.bima.DeleteRequestState
import tj.tcell.mytcell.data.remote.model.bima.request.BodyDeleteRequestBima
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class DeleteRequestBimaViewModel @Inject constructor(
    private val bimaRepositoryImpl: BimaRepository,
    savedStateHandle: SavedStateHandle,
    private val appPreference: AppPreference
) : ViewModel() {

    private val _state = mutableStateOf(DeleteRequestState())
    val state: DeleteRequestState
        get() = _state.value

    /**
     * Neither argument is checked, so empty strings go into the request body unchanged.
     */
    fun deleteRequest(policyNum: String, status: String){
        viewModelScope.launch {

           val deleteRequest = BodyDeleteRequestBima(
               policyNumber = policyNum,
               status = status
           )

            // Collection is tied to viewModelScope, so clearing the ViewModel cancels it. Repeated
            // calls run in parallel.
            bimaRepositoryImpl.deleteRequest(deleteRequest).collect {result ->
                when(result){
                    is Resource.ResourceSuccess -> {
                        // Success stores the response with the other fields at their defaults,
                        // which clears any earlier error.
                        _state.value = DeleteRequestState(deleteRequestBima = result.data)
                    }

                    is Resource.ResourceError -> {
                        _state.value = DeleteRequestState(isError = result.message)
                    }

                    is Resource.ResourceLoading -> {
                        _state.value = DeleteRequestState(isLoading = true)
                    }

                    is Resource.ResourceException -> {
                        // Exceptions reach the UI as their toString text in isError, the same
                        // field used for server error messages.
                        _state.value = DeleteRequestState(isError = result.exception.toString())
                    }

                }
            }
        }
    }
}
