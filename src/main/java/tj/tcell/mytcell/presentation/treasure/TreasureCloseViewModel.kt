package tj.tcell.mytcell.presentation.treasure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory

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

}
