package tj.tcell.wallet.presentation.paycheck

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteModel
import ui.UiState

/**
 * Turns each Resource emission into a fresh UiState. Nothing from the previous state carries over.
 */
class PaycheckStateCollector(
    private val model: PaycheckViewModel
) : FlowCollector<Resource<AddFavoriteModel>>{

    override suspend fun emit(value: Resource<AddFavoriteModel>) {
        val newState: UiState<AddFavoriteModel> = when (value) {
            is Resource.Loading -> {
                UiState(isLoading = true)
            }

            is Resource.Failure -> {
                // Only the cause's toString() reaches the UI, not the exception itself.
                UiState(error = value.cause.toString())
            }

            is Resource.Success -> {
                UiState(data = value.data)
            }

            is Resource.Error -> {
                UiState(error = value.message)
            }
        }

        model.setState(newState)
    }
}
