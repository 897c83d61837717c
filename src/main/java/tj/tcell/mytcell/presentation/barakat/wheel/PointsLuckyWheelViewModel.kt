package tj.tcell.mytcell.presentation.barakat.wheel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import wl.AppPreference

class PointsLuckyWheelViewModel(
    val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val _pointsState = UiStateFactory.create<MyPointsResponse>()

    /**
     * Points load once, when the view model is created; this request takes no msisdn argument.
     */
    init {
        viewModelScope.launch {
            loadPoints()
        }
    }

    private suspend fun loadPoints() {
        repository.getPoints()
    }
}
