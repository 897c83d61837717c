package tj.tcell.mytcell.presentation.wallet.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import f2.MutableUiState
import kotlinx.coroutines.launch
import ql.UiStateFactory
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment.GetWalletPaymentBody
import vo.WalletRepository
import wl.AppPreference

class PaymentsViewModel(
    private val repository: WalletRepository,
    private val model: String,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * These are snapshots taken at construction and are never refreshed by this class.
     */
    val savedPhone = appPreference.getSavedPhone()
    val customerId = appPreference.getCustomerId()
    val sessionToken = appPreference.getSessionToken()
    val language = appPreference.getLanguage()

    val paymentsState: MutableUiState = UiStateFactory.create()
    val detailsState: MutableUiState = UiStateFactory.create()
    val refundState: MutableUiState = UiStateFactory.create()
    val cancelState: MutableUiState = UiStateFactory.create()
    val statusState: MutableUiState = UiStateFactory.create()


    /**
     * Each call launches a separate collector in viewModelScope, which is cancelled with the
     * ViewModel. Results pass through PaymentsStateObserver.
     */
    fun walletPayment(body: GetWalletPaymentBody) {
        viewModelScope.launch {
            repository.loadWalletPayment(body)
                .collect(PaymentsStateObserver(this@PaymentsViewModel))
        }
    }

}
