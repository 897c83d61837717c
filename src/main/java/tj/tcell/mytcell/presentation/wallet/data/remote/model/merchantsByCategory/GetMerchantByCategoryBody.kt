/*
 * Describes a JSON object with snake_case keys carrying a code, msisdn, category id, device id,
 * model and IMEI, customer id and language id. Every field is nullable and defaults to zero or an
 * empty string when not set.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.merchantsByCategory

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because the fields are nullable, a JSON null is accepted here, unlike in the non-null commission
 * models.
 */
@JsonClass(generateAdapter = true)
data class GetMerchantByCategoryBody(
    @Json(name = "code")
    val code: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "category_id")
    val categoryId: String? = "",
    @Json(name = "device_id")
    val deviceId: String? = "",
    @Json(name = "device_model")
    val deviceModel: String? = "",
    @Json(name = "device_imei")
    val deviceImei: String? = "",
    @Json(name = "customer_id")
    val customerId: String? = "",
    @Json(name = "lang_id")
    val langId: Int? = 0,
)
