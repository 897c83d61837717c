package tj.tcell.wallet.presentation.favorite

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.FavoritesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import placeholder.FavoritePlaceholder
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.UiState
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteModel
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteRequestBody
import tj.tcell.wallet.data.remote.model.favorites.getfavorites.GetFavoritesModelItem
import tj.tcell.wallet.data.remote.model.favorites.removefavorite.FavoriteDeleteBody
import tj.tcell.wallet.data.remote.model.favorites.removefavorite.RemoveFavoriteModel
import preference.AppPreference
import resource.Resource

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val favoritesUseCase: FavoritesUseCase,
    private val appPreference: AppPreference
):ViewModel() {

    val placeholders = listOf(
        FavoritePlaceholder.create(),
        FavoritePlaceholder.create(),
        FavoritePlaceholder.create(),
    )

    /**
     * Every emission replaces the whole state, so a Loading emission drops earlier data or error.
     */
    var favoritesState by mutableStateOf(UiState<List<GetFavoritesModelItem>>())
        private set
    var removeFavoriteState by mutableStateOf(UiState<RemoveFavoriteModel>())

    /**
     * Favorites load once when the view model is created; call getFavorites again to refresh.
     */
    init {
        getFavorites()
    }

    fun deleteFavorite(favId: Int){
        // Each call starts its own collector, so with several deletes in flight,
        // removeFavoriteState holds whichever emission arrived last.
        viewModelScope.launch{
           val body: FavoriteDeleteBody = FavoriteDeleteBody(favId)
           favoritesUseCase.deleteFavorite(
               body
           ).collect{result ->
               when(result){
                   is Resource.Success ->{
                       removeFavoriteState = UiState(
                           isSuccess = result.data
                       )
                   }
                   is Resource.Loading ->{
                       removeFavoriteState = UiState(
                           isLoading = true
                       )
                   }
                   is Resource.Error ->{
                       // Error carries a message string; Failure carries a throwable, whose
                       // toString() becomes the error text.
                       removeFavoriteState = UiState(
                           isError = result.message
                       )
                   }
                   is Resource.Failure -> removeFavoriteState =
                       UiState(
                           isError = result.throwable.toString()
                       )
               }
           }
        }
    }

    fun getFavorites(){
        viewModelScope.launch{
            // The !! throws inside this coroutine unless a user with an msisdn is stored in
            // preferences.
            val params = mapOf<String, String>(
                "msisdn" to appPreference.user?.msisdn!!,
                "code" to appPreference.user?.code.toString(),
                "lang_id" to "1",
            )

            // The list is fetched only here; deleteFavorite and saveFavorite never update
            // favoritesState.
            favoritesUseCase.getFavorites(
                params
            ).collect{result ->
               when(result){
                   is Resource.Success ->{
                       favoritesState = UiState(
                           isSuccess = result.data
                       )
                   }
                   is Resource.Loading ->{
                       favoritesState = UiState(
                           isLoading = true
                       )
                   }
                   is Resource.Error ->{
                       favoritesState = UiState(
                           isError = result.message
                       )
                   }
                   is Resource.Failure -> favoritesState =
                       UiState(
                           isError = result.throwable.toString()
                       )
               }
           }
        }
    }

    fun saveFavorite(addFavoriteRequestBody: AddFavoriteRequestBody){
        viewModelScope.launch{
            favoritesUseCase.saveFavorite(
                addFavoriteRequestBody
            ).collect{ result ->
               // The built state is not stored anywhere.
               when(result){
                   is Resource.Success ->{
                       UiState<AddFavoriteModel>(
                           isSuccess = result.data
                       )
                   }
                   is Resource.Loading ->{
                       UiState<AddFavoriteModel>(
                           isLoading = true
                       )
                   }
                   is Resource.Error ->{
                       UiState<AddFavoriteModel>(
                           isError = result.message
                       )
                   }
                   is Resource.Failure -> UiState<AddFavoriteModel>(
                       isError = result.throwable.toString()
                   )
               }
            }
        }
    }
}
