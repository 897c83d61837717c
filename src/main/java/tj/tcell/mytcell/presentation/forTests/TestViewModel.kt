/*
 * Keeps a private test UI state along with the repository and preferences it was built with; it
 * loads nothing and exposes nothing.
 */
package tj.tcell.mytcell.presentation.forTests

import androidx.lifecycle.ViewModel
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.core.state.UiStateFactory
import tj.tcell.core.preferences.AppPreference

class TestViewModel(
    private val repository: DataRepository,
    private val appPreference: AppPreference
) : ViewModel() {

    private val testState = UiStateFactory.create()

}
