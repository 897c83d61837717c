/*
 * Holds the fields sent as a wallet payment JSON body, with each property bound to a snake_case
 * key and one capitalized Params key.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use GetWalletPaymentBodyJsonAdapter. Every property has a
 * default, so an absent key gives "" or 0. code, msisdn and params are non-null, so JSON null is
 * rejected for them.
 */
@JsonClass(generateAdapter = true)
data class GetWalletPaymentBody(
    @Json(name = "code")
    val code: String = "",
    @Json(name = "msisdn")
    val msisdn: String = "",
    @Json(name = "service_id")
    val serviceId: Int? = 0,
    @Json(name = "amount")
    val amount: String? = "",
    @Json(name = "lang_id")
    val langId: Int? = 0,
    @Json(name = "token")
    val token: String? = "",
    @Json(name = "total_amount")
    val totalAmount: String? = "",
    @Json(name = "commission_rate")
    val commissionRate: String? = "",
    @Json(name = "commission_amount")
    val commissionAmount: String? = "",
    @Json(name = "operation_type")
    val operationType: Int? = 0,
    @Json(name = "customer_account")
    val customerAccount: String? = "",
    @Json(name = "account")
    val account: String? = "",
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
    @Json(name = "articul_val")
    val articulVal: String? = "",
    @Json(name = "qr_hash")
    val qrHash: String? = "",

    @Json(name = "Params")
    val params: String = ""
)
