/*
 * Loads the tariff list when the ViewModel is created: init launches loadAllTariffs in
 * viewModelScope, which collects the repository flow and splits each emitted state in two, with
 * data and loading flag going to laoding and the error alone going to error.
 */
package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.mytariff.AvailableTariff

@HiltViewModel
class AllTariffViewModel @Inject constructor(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val laoding = UiStateFactory.create<List<AvailableTariff>>()
    val error = UiStateFactory.create()

    init {
        viewModelScope.launch {
            loadAllTariffs()
        }
    }

    /** Every tariff, the subscriber's own among them: laoding holds the load and the list, error its failure. */
    private suspend fun loadAllTariffs() {
        repository.getAllTariffs().collect {
            // Both holders are overwritten on every emission, so an error from one emission is
            // cleared by the next emission that carries none.
            laoding.value = it.copy(error = null)
            error.value = UiState(error = it.error)
        }
    }
}
