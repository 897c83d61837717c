/*
 * Loads one tariff's details as soon as the view model is created, using the tariff and service
 * ids from the saved navigation arguments, and lets the screen activate a tariff. Both operations
 * collect a repository flow of Resource values. Each emission replaces a Compose-observed state
 * object wholesale, so the new state holds only loading, data or error.
 */
package tj.tcell.mytcell.presentation.detailtariff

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

import tj.tcell.mytcell.data.repository.ServiceRepository

import tj.tcell.mytcell.presentation.state.ActivateTariffState
import tj.tcell.mytcell.presentation.state.DetailTariffState

import tj.tcell.mytcell.data.remote.model.detailtariff.ActivateTariffBody
import tj.tcell.mytcell.utils.Resource

@HiltViewModel
class DetailTariffViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val serviceRepositoryImpl: ServiceRepository
) : ViewModel() {

    /**
     * Only getDetailTariff assigns this, once per emission of its flow.
     */
    var detailTariffState by mutableStateOf(DetailTariffState())
    var activateTariffState by mutableStateOf(ActivateTariffState())
        private set

    init {
        val tariffId = savedStateHandle.get<String>("idtariff")
        val serviceId = savedStateHandle.get<String>("serviceid")
        // A missing argument becomes an empty string, so the request is still sent rather than
        // skipped.
        getDetailTariff(tariffId ?: "", serviceId ?: "")

        Log.e("TAG", "tariffId $tariffId")
        Log.e("TAG", "serviceId $serviceId")
    }

    /**
     * Takes numeric ids, unlike getDetailTariff, and sends them as trplId and servId. Each call
     * launches its own collection in viewModelScope, which ends when the view model is cleared.
     */
    fun activateTariff(tariffId: Int, serviceId: Int) {
        viewModelScope.launch {
            serviceRepositoryImpl.activateTariff(
                ActivateTariffBody(
                    trplId = tariffId,
                    servId = serviceId
                )
            ).collect {
                // Used as an expression, the when must cover every Resource case. An exception
                // reaches the screen as its toString text, in the same error field as a server
                // message.
                activateTariffState = when (it) {
                    is Resource.ResourceSuccess -> {
                        ActivateTariffState(data = it.data)
                    }
                    is Resource.ResourceLoading -> {
                        ActivateTariffState(isLoading = true)
                    }
                    is Resource.ResourceError -> {
                        ActivateTariffState(error = it.message)
                    }
                    is Resource.ResourceException -> {
                        ActivateTariffState(error = it.exception.toString())
                    }
                }
            }
        }
    }

    /**
     * Also called from init; a second call starts another collector alongside any still running.
     */
    fun getDetailTariff(tariffId: String, serviceId: String) {
        viewModelScope.launch {
            serviceRepositoryImpl.getDetailTariff(tariffId, serviceId).collect {
                detailTariffState = when (it) {
                    is Resource.ResourceSuccess -> {
                        DetailTariffState(data = it.data)
                    }

                    is Resource.ResourceLoading -> {
                        DetailTariffState(isLoading = true)
                    }

                    is Resource.ResourceError -> {
                        DetailTariffState(error = it.message)
                    }

                    is Resource.ResourceException -> {
                        DetailTariffState(error = it.exception.toString())
                    }
                }
            }
        }
    }

}
