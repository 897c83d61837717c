/*
 * Does for the karaoke info request what ActivationCollector does for activation: each emitted
 * Resource becomes a new KaraokeState set on the view model.
 */
package tj.tcell.mytcell.presentation.karaoke

import kotlinx.coroutines.flow.FlowCollector

import tj.tcell.mytcell.presentation.state.KaraokeState

import tj.tcell.mytcell.data.remote.model.karaoke.KaraokeModel
import tj.tcell.mytcell.utils.Resource

class KaraokeInfoCollector(private val model: KaraokeViewModel):
    FlowCollector<Resource<KaraokeModel>> {
    override suspend fun emit(value: Resource<KaraokeModel>) {
        model.karaokeState = when(value){
            is Resource.ResourceSuccess -> KaraokeState(mKaraoke = value.data)
            is Resource.ResourceLoading -> KaraokeState(mLoading = true)
            is Resource.ResourceError -> KaraokeState(mError = value.message)
            is Resource.ResourceException -> KaraokeState(mError = value.exception.toString())
        }
    }
}
