package tj.tcell.mytcell.presentation.detalization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import g1.StateHolder
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import wl.AppPreference

class DetalizationViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val balanceState = UiStateFactory.create()
    val detailsState = UiStateFactory.create()
    val historyState = UiStateFactory.create()
    val delayState = StateHolder.create(400)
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

}
