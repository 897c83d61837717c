/*
 * Fetches the payment systems a flight ticket can be paid with when the view model is created.
 * Each emission is mapped through toUiState into ticketState, in one coroutine on viewModelScope
 * that is cancelled with it.
 */
package tj.tcell.mytcell.presentation.fly.ticketing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.presentation.barakat.wheel.toUiState

@HiltViewModel
class TicketingViewModel @Inject constructor(
    private val repository: DataRepository
) : ViewModel() {
    val ticketState = UiStateFactory.create()
    val statusState =
        UiStateFactory.create()

    init {
        viewModelScope.launch {
            loadTicket(repository)
        }
    }

    /** The payment systems a ticket can be paid with. */
    private suspend fun loadTicket(repository: DataRepository) {
        // With several emissions only the last one stays in ticketState.
        repository.flyTicketing().collect { ticketState.value = it.toUiState() }
    }
}
