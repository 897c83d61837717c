/*
 * Holds the state for the wallet history screen. On creation it loads both the transaction list
 * and the statistics for the 30 days ending today. Each load runs in viewModelScope, collects a
 * flow of Resource values from GetHistoryUseCase and turns each one into a new UiState. Both
 * states are backed by Compose MutableState holders, so composables that read them recompose on
 * every emission, and only this class can write them.
 */
package tj.tcell.wallet.presentation.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.utils.Resource
import tj.tcell.wallet.data.remote.model.history.HistoryModel
import tj.tcell.wallet.data.remote.model.history.HistoryRequestBody
import tj.tcell.wallet.data.remote.model.history.HistoryStatisticsModel
import tj.tcell.wallet.data.remote.model.history.HistoryStatisticsRequestBody
import tj.tcell.wallet.domain.usecase.GetHistoryUseCase
import tj.tcell.wallet.util.DeviceInfo
import tj.tcell.wallet.util.formatDate
import java.time.LocalDate

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val getHistoryUseCase: GetHistoryUseCase,
    private val appPreference: AppPreference,
) : ViewModel() {

    /**
     * Compose state holder; the public property below reads through it, so Compose tracks those
     * reads.
     */
    private val historyStateHolder: MutableState<UiState<HistoryModel>> =
        mutableStateOf(UiState<HistoryModel>())
    private val statisticsStateHolder: MutableState<UiState<HistoryStatisticsModel>> =
        mutableStateOf(UiState<HistoryStatisticsModel>())

    var historyState: UiState<HistoryModel>
        get() = historyStateHolder.value
        /**
         * The setter is private, so only the collectors in this class replace the state.
         */
        private set(value) {
            historyStateHolder.value = value
        }
    var statisticsState: UiState<HistoryStatisticsModel>
        get() = statisticsStateHolder.value
        private set(value) {
            statisticsStateHolder.value = value
        }

    /**
     * Nine colours; derivedColors returns them in reverse order.
     */
    val defaultColors = listOf(
        Color.Blue,
        Color.Green,
        Color.Yellow,
        Color.Cyan,
        Color.DarkGray,
        Color.Gray,
        Color(255, 165, 0),
        Color(255, 0, 255),
        Color(255, 0, 0)
    )

    /**
     * Ten fully opaque colours, each given as red, green, blue and alpha values with alpha 255.
     */
    val pastelColors = listOf(
        Color(255, 171, 145, 255),
        Color(255, 204, 128, 255),
        Color(255, 245, 157, 255),
        Color(197, 225, 165, 255),
        Color(128, 203, 196, 255),
        Color(129, 212, 250, 255),
        Color(159, 168, 218, 255),
        Color(206, 147, 216, 255),
        Color(239, 154, 154, 255),
        Color(38, 166, 154, 255),
    )

    /**
     * The list is rebuilt on every read, so each access returns a new list, for example with
     * Color(255, 0, 0) first and Color.Blue last.
     */
    val derivedColors: List<Color>
        get() = defaultColors.reversed()

    init {
        // Load the last 30 days on start
        val startDate = formatDate(LocalDate.now().minusDays(30))
        val endDate = formatDate(LocalDate.now())
        // Both loads are launched at once, so the order of these two calls does not decide which
        // one finishes first.
        loadHistory(startDate, endDate)
        loadStatistics(startDate, endDate)
    }

    fun loadHistory(startDate: String, endDate: String) {
        // A missing token or user field is sent as an empty string through orEmpty rather than
        // throwing, and the device id is passed in two positions.
        val request = HistoryRequestBody(
            1,
            appPreference.getToken().orEmpty(),
            appPreference.getUser()?.msisdn.orEmpty(),
            appPreference.getUser()?.code.orEmpty(),
            startDate,
            endDate,
            appPreference.getDeviceId(),
            DeviceInfo.deviceModel(),
            appPreference.getDeviceId(),
            appPreference.getUser()?.customerId.orEmpty()
        )

        viewModelScope.launch {
            // Each emission replaces the whole state, so a loading or error result drops data
            // shown earlier. Calling this again starts another collector whose writes can
            // interleave with the first. Collection stops when viewModelScope is cancelled.
            getHistoryUseCase.getHistory(request).collect { result ->
                historyState = when (result) {
                    is Resource.ResourceSuccess -> UiState(data = result.data)
                    is Resource.ResourceLoading -> UiState(isLoading = true)
                    is Resource.ResourceError -> UiState(error = result.message)
                    is Resource.ResourceException -> UiState(error = result.exception.toString())
                }
            }
        }
    }

    fun loadStatistics(startDate: String, endDate: String) {
        viewModelScope.launch {
            // Unlike loadHistory, the request is built inside the coroutine, with the same fields
            // and empty-string fallbacks.
            val request = HistoryStatisticsRequestBody(
                1,
                appPreference.getToken().orEmpty(),
                appPreference.getUser()?.msisdn.orEmpty(),
                appPreference.getUser()?.code.orEmpty(),
                startDate,
                endDate,
                appPreference.getDeviceId(),
                DeviceInfo.deviceModel(),
                appPreference.getDeviceId(),
                appPreference.getUser()?.customerId.orEmpty()
            )
            // Same mapping as for history; the exception case stores the exception's toString text
            // as the error.
            getHistoryUseCase.getHistoryStatistics(request).collect { result ->
                statisticsState = when (result) {
                    is Resource.ResourceSuccess -> UiState(data = result.data)
                    is Resource.ResourceLoading -> UiState(isLoading = true)
                    is Resource.ResourceError -> UiState(error = result.message)
                    is Resource.ResourceException -> UiState(error = result.exception.toString())
                }
            }
        }
    }

}
