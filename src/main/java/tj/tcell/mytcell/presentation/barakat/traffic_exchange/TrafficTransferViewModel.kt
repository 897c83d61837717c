/*
 * Holds the traffic transfer screen's state and starts the conditions request as soon as the view
 * model is created. The request's results flow through ConditionsCollector, which writes into the
 * conditions state of this view model. The transfer and status states are only declared here and
 * are not written in this class.
 */
package tj.tcell.mytcell.presentation.barakat.traffic_exchange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.trafficConditin.TrafficConditionData
import tj.tcell.mytcell.data.remote.model.trafficTransfer.TrafficTransferData
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.utils.Flows

@HiltViewModel
class TrafficTransferViewModel @Inject constructor(
    val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {

    val _conditionsState = UiStateFactory.create<TrafficConditionData>()
    val _transferState = UiStateFactory.create<TrafficTransferData>()
    val _statusState = UiStateFactory.create<TrafficTransferData>()

    init {
        // getConditions launches its own coroutine, so this outer launch only starts it and
        // finishes at once.
        viewModelScope.launch {
            getConditions()
        }
    }

    // Each result of the conditions request is published to the conditions state.
    fun getConditions() {
        viewModelScope.launch {
            // The collector gets the view model itself and assigns _conditionsState from another
            // class, so that field must stay visible to ConditionsCollector.
            Flows.safeApiCall { repository.fetchConditions() }.collect(ConditionsCollector(this@TrafficTransferViewModel))
        }
    }
}
