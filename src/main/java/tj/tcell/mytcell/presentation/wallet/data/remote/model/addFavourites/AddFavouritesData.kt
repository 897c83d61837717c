/*
 * Moshi-mapped record of a saved favourite with its id, client id, subscriber id, service, account
 * and amounts; missing keys fall back to empty strings or 0.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.addFavourites

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An explicit JSON null for a non-null Int or String property fails decoding, while account2 and
 * params, typed Any?, accept any JSON value.
 */
@JsonClass(generateAdapter = true)
data class AddFavouritesData(
    @param:Json(name = "account") val account: String = "",
    @param:Json(name = "account2") val account2: Any? = null,
    @param:Json(name = "amount") val amount: String = "",
    @param:Json(name = "clnt_id") val clntId: Int = 0,
    @param:Json(name = "commission_amount") val commissionAmount: String = "",
    @param:Json(name = "favorite_name") val favoriteName: String = "",
    @param:Json(name = "id") val id: Int = 0,
    @param:Json(name = "msisdn") val msisdn: String = "",
    @param:Json(name = "params") val params: Any? = null,
    @param:Json(name = "service_id") val serviceId: Int = 0,
    @param:Json(name = "subs_id") val subsId: Int = 0,
    @param:Json(name = "total_amount") val totalAmount: String = "",
    @param:Json(name = "type_p") val typeP: Int = 0
)
