/*
 * Holds the state for a remaining screen: one typed state for RemainingModel and one untyped
 * pending state, both made by UiStateFactory. Loading starts once, on creation, through
 * RemainingLoadJob.
 */
package tj.tcell.mytcell.presentation.remaining

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.remaining.RemainingModel
import tj.tcell.mytcell.data.repository.DataRepository

@HiltViewModel
class RemainingViewModel @Inject constructor(
    val repository: DataRepository, appPreference: AppPreference, savedStateHandle: SavedStateHandle
) : ViewModel() {

    val remainingState = UiStateFactory.create<RemainingModel>()
    val pendingState = UiStateFactory.createState()

    init {
        // RemainingLoadJob gets this instance and null, and runs in viewModelScope, so it is
        // cancelled when the view model is cleared.
        viewModelScope.launch(block = RemainingLoadJob(this, null))
    }
}
