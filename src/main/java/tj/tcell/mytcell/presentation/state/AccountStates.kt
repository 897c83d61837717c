/*
 * Value holders that account screens publish for each call: the answer, whether the call is
 * running, and the error text. Each is an immutable data class with all fields optional, so the
 * no-argument instance means idle with nothing loaded, and updates make a new instance with copy,
 * compared by value.
 */
package tj.tcell.mytcell.presentation.state

import okhttp3.ResponseBody
import tj.tcell.mytcell.data.remote.addpackage.AddPackageModel
import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.data.remote.model.detailservice.ModelDetailedService
import tj.tcell.mytcell.data.remote.model.detailtariff.ActivateTariffModel
import tj.tcell.mytcell.data.remote.model.detailtariff.DetailTariffModel
import tj.tcell.mytcell.data.remote.model.detalization.orders.QueueModel
import tj.tcell.mytcell.data.remote.model.karaoke.KaraokeModel
import tj.tcell.mytcell.data.remote.model.mytariff.ModelMyTariff
import tj.tcell.mytcell.data.remote.model.remainder.RemainderModel
import tj.tcell.mytcell.data.remote.model.tariff.reconnect.ReconnectTariffModel
import tj.tcell.mytcell.presentation.detalization.queue.QueueUploadModel

// The screen states of the account view models: the answer, whether the call runs, or its error text.

data class MyTariffState(val data: ModelMyTariff? = null, val isLoading: Boolean = false, val error: String? = null)

data class ReconnectTariffState(val data: ReconnectTariffModel? = null, val isLoading: Boolean = false, val error: String? = null)

data class DetailTariffState(val data: DetailTariffModel? = null, val isLoading: Boolean = false, val error: String? = null)

data class ActivateTariffState(val data: ActivateTariffModel? = null, val isLoading: Boolean = false, val error: String? = null)

data class DetailedServiceState(val data: ModelDetailedService? = null, val isLoading: Boolean = false, val error: String? = null)

data class ActivateState(val data: ModelResponseActivation? = null, val isLoading: Boolean = false, val error: String? = null)

/**
 * Activation, deletion and reconnection all carry the same ModelResponseActivation answer type.
 */
data class DeleteState(val data: ModelResponseActivation? = null, val isLoading: Boolean = false, val error: String? = null)

data class ReconnectState(val data: ModelResponseActivation? = null, val isLoading: Boolean = false, val error: String? = null)

data class RemainderState(val data: RemainderModel? = null, val isLoading: Boolean = false, val error: String? = null)

/**
 * This one names its flag loading, not isLoading, so code shared with the other states cannot read
 * it by the same name.
 */
data class AddPackageState(val data: AddPackageModel? = null, val loading: Boolean = false, val error: String? = null)

data class QueueState(val data: QueueModel? = null, val isLoading: Boolean = false, val error: String? = null)

data class UploadState(val data: QueueUploadModel? = null, val isLoading: Boolean = false, val error: String? = null)

/**
 * Holds the raw response body; its content can be read only once and must be closed after use.
 */
data class DownloadState(val data: ResponseBody? = null, val isLoading: Boolean = false, val error: String? = null)

/**
 * Karaoke and activation states use m-prefixed names for the same three roles.
 */
data class KaraokeState(val mKaraoke: KaraokeModel? = null, val mLoading: Boolean = false, val mError: String? = null)

data class ActivationState(
    val mResponseActivation: ModelResponseActivation? = null,
    val mLoading: Boolean = false,
    val mError: String? = null
)
