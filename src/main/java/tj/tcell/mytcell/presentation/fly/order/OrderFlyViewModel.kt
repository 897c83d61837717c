package tj.tcell.mytcell.presentation.fly.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tj.tcell.mytcell.data.repository.MyServicesRepository
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory

class OrderFlyViewModel(
    private val repository: DataRepository,
    myServicesRepository: MyServicesRepository
) : ViewModel() {
    val statusState =
        UiStateFactory.create()

    val orderState = UiStateFactory.create()

    init {
        // The order loads once, on construction. statusState is not touched here.
        viewModelScope.launch {
            loadOrder(repository)
        }
    }

    /** Its body was lost in the first commit. */
    private suspend fun loadOrder(repository: DataRepository) {
    }
}
