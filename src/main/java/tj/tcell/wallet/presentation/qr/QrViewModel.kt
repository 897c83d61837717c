/*
 * Hilt view model that fetches information for a scanned QR hash and exposes the result as Compose
 * state. getQrInfo builds a QrInfoBody from the stored user, token and device id, then collects
 * GetHistoryUseCase.getQrInfo in viewModelScope. QrStateCollector writes each emission back
 * through setState, and clearState resets the state to a data-null UiState.
 */
package tj.tcell.wallet.presentation.qr

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.wallet.data.remote.model.qr.QrInfoBody
import tj.tcell.wallet.data.remote.model.qr.QrInfoModel
import tj.tcell.wallet.domain.usecase.GetHistoryUseCase
import tj.tcell.wallet.util.DeviceInfo

@HiltViewModel
class QrViewModel @Inject constructor(
    private val getHistoryUseCase: GetHistoryUseCase,
    private val appPreference: AppPreference
) : ViewModel() {

    private val state: MutableState<UiState<QrInfoModel>> = mutableStateOf(UiState())

    fun getQrInfo(qrHash: String) {
        // The arguments are positional. A missing user or token falls back to an empty string
        // instead of failing, and the device id is passed in two positions.
        val body = QrInfoBody(
            appPreference.getUser()?.msisdn ?: "",
            1,
            appPreference.getUser()?.code.orEmpty(),
            appPreference.getToken() ?: "",
            appPreference.getDeviceId(),
            DeviceInfo.deviceModel(),
            appPreference.getDeviceId(),
            appPreference.getUser()?.customerId.orEmpty(),
            qrHash
        )

        // The result reaches state asynchronously, after this method has returned, and each call
        // starts a separate collection.
        viewModelScope.launch {
            getHistoryUseCase.getQrInfo(body)
                .collect(QrStateCollector(this@QrViewModel))
        }
    }

    fun clearState() {
        setState(UiState(data = null))
    }

    fun getState(): UiState<QrInfoModel> {
        return state.value
    }

    fun setState(newState: UiState<QrInfoModel>) {
        state.value = newState
    }
}
