/*
 * Fetches the subscriber's expenses once, when the view model is created, and stores each value
 * the repository flow emits in expensesState for the screen to observe. The collection runs on
 * viewModelScope and is cancelled with it.
 */
package tj.tcell.mytcell.presentation.expenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.expenses.ExpensesModel

@HiltViewModel
class ExpensesViewModel @Inject constructor(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val expensesState = UiStateFactory.create<List<ExpensesModel>>()

    init {
        viewModelScope.launch {
            loadExpenses(repository)
        }
    }

    /** What the subscriber spent: calls, SMS and sessions, and what was paid for. */
    private suspend fun loadExpenses(repository: DataRepository) {
        // A flow that emits several times overwrites the list each time, and only the latest is
        // kept.
        repository.getExpenses().collect { expensesState.value = it }
    }
}
