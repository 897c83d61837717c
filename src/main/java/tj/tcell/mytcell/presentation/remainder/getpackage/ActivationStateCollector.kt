/*
 * Turns each Resource emitted by the activation request into a new ActivateState and writes it
 * onto GetPackageViewModel. Every emission replaces the whole state rather than updating one
 * field. GetPackageViewModel.activateService passes an instance of this collector to collect.
 */
package tj.tcell.mytcell.presentation.remainder.getpackage

import tj.tcell.mytcell.presentation.state.ActivateState
import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.mytcell.data.remote.model.ModelResponseActivation
import tj.tcell.mytcell.utils.Resource

class ActivationStateCollector(private val model: GetPackageViewModel) :
    FlowCollector<Resource<ModelResponseActivation>> {
    override suspend fun emit(value: Resource<ModelResponseActivation>) {
        // Logs the state left by the previous emission, before this one overwrites it.
        Log.e("TAG", "activateUIState: ${model.activateState}")
        when(value){
            is Resource.ResourceSuccess ->
                model.activateState =  ActivateState(data = value.data)

            is Resource.ResourceLoading -> {
                model.activateState =  ActivateState(isLoading = true)
            }

            is Resource.ResourceError -> {
                model.activateState =  ActivateState(error = value.message)
            }

            is Resource.ResourceException -> {
                // The exception appears as its toString text, in the same error field that
                // ResourceError uses.
                model.activateState =  ActivateState(error = value.exception.toString())
            }
        }
    }
}
