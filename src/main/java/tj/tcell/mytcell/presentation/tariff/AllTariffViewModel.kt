package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jm.DataRepository
import kotlinx.coroutines.launch
import ql.UiStateFactory
import wl.AppPreference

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
}
