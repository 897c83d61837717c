package tj.tcell.mytcell.presentation.fly.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cm.MyServicesRepository
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory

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

}
