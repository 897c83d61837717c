/*
 * Request body for creating a QR payment, serialized by Moshi with each property mapped to the
 * snake_case JSON key in its @Json annotation (one key, Params, is capitalized). Every property
 * has a default, so a body can be built with only the fields a caller sets. The defaults are empty
 * strings or 0, and the nullable properties may also hold null.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.qrPaymentCreate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetQrPaymentCreateBody(
    @Json(name = "code")
    val code: String = "",
    @Json(name = "msisdn")
    val msisdn: String = "",
    @Json(name = "service_id")
    val serviceId: Int? = 0,
    @Json(name = "amount")
    val amount: String = "",
    @Json(name = "account")
    val account: String = "",
    @Json(name = "lang_id")
    val langId: Int? = 0,
    @Json(name = "total_amount")
    val totalAmount: String = "",
    @Json(name = "commission_rate")
    val commissionRate: String = "",
    @Json(name = "customer_account")
    val customerAccount: String? = "",
    @Json(name = "device_id")
    val deviceId: String? = "",
    @Json(name = "device_model")
    val deviceModel: String? = "",
    @Json(name = "customer_id")
    val customerId: String? = "",
    @Json(name = "device_type")
    val deviceType: Int? = 0,
    @Json(name = "device_imei")
    val deviceImei: String? = "",
    @Json(name = "operation_type")
    val operationType: Int? = 0,
    @Json(name = "articul_val")
    val articulVal: String? = "",
    @Json(name = "Params")
    val params: String? = "",
    @Json(name = "qr_hash")
    val qrHash: String? = "",
)
