package tj.tcell.mytcell.presentation.services.dnbo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dnbo.DnboDataJob
import dnbo.DnboOptionsJob
import dnbo.DnboStatusJob
import kotlinx.coroutines.launch
import model.UiState
import preference.AppPreference
import repository.DataRepository
import uistate.UiStateFactory

class DnboViewModel(
    val repository: DataRepository, val appPreference: AppPreference
) : ViewModel() {

    val dataState = UiStateFactory.createState()
    val statusState = UiStateFactory.createState()
    val optionsState = UiStateFactory.createState()
    val uiState = UiStateFactory.createState()

    init {
        // The three loads run as separate coroutines, so they overlap and may finish in any order.
        viewModelScope.launch(block = DnboDataJob(this, null))
        viewModelScope.launch(block = DnboStatusJob(this, null))
        viewModelScope.launch(block = DnboOptionsJob(this, null))
    }

    fun resetState() {
        // Puts uiState back to a default UiState.
        uiState.value = UiState()
    }
}
