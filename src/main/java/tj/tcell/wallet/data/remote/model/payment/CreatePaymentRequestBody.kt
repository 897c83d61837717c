/*
 * Holds the fields sent to create a payment, with @Json mapping properties to the request body's
 * key names. Because of generateAdapter = true, Moshi's code generator builds the adapter for it
 * at compile time.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * serviceId, acticulVal, params and qrHash have defaults, so callers may leave them out. account2
 * is nullable but has no default, so it must always be passed, even when it is null.
 */
@JsonClass(generateAdapter = true)
data class CreatePaymentRequestBody(
    val msisdn: String,

    @Json(name = "lang_id")
    val langId: Int,

    val code: String,

    val token: String,

    @Json(name = "service_id")
    val serviceId: Int? = null,

    val amount: Double,

    val account: String,

    val account2: String?,

    @Json(name = "account_type")
    val accountType: Int,

    @Json(name = "commission_rate")
    val commissionRate: Double,

    @Json(name = "commission_type")
    val commissionType: Int,

    @Json(name = "total_amount")
    val totalAmount: Double,

    @Json(name = "operation_type")
    val operationType: Int,

    @Json(name = "commission_amount")
    val commissionAmount: Double,

    @Json(name = "customer_account")
    val customerAccount: String,

    @Json(name = "device_id")
    val deviceId: String,

    @Json(name = "device_model")
    val deviceModel: String,

    @Json(name = "customer_id")
    val customerId: String,

    @Json(name = "device_type")
    val deviceType: String,

    @Json(name = "device_imei")
    val deviceImei: String,

    @Json(name = "articul_val")
    val acticulVal: String = "",

    @Json(name = "Params")
    val params: String = "",

    @Json(name = "qr_hash")
    val qrHash: String? = null
)
