package tj.tcell.mytcell.presentation.detalization

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory

class DetalizationViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val balanceState = UiStateFactory.create()
    val detailsState = UiStateFactory.create()
    val historyState = UiStateFactory.create()
    val delayState = mutableStateOf(400)
    /**
     * A plain list: changes to it are not emitted to observers.
     */
    val items = ArrayList<Any>()
    val errorState = UiStateFactory.create()
    val loadState = UiStateFactory.create()

    init {
        viewModelScope.launch {
            // The three loads run concurrently and finish in any order. Each writes its own state,
            // so none waits for another.
            loadBalance(repository)
        }
        viewModelScope.launch {
            loadDetails(repository)
        }
        // viewModelScope uses a SupervisorJob, so a failing history load does not cancel the
        // balance or details loads.
        viewModelScope.launch {
            loadHistory(repository)
        }

    }

    /** Its body was lost in the first commit. */
    private suspend fun loadBalance(repository: DataRepository) {
    }

    /** Its body was lost in the first commit. */
    private suspend fun loadDetails(repository: DataRepository) {
    }

    /** Its body was lost in the first commit. */
    private suspend fun loadHistory(repository: DataRepository) {
    }
}
