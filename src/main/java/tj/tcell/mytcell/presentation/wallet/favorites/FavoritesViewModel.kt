/*
 * Holds the wallet favourites state and starts repository calls in viewModelScope, so collection
 * stops when the view model is cleared. Each call launches its own collection, and the collectors
 * write results into favouritesState or addFavouriteState. When calls overlap, the latest emission
 * wins.
 */
package tj.tcell.mytcell.presentation.wallet.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ql.UiStateFactory
import tj.tcell.mytcell.presentation.wallet.data.remote.model.addFavourite.AddFavouriteBody
import vo.FavouritesRepository
import wl.AppPreference

class FavoritesViewModel(
    private val repository: FavouritesRepository,
    private val appPreference: AppPreference
): ViewModel() {
    /**
     * Read once when the view model is built, so later token changes in AppPreference are not
     * reflected here.
     */
    val storedToken = appPreference.getToken()

    val favouritesState = UiStateFactory.create<FavoritesWalletResponse>()
    val addFavouriteState = UiStateFactory.create<Response<Message>>()

    fun addFavourite(x: AddFavouriteBody){
        viewModelScope.launch {
            repository.addFavourite(x).collect(AddFavouriteStatusCollector(this@FavoritesViewModel))
        }
    }

    fun getFavourites(x:Int){
        viewModelScope.launch {
            repository.getFavourites(x).collect(FavouritesStatusCollector(this@FavoritesViewModel))
        }
    }
}
