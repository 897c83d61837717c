/*
 * Keeps options and status UI states for a start screen and runs StartLoadJob, first from init and
 * again on each call to loadStart.
 */
package tj.tcell.mytcell.presentation.services.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository

@HiltViewModel
class StartViewModel @Inject constructor(
    val repository: DataRepository, val appPreference: AppPreference
) : ViewModel() {

    val optionsState = UiStateFactory.createState()
    val statusState = UiStateFactory.createState()

    init {
        loadStart()
    }

    /**
     * Each call launches a new job with this instance and 0. Earlier jobs are not cancelled, so
     * repeated calls can run side by side.
     */
    fun loadStart() {
        viewModelScope.launch(block = StartLoadJob(this, 0))
    }
}
