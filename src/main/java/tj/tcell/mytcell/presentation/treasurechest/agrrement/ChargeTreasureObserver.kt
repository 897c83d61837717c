/*
 * Maps each Resource from the treasure charge flow onto ConnectTreasureViewModel.chargeState,
 * building a fresh ChargeTreasureState per emission so the screen sees loading, data or an error
 * message one at a time.
 */
package tj.tcell.mytcell.presentation.treasurechest.agrrement

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.mytcell.presentation.treasurechest.ChargeTreasureState
import tj.tcell.mytcell.presentation.treasurechest.model.connect.ChargeTreasureModel
import tj.tcell.mytcell.utils.Resource

class ChargeTreasureObserver(private val model: ConnectTreasureViewModel) :
    FlowCollector<Resource<ChargeTreasureModel>> {

    override suspend fun emit(value: Resource<ChargeTreasureModel>) {

        when (value) {
            is Resource.ResourceSuccess -> {
                model.chargeState = ChargeTreasureState(
                    success = value.data
                )
            }

            is Resource.ResourceLoading -> {
                // Loading wipes any earlier success or error, because the new state sets only
                // isLoading.
                model.chargeState = ChargeTreasureState(
                    isLoading = true
                )
            }


            is Resource.ResourceError -> {
                model.chargeState = ChargeTreasureState(
                    error = value.message
                )
            }


            is Resource.ResourceException -> {
                // The error text comes from toString, which gives the exception class name
                // together with its message, not the message alone.
                model.chargeState = ChargeTreasureState(
                    error = value.exception.toString()
                )
            }
        }

    }

}
