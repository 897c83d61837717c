/*
 * Request body for adding a card, with snake_case keys mapped by @Json. Every property has a
 * default, and every property except cardType may be null.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.addCard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCardBody(
    @Json(name = "lang_id") val langId: Int? = 0,
    val msisdn: Int? = 0,
    val code: Int? = 0,
    @Json(name = "card_type") val cardType: Int = 1,
    @Json(name = "device_imei") val deviceImei: String? = "",
    @Json(name = "device_model") val deviceModel: String? = "",
    @Json(name = "device_id") val deviceId: String? = "",
    @Json(name = "customer_id") val customerId: String? = ""
)
