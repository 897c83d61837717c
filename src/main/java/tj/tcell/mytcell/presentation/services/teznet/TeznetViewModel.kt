/*
 * Holds five UI states for a Teznet screen. Of these, TeznetStateCollector writes loaderState.
 * Nothing loads on creation; getTeznetUserTrpl must be called to start the request.
 */
package tj.tcell.mytcell.presentation.services.teznet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiStateFactory
import tj.tcell.mytcell.data.repository.DataRepository
import tj.tcell.mytcell.data.repository.TeznetTrplRequest

@HiltViewModel
class TeznetViewModel @Inject constructor(
    val repository: DataRepository, appPreference: AppPreference
) : ViewModel() {

    val trplState = UiStateFactory.createState()
    val loaderState = UiStateFactory.createState()
    val dataState = UiStateFactory.createState()
    val errorState = UiStateFactory.createState()
    val uiState = UiStateFactory.createState()

    fun getTeznetUserTrpl() {
        viewModelScope.launch {
            // flow turns TeznetTrplRequest into a cold flow that runs when collect is called. Each
            // emission goes to TeznetStateCollector, and collection stops when viewModelScope is
            // cancelled.
            flow(TeznetTrplRequest(repository)).collect(TeznetStateCollector(this@TeznetViewModel))
        }
    }
}
