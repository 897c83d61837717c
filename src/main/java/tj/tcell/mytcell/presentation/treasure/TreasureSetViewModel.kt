package tj.tcell.mytcell.presentation.treasure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory

class TreasureSetViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val laoding = UiStateFactory.create()
    val error = UiStateFactory.create()
    val success = UiStateFactory.create()

    /**
     * Read once at construction, so a later change in preferences is not picked up.
     */
    private val phoneNumber = appPreference.msisdn()
    private val delayFlow = mutableStateOf(400)

    init {
        // The two coroutines run independently, and the delay flow does not wait for the fetch to
        // finish.
        viewModelScope.launch { fetchTreasureSet(phoneNumber) }
        viewModelScope.launch { observeDelay(delayFlow) }
    }

    /** Its body was lost in the first commit. */
    private suspend fun fetchTreasureSet(phoneNumber: String) {
    }

    /** Its body was lost in the first commit. */
    private suspend fun observeDelay(delay: MutableState<Int>) {
    }
}
