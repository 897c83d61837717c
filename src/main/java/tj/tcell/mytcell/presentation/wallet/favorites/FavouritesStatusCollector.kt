/*
 * Maps each Resource emitted by the favourites list request to a UiState carrying data, a loading
 * flag or an error message, and assigns it to the view model's favouritesState. Failure uses the
 * throwable's toString() as the message.
 */
package tj.tcell.mytcell.presentation.wallet.favorites

import dk.FlowCollector
import lp.Resource
import tp.UiState

class FavouritesStatusCollector(
    private val model: FavoritesViewModel
): FlowCollector<Resource<FavoritesWalletResponse>> {
    override suspend fun emit(status: Resource<FavoritesWalletResponse>) {
        val result = when (status) {
            is Resource.Success -> UiState(data = status.data)
            is Resource.Loading -> UiState(isLoading = true)
            is Resource.Error -> UiState(error = status.message)
            is Resource.Failure -> UiState(error = status.throwable.toString())
        }
        model.favouritesState.value = result
    }
}
