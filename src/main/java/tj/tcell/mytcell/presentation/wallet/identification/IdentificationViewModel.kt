/*
 * Reads the saved phone and session token once at construction and holds two independent states,
 * one for verification and one for submission, each from UiStateFactory.create(); nothing in this
 * class writes them.
 */
package tj.tcell.mytcell.presentation.wallet.identification

import androidx.lifecycle.ViewModel
import androidx.compose.runtime.MutableState
import tj.tcell.core.state.UiStateFactory
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.presentation.wallet.data.repository.WalletRepository
import tj.tcell.core.preferences.AppPreference

class IdentificationViewModel(
    private val repository: WalletRepository,
    private val  model: String,
    private val appPreference: AppPreference
) : ViewModel() {

    val savedPhone = appPreference.getSavedPhone()
    val sessionToken = appPreference.getSessionToken()

    val verificationState: MutableState<UiState<Any>> = UiStateFactory.create()
    val submitState: MutableState<UiState<Any>> = UiStateFactory.create()

}
