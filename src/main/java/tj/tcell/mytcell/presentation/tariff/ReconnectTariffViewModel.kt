/*
 * A ViewModel that takes a data repository, app preferences and saved state at construction and
 * exposes no properties or methods of its own.
 */
package tj.tcell.mytcell.presentation.tariff

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory

class ReconnectTariffViewModel(
    repository: DataRepository,
    appPreference: AppPreference,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    init {
        UiStateFactory.create()
    }
}
