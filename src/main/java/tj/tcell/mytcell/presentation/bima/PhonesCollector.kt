/*
 * Turns each Resource from the phones flow into a new PhonesState and hands it to
 * BimaViewModel.updatePhones, replacing whatever that state held before.
 */
package tj.tcell.mytcell.presentation.bima

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.mytcell.data.remote.model.bima.BimaPhonesModel
import tj.tcell.mytcell.utils.Resource

class PhonesCollector(private val model: BimaViewModel) : FlowCollector<Resource<BimaPhonesModel>> {
    override suspend fun emit(value: Resource<BimaPhonesModel>) {
        when (value) {
            is Resource.ResourceSuccess -> {
                model.updatePhones(
                    PhonesState(
                        data = value.data
                    )
                )
            }

            is Resource.ResourceLoading -> {
                // A new state with only isLoading set leaves data and error at their defaults, so
                // a reload hides the earlier phone list.
                model.updatePhones(
                    PhonesState(
                        isLoading = true
                    )
                )
            }

            is Resource.ResourceError -> {
                model.updatePhones(
                    PhonesState(
                        error = value.message
                    )
                )
            }

            is Resource.ResourceException -> {
                // Exception failures reuse the error field, holding the exception's toString text,
                // in the same way as ResourceError holds its message.
                model.updatePhones(
                    PhonesState(
                        error = value.exception.toString()
                    )
                )
            }
        }
    }
}
