package tj.tcell.mytcell.presentation.services.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository

class StartViewModel(
    val repository: DataRepository, val appPreference: AppPreference
) : ViewModel() {

    val optionsState = UiStateFactory.createState()
    val statusState = UiStateFactory.createState()

    init {
        loadStart()
    }

    /**
     * Runs from init and can be called again; each call launches a new job and leaves any earlier
     * one running.
     */
    fun loadStart() {
        viewModelScope.launch {
            // StartLoadJob: its body was lost in the first commit.
        }
    }
}
