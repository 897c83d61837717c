package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory

class AvailableTariffViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val loading = UiStateFactory.create()
    val error = UiStateFactory.create()

    init {
        // Loading only starts when a tariff id was passed in
        val id = savedStateHandle.get<String>("id")
        if (id != null) {
            // A non-numeric id throws NumberFormatException here, before any coroutine is
            // launched.
            val tariffId = id.toInt()
            // The load is tied to viewModelScope, so clearing the view model cancels it.
            viewModelScope.launch {
                loadAvailableTariff(tariffId)
            }
        }
    }

    /** Its body was lost in the first commit. */
    private suspend fun loadAvailableTariff(tariffId: Int) {
    }
}
