/*
 * Fetches treasureSet for the stored msisdn and runs two coroutines side by side: one routes the
 * answer into success, error and laoding, and the other turns laoding on only when delayFlow fires
 * before any answer arrives. success and error are set only when a value comes, so each keeps its
 * last value.
 */
package tj.tcell.mytcell.presentation.treasure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.presentation.barakat.wheel.toUiState

@HiltViewModel
class TreasureSetViewModel @Inject constructor(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val laoding = UiStateFactory.create()
    val error = UiStateFactory.create()
    val success = UiStateFactory.create()

    private val phoneNumber = appPreference.msisdn()
    /**
     * Property initializers run in declaration order before init, so both values are set before
     * init launches the coroutines that read them.
     */
    private val delayFlow = createDelayFlow(400)

    init {
        viewModelScope.launch { fetchTreasureSet(phoneNumber) }
        viewModelScope.launch { observeDelay(delayFlow) }
    }

    /** What the chest of this number can buy into success, or the refusal into error. */
    private suspend fun fetchTreasureSet(phoneNumber: String) {
        repository.treasureSet(phoneNumber).collect {
            val state = it.toUiState()
            if (state.data != null) success.value = UiState(data = state.data)
            if (state.error != null) error.value = UiState(error = state.error)
            // fetchTreasureSet never turns loading on; it only clears laoding once a non-loading
            // state arrives, and observeDelay is the only code that switches it on.
            if (!state.isLoading) laoding.value = UiState()
        }
    }

    /** Shows loading once the delay has passed with no answer yet, so a quick answer shows none. */
    private suspend fun observeDelay(delay: Flow<Unit>) {
        delay.collect {
            if (success.value.data == null && error.value.error == null) laoding.value = UiState(isLoading = true)
        }
    }
}
