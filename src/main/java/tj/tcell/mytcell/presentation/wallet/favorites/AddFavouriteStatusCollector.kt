/*
 * Turns each Resource state emitted while adding a favourite into a UiState and stores it in the
 * view model's addFavouriteState, so each emission replaces the previous state. Failure exposes
 * the throwable's toString() as the error text.
 */
package tj.tcell.mytcell.presentation.wallet.favorites

import dk.FlowCollector
import lp.Resource
import tp.UiState

class AddFavouriteStatusCollector(
    private val model: FavoritesViewModel
): FlowCollector<Resource<Response<Message>>> {
    override suspend fun emit(status: Resource<Response<Message>>) {
        val result = when (status) {
            is Resource.Success -> UiState(data = status.data)
            is Resource.Loading -> UiState(isLoading = true)
            is Resource.Error -> UiState(error = status.message)
            is Resource.Failure -> UiState(error = status.throwable.toString())
        }
        model.addFavouriteState.value = result
    }
}
