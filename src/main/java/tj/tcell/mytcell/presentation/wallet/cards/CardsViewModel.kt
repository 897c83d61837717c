/*
 * Holds card screen state: phone number, token, language and region are read from AppPreference
 * once at construction, so later preference changes do not reach these fields.
 */
package tj.tcell.mytcell.presentation.wallet.cards

import androidx.lifecycle.ViewModel
import ql.UiStateFactory
import vo.CardsRepository
import wl.AppPreference

class CardsViewModel(
    private val repository: CardsRepository,
    val model: String,
    val appPreference: AppPreference
) : ViewModel() {
    val phoneNumber: String = appPreference.phoneNumber()
    val token: String = appPreference.token()
    val language: String = appPreference.language()
    val region: String = appPreference.region()

    val laoding = UiStateFactory.create()
    val error = UiStateFactory.create()
}
