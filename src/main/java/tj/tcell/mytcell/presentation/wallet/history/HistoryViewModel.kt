/*
 * Holds the history screen's inputs, read from AppPreference, and one historyState written by
 * HistoryStateObserver; getWalletHistory starts the repository flow and passes every emission to
 * that observer.
 */
package tj.tcell.mytcell.presentation.wallet.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import f2.MutableUiState
import kotlinx.coroutines.launch
import ql.UiStateFactory
import tj.tcell.mytcell.presentation.wallet.data.remote.model.paymentHistory.GetPaymentHistoryBody
import vo.WalletRepository
import wl.AppPreference

class HistoryViewModel(
    private val repository: WalletRepository,
    private val model: String,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * These are read once at construction, so later preference changes are not seen by this
     * instance.
     */
    val savedPhone = appPreference.getSavedPhone()
    val sessionToken = appPreference.getSessionToken()
    val customerId = appPreference.getCustomerId()
    val language = appPreference.getLanguageCode()

    val historyState: MutableUiState = UiStateFactory.create()


    fun getWalletHistory(body: GetPaymentHistoryBody) {
        // Each call launches its own collection, cancelled when the view model is cleared;
        // overlapping calls both write historyState, so the last emission wins.
        viewModelScope.launch {
            repository.loadPaymentHistory(body)
                .collect(HistoryStateObserver(this@HistoryViewModel))
        }
    }

}
