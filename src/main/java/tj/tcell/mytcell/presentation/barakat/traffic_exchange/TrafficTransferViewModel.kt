package tj.tcell.mytcell.presentation.barakat.traffic_exchange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ff.ApiFlow
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import wl.AppPreference

class TrafficTransferViewModel(
    val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {

    val _conditionsState = UiStateFactory.create<Conditions>()
    val _transferState = UiStateFactory.create<TrafficTransfer>()
    val _statusState = UiStateFactory.create<TransferStatusResponse>()

    /**
     * Construction starts the first conditions load, so the conditions state fills without the
     * screen calling getConditions.
     */
    init {
        viewModelScope.launch {
            getConditions()
        }
    }

    // Each result of the conditions request is published to the conditions state.
    fun getConditions() {
        // Each call launches its own collection, so repeated calls can overlap.
        viewModelScope.launch {
            ApiFlow.from { repository.fetchConditions() }.collect(ConditionsCollector(this@TrafficTransferViewModel))
        }
    }
}
