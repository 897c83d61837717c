/*
 * Holds wallet screen inputs read once from AppPreference and three screen states;
 * walletInfo(body) feeds walletInfoState through WalletInfoObserver, which reaches AppPreference
 * through this view model's public property.
 */
package tj.tcell.mytcell.presentation.wallet.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signIn.SignInBody
import tj.tcell.mytcell.presentation.wallet.data.remote.model.walletInfo.WalletInfoData
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.presentation.wallet.data.repository.WalletRepository
import tj.tcell.core.preferences.AppPreference

class WalletViewModel(
    private val repository: WalletRepository,
    private val model: String,
    val appPreference: AppPreference
) : ViewModel() {
    val savedPhone = appPreference.getSavedPhone()
    val sessionToken = appPreference.getSessionToken()
    val customerId = appPreference.getCustomerId()
    val isRegistered = appPreference.isRegistered()
    val language = appPreference.getLanguage()

    val walletInfoState: MutableState<UiState<Any>> = UiStateFactory.create()
    val paymentState: MutableState<UiState<Any>> = UiStateFactory.create()
    val logoutState: MutableState<UiState<Any>> = UiStateFactory.create()

    /**
     * Taken once at construction; as a plain var, changing it here does not touch the stored
     * preference.
     */
    var isFirstLaunch = appPreference.isFirstLaunch()

    /**
     * The cast is unchecked because of type erasure, so a state holding other data fails only
     * where its data is used as WalletInfoData.
     */
    @Suppress("UNCHECKED_CAST")
    val walletInfo: UiState<WalletInfoData>
        get() = walletInfoState.value as UiState<WalletInfoData>

    fun walletInfo(body: SignInBody) {
        viewModelScope.launch {
            repository.loadWalletInfo(body)
                .collect(WalletInfoObserver(this@WalletViewModel))
        }
    }
}
