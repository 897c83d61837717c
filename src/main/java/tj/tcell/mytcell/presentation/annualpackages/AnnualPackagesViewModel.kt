package tj.tcell.mytcell.presentation.annualpackages

import androidx.lifecycle.ViewModel
import factory.UiStateFactory
import repository.DataRepository
import tj.tcell.mytcell.data.remote.model.tariff.ConnectTariffModel

/**
 * Loading, error, package list and connect result are separate states the screen observes.
 */
class AnnualPackagesViewModel(
    private val repository: DataRepository
) : ViewModel() {

    val loadingState = UiStateFactory.create<Boolean>()
    val errorState = UiStateFactory.create<String>()
    val dataState = UiStateFactory.create<PacksCodesModel>()
    val resultState = UiStateFactory.create<ConnectTariffModel>()
}
