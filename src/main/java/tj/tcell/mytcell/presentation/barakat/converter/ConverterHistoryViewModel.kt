/*
 * Loads the converter history once, from init, and mirrors each emission of the repository flow
 * into isHistoryLoading as data, a loading flag or an error text.
 */
package tj.tcell.mytcell.presentation.barakat.converter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.core.state.UiState
import tj.tcell.core.state.mutableUiStateOf
import tj.tcell.mytcell.data.repository.ConverterRepository
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class ConverterHistoryViewModel @Inject constructor(
     val historyRepository: ConverterRepository
) : ViewModel() {
    val isHistoryLoading = mutableUiStateOf<Any>()

    init {
        viewModelScope.launch {
            loadHistory()
        }
    }

    /**
     * Both failure kinds end up in the single error field; an exception is reduced to its toString
     * text.
     */
    private suspend fun loadHistory() {
        historyRepository.getHistory().collect { result ->
            isHistoryLoading.value = when (result) {
                is Resource.ResourceSuccess -> UiState(data = result.data)
                is Resource.ResourceLoading -> UiState(isLoading = true)
                is Resource.ResourceError -> UiState(error = result.message)
                is Resource.ResourceException -> UiState(error = result.exception.toString())
            }
        }
    }
}
