/*
 * Loads the lucky wheel's spin sales and the user's points when the view model is created, each
 * through its own request on the view model scope. Both requests need the phone number stored in
 * AppPreference. Without that number, neither request runs and both states keep their initial
 * values. Saved points and spins are read from preferences into Compose state only once, at
 * construction.
 */
package tj.tcell.mytcell.presentation.barakat.wheel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.barakat.packageb.BodyBarakatPackage
import tj.tcell.mytcell.data.remote.model.barakat.wheel.gifthistory.PrizHistory
import tj.tcell.mytcell.data.remote.model.barakat.wheel.points.PointsLuckyWheelModel
import tj.tcell.mytcell.data.remote.model.barakat.wheel.spin.SpinWheelModel
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.utils.Flows

@HiltViewModel
class LuckyWheelViewModel @Inject constructor(
    val repository: DataRepository,
    val appPreference: AppPreference
) : ViewModel() {

    val _spinningState = UiStateFactory.create<SpinWheelModel>()
    val _spinResultState = UiStateFactory.create<SpinWheelModel>()
    val _prizeListState = UiStateFactory.create<PointsLuckyWheelModel>()
    val _winnerState = UiStateFactory.create<List<PrizHistory>>()
    val _errorState = UiStateFactory.create<String>()
    val _loadingState = UiStateFactory.create<Boolean>()
    val _savedPoints = mutableStateOf(appPreference.getSavedPoints())
    val _savedSpins = mutableStateOf(appPreference.getSavedSpins())

    init {
        // The two loads run in separate coroutines, so they proceed concurrently and a slow
        // response to one does not delay the other.
        viewModelScope.launch {
            loadSpinSales()
        }
        viewModelScope.launch {
            loadMyPoints()
        }
    }

    private suspend fun loadSpinSales() {
        // A missing number returns early and changes no state.
        val msisdn =
            appPreference.getMsisdn() ?: return

        // Every emission of the call, from loading through success or error, overwrites the spin
        // result state through toUiState.
        Flows.safeApiCall { repository.getSpinSales(BodyBarakatPackage(msisdn)) }
            .collect { _spinResultState.value = it.toUiState() }
    }

    private suspend fun loadMyPoints() {
        val msisdn =
            appPreference.getMsisdn() ?: return

        // The points response is stored in the prize list state, which is typed
        // PointsLuckyWheelModel.
        Flows.safeApiCall { repository.getMyPoints(BodyBarakatPackage(msisdn)) }
            .collect { _prizeListState.value = it.toUiState() }
    }
}
