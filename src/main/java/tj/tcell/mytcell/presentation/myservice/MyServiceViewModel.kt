package tj.tcell.mytcell.presentation.myservice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ff.Flows
import jm.DataRepository
import kotlinx.coroutines.launch
import lp.Resource
import ql.UiStateFactory
import tj.tcell.mytcell.data.remote.model.myservice.ChangeServiceBody
import tp.UiState
import wl.AppPreference

class MyServiceViewModel(
    private val repository: DataRepository,
    appPreference: AppPreference,
) : ViewModel() {

    val serviceState = UiStateFactory.create()

    val changeState =
        UiStateFactory.create()

    init {
        viewModelScope.launch {
            loadServices(repository)
        }
    }

    fun changeService(packId: Int, action: Int) {
        // Each call starts its own coroutine. Calls that overlap all write changeState, and the
        // last emission wins.
        viewModelScope.launch {
            // packId and action are sent as packID and status.
            val body = ChangeServiceBody(
                packID = packId,
                status = action
            )
            Flows.safeApiCall {
                repository.changeService(body)
            }.collect {
                // Each emission replaces the whole state. Fields not set in a branch go back to
                // UiState's defaults, so Loading drops earlier data.
                changeState.value = when (it) {
                    is Resource.Success -> {
                        UiState(
                            data = it.data
                        )
                    }

                    is Resource.Loading -> {
                        UiState(
                            isLoading = true
                        )
                    }

                    is Resource.Error -> {
                        UiState(
                            error = it.message
                        )
                    }

                    is Resource.Failure -> {
                        // toString() gives the exception's class name plus its message, if any.
                        UiState(
                            error = it.exception.toString()
                        )
                    }
                }
            }
        }
    }
}
