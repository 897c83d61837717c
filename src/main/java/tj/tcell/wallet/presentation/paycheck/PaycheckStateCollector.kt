/*
 * Turns each Resource emitted while saving a favorite into a UiState and passes it to
 * PaycheckViewModel.setState. Each emission builds a fresh UiState with a single field set, so it
 * replaces the previous state rather than merging with it.
 */
package tj.tcell.wallet.presentation.paycheck

import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteModel
import tj.tcell.core.state.UiState
import tj.tcell.mytcell.utils.Resource

class PaycheckStateCollector(
    private val model: PaycheckViewModel
) : FlowCollector<Resource<AddFavoriteModel>>{

    override suspend fun emit(value: Resource<AddFavoriteModel>) {
        val newState: UiState<AddFavoriteModel> = when (value) {
            is Resource.ResourceLoading -> {
                UiState(isLoading = true)
            }

            is Resource.ResourceException -> {
                // The exception is reduced to its toString() text, which is the class name plus
                // any message, so the UI never receives the throwable itself.
                UiState(error = value.exception.toString())
            }

            is Resource.ResourceSuccess -> {
                UiState(data = value.data)
            }

            is Resource.ResourceError -> {
                UiState(error = value.message)
            }
        }

        model.setState(newState)
    }
}
