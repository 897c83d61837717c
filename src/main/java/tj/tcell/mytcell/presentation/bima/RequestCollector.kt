/*
 * Converts each Resource from the request flow into a new RequestState and gives it to
 * BimaViewModel.updateRequest, so the submit result shows data, loading or an error.
 */
package tj.tcell.mytcell.presentation.bima

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.mytcell.data.remote.model.bima.request.ModelBimaReguest
import tj.tcell.mytcell.utils.Resource

class RequestCollector(private val model: BimaViewModel) : FlowCollector<Resource<ModelBimaReguest>> {
    override suspend fun emit(value: Resource<ModelBimaReguest>) {
        when (value) {
            is Resource.ResourceSuccess -> {
                model.updateRequest(
                    RequestState(
                        data = value.data
                    )
                )
            }

            is Resource.ResourceLoading -> {
                // The loading state is built without data, so the result of an earlier submission
                // is cleared while the new one runs.
                model.updateRequest(
                    RequestState(
                        isLoading = true
                    )
                )
            }

            is Resource.ResourceError -> {
                model.updateRequest(
                    RequestState(
                        error = value.message
                    )
                )
            }

            is Resource.ResourceException -> {
                // The exception's toString text goes into the error field used for server
                // messages, so the UI reports both kinds of failure the same way.
                model.updateRequest(
                    RequestState(
                        error = value.exception.toString()
                    )
                )
            }
        }
    }
}
