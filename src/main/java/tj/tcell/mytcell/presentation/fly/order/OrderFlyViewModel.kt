/*
 * Loads the subscriber's flight orders as soon as the view model is created. Each emitted value is
 * converted with toUiState and then stored in orderState on viewModelScope, so the load stops when
 * the view model is cleared.
 */
package tj.tcell.mytcell.presentation.fly.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tj.tcell.mytcell.data.repository.MyServicesRepository
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.presentation.barakat.wheel.toUiState

@HiltViewModel
class OrderFlyViewModel @Inject constructor(
    private val repository: DataRepository,
    myServicesRepository: MyServicesRepository
) : ViewModel() {
    val statusState =
        UiStateFactory.create()

    val orderState = UiStateFactory.create()

    init {
        viewModelScope.launch {
            loadOrder(repository)
        }
    }

    /** The subscriber's flight orders. */
    private suspend fun loadOrder(repository: DataRepository) {
        // Observers of orderState receive the converted value, not the raw emission, and each
        // emission replaces the previous one.
        repository.flyOrders().collect { orderState.value = it.toUiState() }
    }
}
