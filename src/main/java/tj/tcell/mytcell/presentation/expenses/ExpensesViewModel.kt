package tj.tcell.mytcell.presentation.expenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory

class ExpensesViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val expensesState = UiStateFactory.create()

    init {
        // Loading starts when the ViewModel is built. It is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            loadExpenses(repository)
        }
    }

    /** Its body was lost in the first commit. */
    private suspend fun loadExpenses(repository: DataRepository) {
    }
}
