/*
 * Maps each Resource from the models flow onto a new ModelsState and passes it to
 * BimaViewModel.updateModels, so the screen holds data, loading or an error.
 */
package tj.tcell.mytcell.presentation.bima

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.mytcell.data.remote.model.bima.BimaModels
import tj.tcell.mytcell.utils.Resource

class ModelsCollector(private val model: BimaViewModel) : FlowCollector<Resource<BimaModels>> {
    override suspend fun emit(value: Resource<BimaModels>) {
        when (value) {
            is Resource.ResourceSuccess -> {
                model.updateModels(
                    ModelsState(
                        data = value.data
                    )
                )
            }

            is Resource.ResourceLoading -> {
                // Only isLoading is set, so the data field takes its default, and models from an
                // earlier brand disappear until the new result arrives.
                model.updateModels(
                    ModelsState(
                        isLoading = true
                    )
                )
            }

            is Resource.ResourceError -> {
                model.updateModels(
                    ModelsState(
                        error = value.message
                    )
                )
            }

            is Resource.ResourceException -> {
                // An exception lands in the same error field as a server message, as its toString
                // text, so the state alone cannot tell the two apart.
                model.updateModels(
                    ModelsState(
                        error = value.exception.toString()
                    )
                )
            }
        }
    }
}
