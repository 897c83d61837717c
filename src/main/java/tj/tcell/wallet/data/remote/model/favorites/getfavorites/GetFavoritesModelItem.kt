/*
 * Holds one saved favorite as read from JSON. Moshi's generated adapter maps each snake_case key
 * to a property, and a key absent from the input takes the default listed here.
 */
package tj.tcell.wallet.data.remote.model.favorites.getfavorites

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id lacks a default, so JSON without it fails to parse. An explicit JSON null for another
 * key is kept as null, not defaulted.
 */
@JsonClass(generateAdapter = true)
data class GetFavoritesModelItem(
    val id: Int,
    @Json(name = "account")
    val account: String? = "",
    @Json(name = "account2")
    val account2: String? = "",
    @Json(name = "amount")
    val amount: String? = "",
    @Json(name = "clnt_id")
    val clntId: Int? = 0,
    @Json(name = "commission_amount")
    val commissionAmount: String? = "",
    @Json(name = "favorite_name")
    val favoriteName: String? = "",
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "params")
    val params: String? = "",
    @Json(name = "service_id")
    val serviceId: Int? = 0,
    @Json(name = "subs_id")
    val subsId: Int? = 0,
    @Json(name = "total_amount")
    val totalAmount: String? = ""
)
