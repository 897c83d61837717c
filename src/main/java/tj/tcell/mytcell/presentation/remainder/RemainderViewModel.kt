/*
 * Fetches remainder data through the repository as soon as the view model is created and exposes
 * it as Compose state that only this class can set. Each Resource emission from the flow replaces
 * remainderState with a new object holding just the loading flag, the data or the error.
 */
package tj.tcell.mytcell.presentation.remainder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.mytcell.presentation.state.RemainderState
import tj.tcell.mytcell.data.repository.ServiceRepository
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class RemainderViewModel @Inject constructor(
    private val treasureRepositoryImpl: ServiceRepository
) : ViewModel() {

    var remainderState by mutableStateOf(RemainderState())
        private set

    init {
        getRemainder()
    }

    fun getRemainder() {
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the view model is cleared.
            // Calling getRemainder again starts a second collection that writes to the same state.
            treasureRepositoryImpl.getRemainder().collect {
                when (it) {
                    is Resource.ResourceSuccess -> {
                        remainderState = RemainderState(data = it.data)
                    }
                    is Resource.ResourceLoading -> {
                        remainderState = RemainderState(isLoading = true)
                    }
                    is Resource.ResourceError -> {
                        remainderState = RemainderState(error = (it.message))
                    }
                    is Resource.ResourceException -> {
                        // Exceptions show up as their toString text in the same error field used
                        // for server messages.
                        remainderState = RemainderState(error = (it.exception.toString()))
                    }
                }
            }
        }
    }
}
