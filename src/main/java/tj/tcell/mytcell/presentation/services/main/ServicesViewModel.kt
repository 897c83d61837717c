/*
 * Exposes servicesState and bannerState, both built by UiStateFactory. The class has no Hilt
 * annotation or @Inject constructor, so whoever creates it must pass all three dependencies.
 * During init it reads the saved services tab, category and filter from AppPreference.
 */
package tj.tcell.mytcell.presentation.services.main

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.data.repository.MyServicesRepository

/**
 * Only repository is kept as a property. appPreference and serviceRepo are plain parameters, so
 * they can be used only during initialisation.
 */
class ServicesViewModel(
    val repository: DataRepository, appPreference: AppPreference, serviceRepo: MyServicesRepository
) : ViewModel() {

    val servicesState = UiStateFactory.createState()
    val bannerState = UiStateFactory.createState()

    init {
        // These states are created but not kept
        UiStateFactory.createState()
        mutableStateOf(false)
        UiStateFactory.createState()
        UiStateFactory.createState()
        UiStateFactory.createState()
        MutableStateFlow(mutableStateOf(appPreference.getServicesTab()))
        mutableStateOf(appPreference.getServicesCategory())
        mutableStateOf(appPreference.getServicesFilter())
    }
}
