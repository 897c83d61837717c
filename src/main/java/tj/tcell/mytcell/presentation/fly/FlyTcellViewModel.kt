/*
 * Holds seven UI state objects for the flight flow and refreshes the app preferences on creation.
 * It loads no data itself, so each state keeps the initial value UiStateFactory.create gives it
 * until it is set elsewhere.
 */
package tj.tcell.mytcell.presentation.fly

import androidx.lifecycle.ViewModel
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository

class FlyTcellViewModel(
    private val repository: DataRepository,
    private val appPreference: AppPreference
) : ViewModel() {

    val orderState = UiStateFactory.create()
    val ticketState = UiStateFactory.create()
    val priceState = UiStateFactory.create()
    val tariffState = UiStateFactory.create()
    val balanceState = UiStateFactory.create()
    val statusState = UiStateFactory.create()
    val resultState = UiStateFactory.create()

    init {
        UiStateFactory.create()
        appPreference.refresh()
    }

}
