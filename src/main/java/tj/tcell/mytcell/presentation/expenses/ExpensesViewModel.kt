package tj.tcell.mytcell.presentation.expenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import wl.AppPreference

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
}
