package tj.tcell.mytcell.presentation.services.teznet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ff.d_2
import kotlinx.coroutines.launch
import preference.AppPreference
import repository.DataRepository
import repository.TeznetTrplRequest
import uistate.UiStateFactory

class TeznetViewModel constructor(
    val repository: DataRepository, appPreference: AppPreference
) : ViewModel() {

    val trplState = UiStateFactory.createState()
    val loaderState = UiStateFactory.createState()
    val dataState = UiStateFactory.createState()
    val errorState = UiStateFactory.createState()
    val uiState = UiStateFactory.createState()

    /**
     * Not called from init, so nothing loads until this runs; each call starts a new collection
     * whose emissions all go to loaderState.
     */
    fun getTeznetUserTrpl() {
        viewModelScope.launch {
            d_2.a(TeznetTrplRequest(repository, null)).collect(TeznetStateCollector(this@TeznetViewModel))
        }
    }
}
