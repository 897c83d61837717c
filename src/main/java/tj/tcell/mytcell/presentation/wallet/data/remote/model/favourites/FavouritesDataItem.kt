/*
 * Binds each property to its JSON key through @Json. Every property has a default, an empty string
 * or 0, which an instance keeps when its key is absent from the input.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.favourites

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi use FavouritesDataItemJsonAdapter for this class instead of
 * reflecting over its properties.
 */
@JsonClass(generateAdapter = true)
data class FavouritesDataItem(
    @Json(name = "account") val account: String = "",
    @Json(name = "account2") val account2: String = "",
    @Json(name = "amount") val amount: String = "",
    @Json(name = "clnt_id") val clntId: Int = 0,
    @Json(name = "commission_amount") val commissionAmount: String = "",
    @Json(name = "favorite_name") val favoriteName: String = "",
    @Json(name = "id") val id: Int = 0,
    @Json(name = "msisdn") val msisdn: String = "",
    @Json(name = "params") val params: String = "",
    @Json(name = "service_id") val serviceId: Int = 0,
    @Json(name = "subs_id") val subsId: Int = 0,
    @Json(name = "total_amount") val totalAmount: String = "",
    @Json(name = "type_p") val typeP: Int = 0,
    @Json(name = "input_type") val inputType: String = "",
    @Json(name = "icon_path") val icon_path: String = ""
)
