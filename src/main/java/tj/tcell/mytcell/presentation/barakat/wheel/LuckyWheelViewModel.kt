package tj.tcell.mytcell.presentation.barakat.wheel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import wl.AppPreference

class LuckyWheelViewModel(
    val repository: DataRepository,
    val appPreference: AppPreference
) : ViewModel() {

    val _spinningState = UiStateFactory.create<SpinResultData>()
    val _spinResultState = UiStateFactory.create<SpinResultData>()
    val _prizeListState = UiStateFactory.create<RemainingPrizes>()
    val _winnerState = UiStateFactory.create<List<Winner>>()
    val _errorState = UiStateFactory.create<String>()
    val _loadingState = UiStateFactory.create<Boolean>()
    /**
     * Read once from preferences at construction; later preference changes do not update these
     * states.
     */
    val _savedPoints = mutableStateOf(appPreference.getSavedPoints())
    val _savedSpins = mutableStateOf(appPreference.getSavedSpins())

    /**
     * The two loads run in separate coroutines, so neither waits on the other and their order is
     * not fixed.
     */
    init {
        viewModelScope.launch {
            loadSpinSales()
        }
        viewModelScope.launch {
            loadMyPoints()
        }
    }

    private suspend fun loadSpinSales() {
        // With no stored msisdn, return without sending a request.
        val msisdn =
            appPreference.getMsisdn() ?: return

        repository.getSpinSales(SpinRequest(msisdn))
    }

    private suspend fun loadMyPoints() {
        val msisdn =
            appPreference.getMsisdn() ?: return

        repository.getMyPoints(MyPointsRequest(msisdn))
    }
}
