/*
 * Result code and description from JSON keys ResultCode and ResultDescription; absent keys default
 * to 0 and an empty string.
 */
package tj.tcell.wallet.data.remote.model.favorites.removefavorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveFavoriteModel(
    @Json(name = "ResultCode")
    val resultCode: Int? = 0,
    @Json(name = "ResultDescription")
    val resultDescription: String? = ""
)
