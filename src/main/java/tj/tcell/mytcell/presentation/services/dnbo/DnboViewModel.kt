/*
 * Keeps four UI states for a Dnbo screen. On creation it starts three jobs, each given this
 * instance. resetState clears only uiState.
 */
package tj.tcell.mytcell.presentation.services.dnbo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository

@HiltViewModel
class DnboViewModel @Inject constructor(
    val repository: DataRepository, val appPreference: AppPreference
) : ViewModel() {

    val dataState = UiStateFactory.createState()
    val statusState = UiStateFactory.createState()
    val optionsState = UiStateFactory.createState()
    val uiState = UiStateFactory.createState()

    /**
     * The three jobs are launched one after another without waiting, so the order of the lines
     * does not fix which job finishes first.
     */
    init {
        viewModelScope.launch(block = DnboDataJob(this))
        viewModelScope.launch(block = DnboStatusJob(this))
        viewModelScope.launch(block = DnboOptionsJob(this))
    }

    /**
     * Sets uiState back to a default UiState(). dataState, statusState and optionsState keep
     * whatever the jobs last wrote.
     */
    fun resetState() {
        uiState.value = UiState()
    }
}
