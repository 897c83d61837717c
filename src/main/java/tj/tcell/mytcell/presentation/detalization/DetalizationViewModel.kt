/*
 * Loads the detalization screen's data on creation: the balance, this month's detalization and the
 * history of ordered reports. Each load collects a repository flow into its own UI state in a
 * separate coroutine on viewModelScope, so the three run concurrently, finish in any order and
 * stop when the view model is cleared.
 */
package tj.tcell.mytcell.presentation.detalization

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.detalization.History
import tj.tcell.mytcell.data.remote.model.balance.UserBalanceModel
import tj.tcell.mytcell.data.remote.model.detalization.DetalizationModel

@HiltViewModel
class DetalizationViewModel @Inject constructor(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val balanceState = UiStateFactory.create<UserBalanceModel>()
    val detailsState = UiStateFactory.create<DetalizationModel>()
    val historyState = UiStateFactory.create<List<History>>()
    val delayState = mutableStateOf(400)
    val items = ArrayList<Any>()
    val errorState = UiStateFactory.create()
    val loadState = UiStateFactory.create()

    init {
        // Separate launches matter because collect suspends until its flow completes; in one
        // coroutine each load would wait for the previous flow to end.
        viewModelScope.launch {
            loadBalance(repository)
        }
        viewModelScope.launch {
            loadDetails(repository)
        }
        viewModelScope.launch {
            loadHistory(repository)
        }

    }

    /** The balance and quota. */
    private suspend fun loadBalance(repository: DataRepository) {
        // Each emission replaces the state, so the last value emitted is what the screen shows.
        repository.getBalance().collect { balanceState.value = it }
    }

    /** This month's detalization, with the years a report may be ordered for and its price. */
    private suspend fun loadDetails(repository: DataRepository) {
        repository.getDetalization().collect { detailsState.value = it }
    }

    /** The reports ordered and what each cost. */
    private suspend fun loadHistory(repository: DataRepository) {
        repository.getDetalizationHistory().collect { historyState.value = it }
    }
}
