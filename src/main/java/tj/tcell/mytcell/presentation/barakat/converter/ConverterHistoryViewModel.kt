package tj.tcell.mytcell.presentation.barakat.converter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.ConverterRepository
import stateutil.mutableUiStateOf

class ConverterHistoryViewModel(
     val historyRepository: ConverterRepository
) : ViewModel() {
    val isHistoryLoading = mutableUiStateOf<Any>()

    /**
     * Loads history once, when the view model is created. The load is cancelled with
     * viewModelScope.
     */
    init {
        viewModelScope.launch {
            loadHistory()
        }
    }

    private suspend fun loadHistory() {
    }
}
