/*
 * Loads one tariff picked by navigation: init reads the "id" argument from SavedStateHandle and,
 * when it is present, launches loadAvailableTariff, which splits each state the repository emits
 * into loading (data and flag, error cleared) and error (error only).
 */
package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.SavedStateHandle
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
class AvailableTariffViewModel @Inject constructor(
    private val repository: DataRepository,
    appPreference: AppPreference,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val loading = UiStateFactory.create<AvailableTariff>()
    val error = UiStateFactory.create()

    init {
        // Loading only starts when a tariff id was passed in
        val id = savedStateHandle.get<String>("id")
        if (id != null) {
            // The id arrives as text and must parse as an Int; otherwise toInt throws
            // NumberFormatException during construction. With no id, both holders keep the initial
            // state UiStateFactory gave them.
            val tariffId = id.toInt()
            viewModelScope.launch {
                loadAvailableTariff(tariffId)
            }
        }
    }

    /** The tariff tariffId: loading holds the load and the tariff, error its failure (an unknown id). */
    private suspend fun loadAvailableTariff(tariffId: Int) {
        repository.getAvailableTariff(tariffId).collect {
            loading.value = it.copy(error = null)
            error.value = UiState(error = it.error)
        }
    }
}
