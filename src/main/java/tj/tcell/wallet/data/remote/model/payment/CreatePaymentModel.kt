/*
 * Holds the fields of a payment as they are sent and received in JSON, and @Json maps each
 * property to its key on the wire.
 */
package tj.tcell.wallet.data.remote.model.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and has a default: an empty string, zero, or null for resultText. A
 * key missing from the JSON leaves that default in place. result_code and ResultCode are separate
 * keys, stored in resultCode and ResultCodes.
 */
@JsonClass(generateAdapter = true)
data class CreatePaymentModel(
    @Json(name = "account") val account: String? = "",
    @Json(name = "account2") val account2: String? = "",
    @Json(name = "account_account") val accountAccount: String? = "",
    @Json(name = "action") val action: String? = "",
    @Json(name = "amount") val amount: String? = "",
    @Json(name = "clnt_id") val clntId: Int? = 0,
    @Json(name = "commission_amount") val commissionAmount: String? = "",
    @Json(name = "commission_rate") val commissionRate: String? = "",
    @Json(name = "commission_type") val commissionType: String? = "",
    @Json(name = "customer_id") val customerId: Int? = 0,
    @Json(name = "payment_type") val paymentType: Int? = 0,
    @Json(name = "msisdn") val msisdn: String? = "",
    @Json(name = "operation_id") val operationId: Int? = 0,
    @Json(name = "result_code") val resultCode: Int? = 0,
    @Json(name = "result_text") val resultText: ResultText? = null,
    @Json(name = "service_id") val serviceId: String? = "",
    @Json(name = "ResultCode") val ResultCodes: Int? = 0,
    @Json(name = "ResultDescription") val resultDescription: String? = ""
)
