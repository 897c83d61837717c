/*
 * Exposes four public state holders made by UiStateFactory for the annual-packages screen: a
 * loading flag, an error message, the loaded AnnualPackagesModel and a ConnectTariffModel result.
 */
package tj.tcell.mytcell.presentation.annualpackages

import androidx.lifecycle.ViewModel
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.data.remote.model.annualpackages.AnnualPackagesModel
import tj.tcell.mytcell.data.remote.model.tariff.ConnectTariffModel

class AnnualPackagesViewModel(
    private val repository: DataRepository
) : ViewModel() {

    val loadingState = UiStateFactory.create<Boolean>()
    val errorState = UiStateFactory.create<String>()
    val dataState = UiStateFactory.create<AnnualPackagesModel>()
    val resultState = UiStateFactory.create<ConnectTariffModel>()
}
