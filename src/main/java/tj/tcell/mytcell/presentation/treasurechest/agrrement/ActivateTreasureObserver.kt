/*
 * Turns each Resource emitted by the treasure activation flow into a new ActivateTreasureState on
 * ConnectTreasureViewModel, which keeps it in Compose state for the screen to read.
 */
package tj.tcell.mytcell.presentation.treasurechest.agrrement

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.mytcell.presentation.treasurechest.ActivateTreasureState
import tj.tcell.mytcell.presentation.treasurechest.model.ActivateTreasureModel
import tj.tcell.mytcell.utils.Resource

class ActivateTreasureObserver(private val model: ConnectTreasureViewModel) :
    FlowCollector<Resource<ActivateTreasureModel>> {

    /**
     * Each emission replaces the whole state object, so Loading followed by Success leaves only
     * success set and every other field at its constructor default; no earlier error or data
     * survives.
     */
    override suspend fun emit(value: Resource<ActivateTreasureModel>) {

        when (value) {
            is Resource.ResourceSuccess -> {
                model.activateState = ActivateTreasureState(
                    success = value.data
                )
            }

            is Resource.ResourceLoading -> {
                model.activateState = ActivateTreasureState(
                    isLoading = true
                )
            }


            is Resource.ResourceError -> {
                model.activateState = ActivateTreasureState(
                    error = value.message
                )
            }


            is Resource.ResourceException -> {
                model.activateState = ActivateTreasureState(
                    error = value.exception.toString()
                )
            }
        }

    }

}
