/*
 * Feeds each Resource from the treasure price flow into ConnectTreasureViewModel.priceState as a
 * newly built TreasurePriceState, so only one of loading, data or error is given per emission.
 */
package tj.tcell.mytcell.presentation.treasurechest.agrrement

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.mytcell.presentation.treasurechest.TreasurePriceState
import tj.tcell.mytcell.presentation.treasurechest.model.connect.TreasurePriceMethodModel
import tj.tcell.mytcell.utils.Resource

class TreasurePriceObserver(private val model: ConnectTreasureViewModel) :
    FlowCollector<Resource<TreasurePriceMethodModel>> {

    /**
     * Called for each value the getInfoTreasure flow emits, including the collection started from
     * the view model's init block. The last value emitted stays as the state.
     */
    override suspend fun emit(value: Resource<TreasurePriceMethodModel>) {

        when (value) {
            is Resource.ResourceSuccess -> {
                model.priceState = TreasurePriceState(
                    success = value.data
                )
            }

            is Resource.ResourceLoading -> {
                model.priceState = TreasurePriceState(
                    isLoading = true
                )
            }


            is Resource.ResourceError -> {
                model.priceState = TreasurePriceState(
                    error = value.message
                )
            }


            is Resource.ResourceException -> {
                model.priceState = TreasurePriceState(
                    error = value.exception.toString()
                )
            }
        }

    }

}
