package tj.tcell.mytcell.presentation.forTests

import androidx.lifecycle.ViewModel
import jm.DataRepository
import ql.UiStateFactory
import wl.AppPreference

class TestViewModel(
    private val repository: DataRepository,
    private val appPreference: AppPreference
) : ViewModel() {

    /**
     * Private, so no screen can observe this state.
     */
    private val testState = UiStateFactory.create()

}
