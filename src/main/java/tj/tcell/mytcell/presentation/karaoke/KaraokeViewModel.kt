/*
 * Holds the karaoke screen's two states in Compose state objects and fills them by collecting
 * repository flows in viewModelScope. A "service" argument in the saved state loads that service's
 * info as soon as the view model is created. activateKaraoke sends a status for a service, and its
 * results reach activationState through ActivationCollector.
 */
package tj.tcell.mytcell.presentation.karaoke

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import tj.tcell.core.preferences.AppPreference

import tj.tcell.mytcell.data.repository.NewsRepository

import tj.tcell.mytcell.presentation.state.ActivationState
import tj.tcell.mytcell.presentation.state.KaraokeState

import tj.tcell.mytcell.data.remote.model.karaoke.BodyKaraoke

@HiltViewModel
class KaraokeViewModel @Inject constructor(private val getNewsRepositoryImpl: NewsRepository, savedStateHandle: SavedStateHandle,  private val appPreference: AppPreference):
    ViewModel() {
    /**
     * Reading karaokeState in a composable subscribes it to the values the collector writes here.
     */
    private val karaokeStateHolder = mutableStateOf(KaraokeState())
    var karaokeState: KaraokeState
        get() = karaokeStateHolder.value
        set(value) {
            karaokeStateHolder.value = value
        }

    private val activationStateHolder = mutableStateOf(ActivationState())
    var activationState: ActivationState
        get() = activationStateHolder.value
        set(value) {
            activationStateHolder.value = value
        }

    init {
        // Without a "service" entry nothing loads until getKaraokeInfo is called.
        savedStateHandle.get<String>("service")?.let{ service->
            getKaraokeInfo(service = service)
        }
    }

    fun activateKaraoke(service: String, status:String){
        // Each call starts its own collection, and a later call does not cancel earlier ones, so
        // overlapping requests write state in the order their results arrive.
        viewModelScope.launch{
            getNewsRepositoryImpl.activateKaraoke(service = service, bodyKaraoke = BodyKaraoke(status)).collect(collector = ActivationCollector(this@KaraokeViewModel))
        }
    }

    fun getKaraokeInfo(service: String){
        viewModelScope.launch{
            getNewsRepositoryImpl.getKaraokeInfo(service).collect(collector = KaraokeInfoCollector(this@KaraokeViewModel))
        }
    }
}
