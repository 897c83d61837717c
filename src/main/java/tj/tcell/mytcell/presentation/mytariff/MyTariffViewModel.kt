/*
 * Fetches tariff data from the repository when the view model is created, and reconnects a tariff
 * on request. Each result is exposed as Compose-observable state. Both methods collect a
 * repository flow in viewModelScope, so collection stops when the view model is cleared. Each
 * Resource emission replaces the matching state with a new object, and the screen recomposes on
 * every change.
 */
package tj.tcell.mytcell.presentation.mytariff

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.mytcell.presentation.state.ReconnectTariffState
import tj.tcell.mytcell.data.repository.ServiceRepository
import tj.tcell.mytcell.presentation.state.MyTariffState
import tj.tcell.mytcell.data.remote.model.detailservice.DetailedServiceBody
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class MyTariffViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val serviceRepositoryImpl: ServiceRepository
) : ViewModel() {
    /**
     * Observable by Compose and replaced whole on each emission rather than copied, so a Loading
     * emission drops any data or error shown before it.
     */
    var myTariffState by mutableStateOf(MyTariffState())

    var reconnectTariffState by mutableStateOf(ReconnectTariffState())
        private set

    init {
        // Starts the first fetch as soon as Hilt builds the view model. Calling getMyTariff again
        // starts another collection alongside any that is still running, and both write to the
        // same state.
        getMyTariff()
    }

    fun getMyTariff() {
        viewModelScope.launch {
            serviceRepositoryImpl.getMyTariff().collect {
                // Logs the state held before this emission is applied
                Log.e("TAG", "getMyTariff: " + myTariffState)
                // Each Resource case builds a fresh state with only one argument passed, so no
                // field carries over from an earlier emission.
                when (it) {
                    is Resource.ResourceSuccess -> {
                        myTariffState = MyTariffState(data = it.data)
                    }
                    is Resource.ResourceLoading -> {
                        myTariffState = MyTariffState(isLoading = true)
                    }
                    is Resource.ResourceError -> {
                        myTariffState = MyTariffState(error = (it.message))
                    }
                    is Resource.ResourceException -> {
                        // Exceptions use the same error field as server messages, via the
                        // exception's toString, which gives its class name and message.
                        myTariffState = MyTariffState(error = (it.exception.toString()))
                    }
                }
            }
        }
    }

    fun reconnectTariff(tariffId: Int) {
        viewModelScope.launch {
            // The tariff id is wrapped in the request body that the repository sends. Only this
            // method can change reconnectTariffState, because its setter is private.
            val body = DetailedServiceBody(tariffId)
            serviceRepositoryImpl.reconnectTariff(body).collect {
                // Logs the state held before this emission is applied
                Log.e("TAG", "reconnectTariff: " + reconnectTariffState)
                when (it) {
                    is Resource.ResourceSuccess -> {
                        reconnectTariffState = ReconnectTariffState(data = it.data)
                    }
                    is Resource.ResourceLoading -> {
                        reconnectTariffState = ReconnectTariffState(isLoading = true)
                    }
                    is Resource.ResourceError -> {
                        reconnectTariffState = ReconnectTariffState(error = (it.message))
                    }
                    is Resource.ResourceException -> {
                        reconnectTariffState = ReconnectTariffState(error = (it.exception.toString()))
                    }
                }
            }
        }
    }
}
