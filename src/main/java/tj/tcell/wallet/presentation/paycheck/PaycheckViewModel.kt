/*
 * Hilt view model that saves a favorite through FavoritesUseCase and holds the outcome as Compose
 * state. addFavorite collects the use case's flow in viewModelScope, and PaycheckStateCollector
 * writes each emission back through setState, so getState returns the latest loading, error or
 * data value. The collection is cancelled when the view model is cleared.
 */
package tj.tcell.wallet.presentation.paycheck

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.preferences.AppPreference
import tj.tcell.core.state.UiState
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteModel
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteRequestBody
import tj.tcell.wallet.domain.usecase.FavoritesUseCase

@HiltViewModel
class PaycheckViewModel @Inject constructor(
    private val favoritesUseCase: FavoritesUseCase,
    private val appPreference: AppPreference,
) : ViewModel() {

    /**
     * Compose MutableState, so composables that read getState() recompose whenever setState
     * replaces the value; it starts as a default UiState.
     */
    private val state: MutableState<UiState<AddFavoriteModel>> = mutableStateOf(UiState())

    fun addFavorite(addFavoriteRequestBody: AddFavoriteRequestBody) {
        viewModelScope.launch {
            // Each call starts its own collection, so overlapping calls can interleave their
            // writes and the last emission wins.
            favoritesUseCase.saveFavorite(addFavoriteRequestBody)
                .collect(PaycheckStateCollector(this@PaycheckViewModel))
        }
    }

    fun getAppPreference(): AppPreference {
        return appPreference
    }

    fun getState(): UiState<AddFavoriteModel> {
        return state.value
    }
    fun setState(newState: UiState<AddFavoriteModel>) {
        state.value = newState
    }
}
