package tj.tcell.mytcell.presentation.fly.ticketing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory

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

}
