/*
 * Wraps the favourites endpoints in walletCall; only deletion checks the reply's resultCode.
 */
package tj.tcell.wallet.domain.usecase

import javax.inject.Inject
import tj.tcell.wallet.data.remote.ServiceApi
import tj.tcell.wallet.data.remote.model.favorites.addfavorite.AddFavoriteRequestBody
import tj.tcell.wallet.data.remote.model.favorites.removefavorite.FavoriteDeleteBody

/** Saved payments: list, delete, save. */
class FavoritesUseCase @Inject constructor(private val api: ServiceApi) {
    /**
     * With no refusal check, any parsed list is Success, and only HTTP or transport failures give
     * Error or Exception.
     */
    fun getFavorites(params: Map<String, String>) = walletCall { api.getFavorites(params) }

    fun deleteFavorite(body: FavoriteDeleteBody) =
        walletCall({ refusal(it.resultCode, it.resultDescription) }) { api.deleteFavorite(body) }

    /**
     * This is unchecked as well, so a reply with a non-zero result code still arrives as Success.
     */
    fun saveFavorite(body: AddFavoriteRequestBody) = walletCall { api.addFavorite(body) }
}
