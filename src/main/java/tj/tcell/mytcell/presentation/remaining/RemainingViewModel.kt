package tj.tcell.mytcell.presentation.remaining

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import preference.AppPreference
import remaining.RemainingLoadJob
import repository.DataRepository
import uistate.UiStateFactory

class RemainingViewModel constructor(
    val repository: DataRepository, appPreference: AppPreference, savedStateHandle: SavedStateHandle
) : ViewModel() {

    val remainingState = UiStateFactory.createState()
    val pendingState = UiStateFactory.createState()

    init {
        // Loading starts as soon as the view model is built and is cancelled when viewModelScope
        // is cleared.
        viewModelScope.launch(block = RemainingLoadJob(this, null))
    }
}
