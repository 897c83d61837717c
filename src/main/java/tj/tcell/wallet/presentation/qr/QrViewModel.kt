package tj.tcell.wallet.presentation.qr

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import device.DeviceInfo
import domain.GetHistoryUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import preference.AppPreference
import tj.tcell.wallet.data.remote.model.qr.QrInfoBody
import tj.tcell.wallet.data.remote.model.qr.QrInfoModel
import ui.UiState

@HiltViewModel
class QrViewModel @Inject constructor(
    private val getHistoryUseCase: GetHistoryUseCase,
    private val appPreference: AppPreference
) : ViewModel() {

    private val state: MutableState<UiState<QrInfoModel>> = mutableStateOf(UiState())

    /**
     * Any missing preference or device id is sent as an empty string, so the request is never
     * blocked locally.
     */
    fun getQrInfo(qrHash: String) {
        // The body is built once per call, so later preference changes do not affect a request
        // already launched.
        val body = QrInfoBody(
            appPreference.getUser()?.phoneNumber ?: "",
            1,
            appPreference.getUser()?.id.toString(),
            appPreference.getToken() ?: "",
            appPreference.getLanguage() ?: "",
            DeviceInfo.getDeviceId() ?: "",
            appPreference.getAppVersion() ?: "",
            appPreference.getDeviceName() ?: "",
            qrHash
        )

        // Cancelled with the view model. Overlapping scans collect side by side, and whichever
        // emits last sets the state.
        viewModelScope.launch {
            getHistoryUseCase.getQrInfo(body)
                .collect(QrStateCollector(this@QrViewModel))
        }
    }

    fun clearState() {
        // Builds a new UiState, so the loading flag and error return to their defaults along with
        // data.
        setState(UiState(data = null))
    }

    fun getState(): UiState<QrInfoModel> {
        return state.value
    }

    fun setState(newState: UiState<QrInfoModel>) {
        state.value = newState
    }
}
