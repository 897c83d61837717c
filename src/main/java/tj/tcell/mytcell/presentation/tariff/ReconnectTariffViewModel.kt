package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import jm.DataRepository
import ql.UiStateFactory
import wl.AppPreference

/**
 * Constructor parameters are not kept as properties, so they are only reachable during init.
 */
class ReconnectTariffViewModel(
    repository: DataRepository,
    appPreference: AppPreference,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    init {
        UiStateFactory.create()
    }
}
