/*
 * Turns each Resource emitted by the karaoke activation request into a new ActivationState on the
 * view model, so the screen sees loading, data or error one at a time.
 */
package tj.tcell.mytcell.presentation.karaoke

import kotlinx.coroutines.flow.FlowCollector

import tj.tcell.mytcell.presentation.state.ActivationState

import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.utils.Resource

class ActivationCollector(private val model: KaraokeViewModel):
    FlowCollector<Resource<ModelResponseActivation>> {
    override suspend fun emit(value: Resource<ModelResponseActivation>) {

        // Each emission replaces the whole state, so an earlier error or response is dropped once
        // the next one arrives.
        model.activationState = when (value) {
            is Resource.ResourceSuccess -> {
                ActivationState(mResponseActivation = value.data)
            }
            is Resource.ResourceLoading -> {
                ActivationState(mLoading = true)
            }
            is Resource.ResourceError -> {
                ActivationState(mError = value.message)
            }
            is Resource.ResourceException -> {
                ActivationState(mError = value.exception.toString())
            }
        }
    }
}
