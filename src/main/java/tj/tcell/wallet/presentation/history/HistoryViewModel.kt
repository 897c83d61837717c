package tj.tcell.wallet.presentation.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c90.GetHistoryUseCase
import cn.a_2
import d90.DeviceInfo
import kotlinx.coroutines.launch
import mp.x_2
import t2.j2_2
import t2.l2_2
import t90.UiState
import t90.formatDate
import tj.tcell.wallet.data.remote.model.history.HistoryModel
import tj.tcell.wallet.data.remote.model.history.HistoryRequestBody
import tj.tcell.wallet.data.remote.model.history.HistoryStatisticsModel
import tj.tcell.wallet.data.remote.model.history.HistoryStatisticsRequestBody
import v20.AppPreference
import x1.s3_2
import x1.u1_2
import z80.Resource
import java.time.LocalDate

/**
 * Keeps the transaction history and its statistics for one date window as UI state; both load once
 * on creation.
 */
@a_2
class HistoryViewModel @jp.a_2 constructor(
    private val getHistoryUseCase: GetHistoryUseCase,
    private val appPreference: AppPreference,
) : ViewModel() {

    private val historyStateHolder: u1_2<UiState<HistoryModel>> =
        s3_2.g(UiState<HistoryModel>(), null, 2, null)
    private val statisticsStateHolder: u1_2<UiState<HistoryStatisticsModel>> =
        s3_2.g(UiState<HistoryStatisticsModel>(), null, 2, null)

    var historyState: UiState<HistoryModel>
        get() = historyStateHolder.value
        /**
         * Only this class assigns the state. Callers read it through the getter, which reads the
         * holder's current value.
         */
        private set(value) {
            historyStateHolder.value = value
        }
    var statisticsState: UiState<HistoryStatisticsModel>
        get() = statisticsStateHolder.value
        private set(value) {
            statisticsStateHolder.value = value
        }

    val defaultColors = listOf(
        j2_2(j2_2.i()),
        j2_2(j2_2.h()),
        j2_2(j2_2.m()),
        j2_2(j2_2.f()),
        j2_2(j2_2.b()),
        j2_2(j2_2.c()),
        j2_2(l2_2.f(255, 165, 0, 0, 8, null)),
        j2_2(l2_2.f(255, 0, 255, 0, 8, null)),
        j2_2(l2_2.f(255, 0, 0, 0, 8, null))
    )

    val pastelColors = listOf(
        j2_2(l2_2.c(255, 171, 145, 255)),
        j2_2(l2_2.c(255, 204, 128, 255)),
        j2_2(l2_2.c(255, 245, 157, 255)),
        j2_2(l2_2.c(197, 225, 165, 255)),
        j2_2(l2_2.c(128, 203, 196, 255)),
        j2_2(l2_2.c(129, 212, 250, 255)),
        j2_2(l2_2.c(159, 168, 218, 255)),
        j2_2(l2_2.c(206, 147, 216, 255)),
        j2_2(l2_2.c(239, 154, 154, 255)),
        j2_2(l2_2.c(38, 166, 154, 255)),
    )

    /**
     * This is a getter, so it is computed again on every read and is not cached.
     */
    val derivedColors: List<j2_2>
        get() = x_2.l(defaultColors)

    /**
     * Both requests get the same start and end strings, so the list and the statistics cover one
     * window.
     */
    init {
        // Load the last 30 days on start
        val startDate = formatDate(LocalDate.now().minusDays(30))
        val endDate = formatDate(LocalDate.now())
        loadHistory(startDate, endDate)
        loadStatistics(startDate, endDate)
    }

    fun loadHistory(startDate: String, endDate: String) {
        val request = HistoryRequestBody(
            1,
            appPreference.getLanguageId().orEmpty(),
            appPreference.getUser()?.login.orEmpty(),
            appPreference.getUser()?.customerId.toString(),
            startDate,
            endDate,
            appPreference.getDeviceImei().orEmpty(),
            DeviceInfo.getModelName().orEmpty(),
            appPreference.getAndroidId().orEmpty(),
            appPreference.getAppVersion().orEmpty()
        )

        viewModelScope.launch {
            // Every emission replaces the whole state, so a Loading result drops the earlier data
            // or error. Each call starts its own collection, which ends when viewModelScope is
            // cancelled.
            getHistoryUseCase.getHistory(request).collect { result ->
                historyState = when (result) {
                    is Resource.Success -> UiState(result = result.data)
                    is Resource.Loading -> UiState(isLoading = true)
                    is Resource.Error -> UiState(error = result.message)
                    is Resource.Exception -> UiState(error = result.throwable.toString())
                }
            }
        }
    }

    /**
     * Same request fields as loadHistory, but this request is built inside the coroutine.
     */
    fun loadStatistics(startDate: String, endDate: String) {
        viewModelScope.launch {
            val request = HistoryStatisticsRequestBody(
                1,
                appPreference.getLanguageId().orEmpty(),
                appPreference.getUser()?.login.orEmpty(),
                appPreference.getUser()?.customerId.toString(),
                startDate,
                endDate,
                appPreference.getDeviceImei().orEmpty(),
                DeviceInfo.getModelName().orEmpty(),
                appPreference.getAndroidId().orEmpty(),
                appPreference.getAppVersion().orEmpty()
            )
            getHistoryUseCase.getHistoryStatistics(request).collect { result ->
                statisticsState = when (result) {
                    is Resource.Success -> UiState(result = result.data)
                    is Resource.Loading -> UiState(isLoading = true)
                    is Resource.Error -> UiState(error = result.message)
                    is Resource.Exception -> UiState(error = result.throwable.toString())
                }
            }
        }
    }

}
