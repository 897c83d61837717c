/*
 * Holds the request body for adding a favorite; Moshi maps each nullable property to the
 * snake_case key named in its @Json annotation.
 */
package tj.tcell.wallet.data.remote.model.favorites.addfavorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults fill in only for keys absent from the JSON; an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class AddFavoriteRequestBody(
    @Json(name = "account")
    val account: String? = "",
    @Json(name = "account2")
    val account2: String? = "",
    @Json(name = "amount")
    val amount: String? = "",
    @Json(name = "code")
    val code: String? = "",
    @Json(name = "commission_amount")
    val commissionAmount: String? = "",
    @Json(name = "favorite_name")
    val favoriteName: String? = "",
    @Json(name = "lang_id")
    val langId: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "service_id")
    val serviceId: Int? = 0,
    @Json(name = "total_amount")
    val totalAmount: String? = ""
)
