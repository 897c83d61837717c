/*
 * Holds the QR scanner screen's data: the user's phone, email and language id, and four private
 * state holders.
 */
package tj.tcell.mytcell.presentation.wallet.qrScanner

import androidx.lifecycle.ViewModel
import ql.UiStateFactory
import vo.WalletRepository
import wl.AppPreference

class QrViewModel(
    private val repository: WalletRepository,
    private val model: String,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * These are read once, when the view model is built, so later changes to the preferences are
     * not seen here.
     */
    private val phone = appPreference.phone()
    private val email = appPreference.email()
    private val languageId = appPreference.languageId()





    private val scanState =
        UiStateFactory.create<Any?>()

    private val resultState =
        UiStateFactory.create<Any?>()

    private val actionState =
        UiStateFactory.create<Any?>()

    private val errorState =
        UiStateFactory.create<Any?>()

}
