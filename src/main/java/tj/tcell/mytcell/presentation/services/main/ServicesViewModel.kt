package tj.tcell.mytcell.presentation.services.main

import androidx.lifecycle.ViewModel
import dk.a1_2
import myservices.MyServicesRepository
import preference.AppPreference
import repository.DataRepository
import uistate.UiStateFactory

class ServicesViewModel(
    val repository: DataRepository, appPreference: AppPreference, serviceRepo: MyServicesRepository
) : ViewModel() {

    val servicesState = UiStateFactory.createState()
    val bannerState = UiStateFactory.createState()

    init {
        // These states are created but not kept
        UiStateFactory.createState()
        g1.a_2.s(false)
        UiStateFactory.createState()
        UiStateFactory.createState()
        UiStateFactory.createState()
        // The saved tab, category and filter are read from appPreference once, at construction;
        // later changes to them are not read here.
        a1_2.b(g1.a_2.s(appPreference.getServicesTab()))
        g1.a_2.s(appPreference.getServicesCategory())
        g1.a_2.s(appPreference.getServicesFilter())
    }
}
