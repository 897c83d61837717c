package tj.tcell.mytcell.presentation.treasure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import g1.createDelayFlow
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import wl.AppPreference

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
    private val delayFlow = createDelayFlow(400)

    init {
        // The two coroutines run independently, and the delay flow does not wait for the fetch to
        // finish.
        viewModelScope.launch { fetchTreasureSet(phoneNumber) }
        viewModelScope.launch { observeDelay(delayFlow) }
    }
}
