package tj.tcell.mytcell.presentation.remaining

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository

class RemainingViewModel constructor(
    val repository: DataRepository, appPreference: AppPreference, savedStateHandle: SavedStateHandle
) : ViewModel() {

    val remainingState = UiStateFactory.createState()
    val pendingState = UiStateFactory.createState()

    init {
        // Loading starts as soon as the view model is built and is cancelled when viewModelScope
        // is cleared.
        viewModelScope.launch {
            // RemainingLoadJob: its body was lost in the first commit.
        }
    }
}
