package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import wl.AppPreference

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
}
