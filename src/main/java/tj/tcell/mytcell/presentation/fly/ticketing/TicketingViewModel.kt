package tj.tcell.mytcell.presentation.fly.ticketing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory

class TicketingViewModel(
    private val repository: DataRepository
) : ViewModel() {
    val ticketState = UiStateFactory.create()
    val statusState =
        UiStateFactory.create()

    init {
        // The ticket loads once, on construction. It is cancelled with the ViewModel.
        viewModelScope.launch {
            loadTicket(repository)
        }
    }

    /** Its body was lost in the first commit. */
    private suspend fun loadTicket(repository: DataRepository) {
    }
}
