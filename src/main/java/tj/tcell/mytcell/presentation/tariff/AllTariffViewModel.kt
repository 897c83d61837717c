package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tj.tcell.mytcell.data.repository.DataRepository
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory

class AllTariffViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference
) : ViewModel() {
    val laoding = UiStateFactory.create()
    val error = UiStateFactory.create()

    init {
        // Loading starts as soon as the view model is created and is cancelled when it is cleared.
        viewModelScope.launch {
            loadAllTariffs()
        }
    }

    /** Its body was lost in the first commit. */
    private suspend fun loadAllTariffs() {
    }
}
