/*
 * Moshi-mapped body for saving a favourite, holding its name, service, account, amounts, language,
 * input type and icon, with each property sent under a snake_case key.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.addFavourite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each property is nullable and defaults to an empty string or 0, except typeP, which defaults to
 * 1; the defaults apply only when a key is absent, and an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class AddFavouriteBody(
    @param:Json(name = "code") val code: Int? = 0,
    @param:Json(name = "msisdn") val msisdn: String? = "",
    @param:Json(name = "service_id") val serviceId: String? = "",
    @param:Json(name = "account") val account: String? = "",
    @param:Json(name = "amount") val amount: String? = "",
    @param:Json(name = "total_amount") val totalAmount: String? = "",
    @param:Json(name = "commission_amount") val commissionAmount: String? = "",
    @param:Json(name = "favorite_name") val favoriteName: String? = "",
    @param:Json(name = "lang_id") val langId: Int? = 0,
    @param:Json(name = "type_p") val typeP: Int? = 1,
    @param:Json(name = "input_type") val inputType: String? = "",
    @param:Json(name = "icon_path") val iconPath: String? = ""
)
