/*
 * Wraps one required integer id, read and written as JSON key fav_id.
 */
package tj.tcell.wallet.data.remote.model.favorites.removefavorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteDeleteBody(
    @Json(name = "fav_id")
    val favId: Int,
)
