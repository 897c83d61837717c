/*
 * Request body for fetching categories, written with the exact key names below; every field is
 * nullable and defaults to empty text or 0 when not given.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.categories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCategoriesBody(
        @Json(name = "ReferenceType") val referenceType: String? = "",
        @Json(name = "code") val code: Int? = 0,
        @Json(name = "msisdn") val msisdn: String? = "",
        @Json(name = "device_id") val deviceId: String? = "",
        @Json(name = "device_model") val deviceModel: String? = "",
        @Json(name = "device_imei") val deviceImei: String? = "",
        @Json(name = "customer_id") val customerId: String? = "",
        @Json(name = "lang_id") val langId: Int? = 0
)
