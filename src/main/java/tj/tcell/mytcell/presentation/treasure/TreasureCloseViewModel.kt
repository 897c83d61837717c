package tj.tcell.mytcell.presentation.treasure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory

class TreasureCloseViewModel(private val repository: DataRepository) : ViewModel() {
    val laoding = UiStateFactory.create()
    val error = UiStateFactory.create()

    init {
        // Closing runs once, on creation, and viewModelScope cancels it if the view model is
        // cleared.
        viewModelScope.launch {
            closeTreasure()
        }
    }

    /** Its body was lost in the first commit. */
    private suspend fun closeTreasure() {
    }
}
