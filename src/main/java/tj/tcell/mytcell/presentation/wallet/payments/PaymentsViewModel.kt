/*
 * Holds payments screen inputs read once from AppPreference and five separate states, each from
 * UiStateFactory.create(); in this class only walletPayment feeds a state, writing paymentsState
 * through PaymentsStateObserver.
 */
package tj.tcell.mytcell.presentation.wallet.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment.GetWalletPaymentBody
import tj.tcell.mytcell.presentation.wallet.data.repository.WalletRepository
import tj.tcell.core.preferences.AppPreference

class PaymentsViewModel(
    private val repository: WalletRepository,
    private val model: String,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * These are snapshots taken at construction, so a phone or token saved later is not reflected
     * here.
     */
    val savedPhone = appPreference.getSavedPhone()
    val customerId = appPreference.getCustomerId()
    val sessionToken = appPreference.getSessionToken()
    val language = appPreference.getLanguage()

    val paymentsState: MutableState<UiState<Any>> = UiStateFactory.create()
    val detailsState: MutableState<UiState<Any>> = UiStateFactory.create()
    val refundState: MutableState<UiState<Any>> = UiStateFactory.create()
    val cancelState: MutableState<UiState<Any>> = UiStateFactory.create()
    val statusState: MutableState<UiState<Any>> = UiStateFactory.create()


    /**
     * Every call launches a new collection in viewModelScope, cancelled when the view model is
     * cleared; concurrent calls interleave their writes to paymentsState.
     */
    fun walletPayment(body: GetWalletPaymentBody) {
        viewModelScope.launch {
            repository.loadWalletPayment(body)
                .collect(PaymentsStateObserver(this@PaymentsViewModel))
        }
    }

}
