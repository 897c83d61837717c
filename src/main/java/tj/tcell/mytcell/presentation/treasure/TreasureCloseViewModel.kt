/*
 * Sends the close request once, at creation, and reports it through laoding and error; a reply
 * that arrives successfully can still be reported as an error, depending on its result code.
 */
package tj.tcell.mytcell.presentation.treasure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiState
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.presentation.barakat.wheel.toUiState
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class TreasureCloseViewModel @Inject constructor(private val repository: DataRepository) : ViewModel() {
    val laoding = UiStateFactory.create()
    val error = UiStateFactory.create()

    init {
        viewModelScope.launch {
            closeTreasure()
        }
    }

    /** Closes the chest: laoding holds the answer, error the refusal (a chest already closed). */
    private suspend fun closeTreasure() {
        repository.closeTreasure().collect {
            // Example: a ResourceSuccess with resultCode 0 goes through toUiState unchanged; with
            // resultCode 3 it becomes a UiState whose error is resultMsg, so its data is dropped
            // and the screen shows the message.
            val state: UiState<*> = if (it is Resource.ResourceSuccess && it.data.resultCode != 0) {
                UiState<Any>(error = it.data.resultMsg)
            } else {
                it.toUiState()
            }
            laoding.value = UiState(data = state.data, isLoading = state.isLoading)
            error.value = UiState(error = state.error)
        }
    }
}
