package tj.tcell.mytcell.presentation.wallet.identification

import androidx.lifecycle.ViewModel
import f2.MutableUiState
import ql.UiStateFactory
import vo.WalletRepository
import wl.AppPreference

class IdentificationViewModel(
    private val repository: WalletRepository,
    private val  model: String,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * Both values are snapshots taken at construction. Nothing in this class writes
     * verificationState or submitState.
     */
    val savedPhone = appPreference.getSavedPhone()
    val sessionToken = appPreference.getSessionToken()

    val verificationState: MutableUiState = UiStateFactory.create()
    val submitState: MutableUiState = UiStateFactory.create()

}
