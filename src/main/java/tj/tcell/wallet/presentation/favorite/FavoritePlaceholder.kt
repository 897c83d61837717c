package tj.tcell.wallet.presentation.favorite

import tj.tcell.wallet.data.remote.model.favorites.getfavorites.GetFavoritesModelItem

/** An empty favourite, shown in place of each list row while the list loads. */
object FavoritePlaceholder {
    fun create() = GetFavoritesModelItem(id = 0)
}
