/*
 * Describes a favorite payment with account, amount, commission, service and subscriber fields,
 * each nullable with a default.
 */
package tj.tcell.wallet.data.remote.model.favorites.addfavorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key missing from JSON takes its default, "" for strings, 0 for ints and a bare Any() for
 * params, while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class AddFavoriteModel(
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
    val params: Any? = Any(),
    @Json(name = "service_id")
    val serviceId: Int? = 0,
    @Json(name = "subs_id")
    val subsId: Int? = 0,
    @Json(name = "total_amount")
    val totalAmount: String? = "",
)
