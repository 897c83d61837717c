/*
 * Holds Compose-observable state for a favorites screen: the favorites list and the outcome of the
 * latest delete and save requests. Each action launches a coroutine in viewModelScope, collects a
 * Resource flow from the use case, and turns every emission into a new UiState, so each state
 * value shows one of loading, data or error. The list is fetched once when the ViewModel is built.
 * A successful delete or save fetches it again, so the list follows the change. Every emission
 * overwrites the previous state, so when calls overlap, the one that emits last decides what is
 * shown.
 */
package tj.tcell.wallet.presentation.favorite

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tj.tcell.core.state.UiState
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteModel
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteRequestBody
import tj.tcell.wallet.data.remote.model.favorites.getfavorites.GetFavoritesModelItem
import tj.tcell.wallet.data.remote.model.favorites.removefavorite.FavoriteDeleteBody
import tj.tcell.wallet.data.remote.model.favorites.removefavorite.RemoveFavoriteModel
import tj.tcell.core.preferences.AppPreference
import tj.tcell.mytcell.utils.Resource
import tj.tcell.wallet.domain.usecase.FavoritesUseCase

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val favoritesUseCase: FavoritesUseCase,
    private val appPreference: AppPreference
):ViewModel() {

    /**
     * A fixed list of three items built by FavoritePlaceholder.create(). Nothing in this class
     * changes it.
     */
    val placeholders = listOf(
        FavoritePlaceholder.create(),
        FavoritePlaceholder.create(),
        FavoritePlaceholder.create(),
    )

    /**
     * Replaced as a whole on every emission from getFavorites. Only this class can assign it.
     */
    var favoritesState by mutableStateOf(UiState<List<GetFavoritesModelItem>>())
        private set
    /**
     * Unlike the other two states, this one has a public setter, so code outside the class can
     * overwrite it.
     */
    var removeFavoriteState by mutableStateOf(UiState<RemoveFavoriteModel>())
    var saveFavoriteState by mutableStateOf(UiState<AddFavoriteModel>())
        private set

    /**
     * Starts the first fetch when the ViewModel is created, so the UI does not have to request the
     * list itself.
     */
    init {
        getFavorites()
    }

    /**
     * Sends a delete for favId and copies each flow emission into removeFavoriteState.
     */
    fun deleteFavorite(favId: Int){
        viewModelScope.launch{
           val body: FavoriteDeleteBody = FavoriteDeleteBody(favId)
           favoritesUseCase.deleteFavorite(
               body
           ).collect{result ->
               when(result){
                   is Resource.ResourceSuccess ->{
                       removeFavoriteState = UiState(
                           data = result.data
                       )
                       // getFavorites launches its own coroutine, so this collect does not wait
                       // for the reload to finish.
                       getFavorites()
                   }
                   is Resource.ResourceLoading ->{
                       removeFavoriteState = UiState(
                           isLoading = true
                       )
                   }
                   is Resource.ResourceError ->{
                       removeFavoriteState = UiState(
                           error = result.message
                       )
                   }
                   is Resource.ResourceException -> removeFavoriteState =
                       UiState(
                           error = result.exception.toString()
                       )
               }
           }
        }
    }

    fun getFavorites(){
        viewModelScope.launch{
            // If there is no user or a field is null, orEmpty turns it into an empty string, so
            // the request is still sent. lang_id is always "1".
            val params = mapOf<String, String>(
                "msisdn" to appPreference.getUser()?.msisdn.orEmpty(),
                "code" to appPreference.getUser()?.code.orEmpty(),
                "lang_id" to "1",
            )

            // deleteFavorite and saveFavorite fetch the list again when they succeed.
            favoritesUseCase.getFavorites(
                params
            ).collect{result ->
               when(result){
                   is Resource.ResourceSuccess ->{
                       // For example, a flow that emits Loading and then Success first sets
                       // isLoading to true, then a state with only data set, because each UiState
                       // is built from scratch.
                       favoritesState = UiState(
                           data = result.data
                       )
                   }
                   is Resource.ResourceLoading ->{
                       favoritesState = UiState(
                           isLoading = true
                       )
                   }
                   is Resource.ResourceError ->{
                       favoritesState = UiState(
                           error = result.message
                       )
                   }
                   is Resource.ResourceException -> favoritesState =
                       UiState(
                           error = result.exception.toString()
                       )
               }
           }
        }
    }

    /**
     * Here the when is an expression, so every branch returns the new value assigned to
     * saveFavoriteState.
     */
    fun saveFavorite(addFavoriteRequestBody: AddFavoriteRequestBody){
        viewModelScope.launch{
            favoritesUseCase.saveFavorite(
                addFavoriteRequestBody
            ).collect{ result ->
               saveFavoriteState = when(result){
                   is Resource.ResourceSuccess ->{
                       // The reload starts before this branch returns its UiState. It runs in its
                       // own coroutine, so this collect does not wait for it.
                       getFavorites()
                       UiState<AddFavoriteModel>(
                           data = result.data
                       )
                   }
                   is Resource.ResourceLoading ->{
                       UiState<AddFavoriteModel>(
                           isLoading = true
                       )
                   }
                   is Resource.ResourceError ->{
                       UiState<AddFavoriteModel>(
                           error = result.message
                       )
                   }
                   is Resource.ResourceException -> UiState<AddFavoriteModel>(
                       error = result.exception.toString()
                   )
               }
            }
        }
    }
}
