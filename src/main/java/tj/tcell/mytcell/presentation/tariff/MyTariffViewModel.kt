/*
 * Loads the result of getMyTariff once, at creation: init launches loadMyTariff in viewModelScope,
 * which copies each emission of the repository flow into two holders.
 */
package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import tj.tcell.core.state.UiState
import wl.AppPreference

class MyTariffViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val loading = UiStateFactory.create()
    val error = UiStateFactory.create()

    init {
        viewModelScope.launch {
            loadMyTariff()
        }
    }

    /** The subscriber's own tariff: loading holds the load and the answer, error its failure. */
    private suspend fun loadMyTariff() {
        repository.getMyTariff().collect {
            // UiState is built positionally from data and isLoading only, so loading never carries
            // an error; error receives just the error, replacing the previous one on each
            // emission.
            loading.value = UiState(it.data, it.isLoading)
            error.value = UiState(error = it.error)
        }
    }
}
