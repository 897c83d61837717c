/*
 * Fetches the user's lucky wheel points once, when the view model is created, and exposes each
 * result, from loading to success or error, through the points state. Unlike LuckyWheelViewModel,
 * this request reads no phone number from preferences before it starts.
 */
package tj.tcell.mytcell.presentation.barakat.wheel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.remote.model.barakat.wheel.points.PointsLuckyWheelModel
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.utils.Flows

@HiltViewModel
class PointsLuckyWheelViewModel @Inject constructor(
    val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val _pointsState = UiStateFactory.create<PointsLuckyWheelModel>()

    init {
        viewModelScope.launch {
            loadPoints()
        }
    }

    private suspend fun loadPoints() {
        // The class has no refresh method, so the points load again only when a new instance of
        // this view model is created.
        Flows.safeApiCall { repository.getPoints() }.collect { _pointsState.value = it.toUiState() }
    }
}
