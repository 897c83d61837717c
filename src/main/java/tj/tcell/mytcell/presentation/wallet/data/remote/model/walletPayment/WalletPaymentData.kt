/*
 * Describes a wallet payment response for Moshi with one property per JSON key, each defaulted so
 * that absent keys still yield an object.
 */
package tj.tcell.mytcell.presentation.wallet.data.remote.model.walletPayment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both "ResultCode" and "result_code" are mapped, to resultCode2 and resultCode. Only result_code
 * defaults to -1, and result_text nests a ResultText that falls back to its own empty values.
 */
@JsonClass(generateAdapter = true)
data class WalletPaymentData(
    @Json(name = "ResultCode")
    val resultCode2: Int = 0,
    @Json(name = "ResultDescription")
    val resultDescription2: String = "",
    @Json(name = "account")
    val account: String = "",
    @Json(name = "account2")
    val account2: String = "",
    @Json(name = "action")
    val action: String = "",
    @Json(name = "amount")
    val amount: String = "",
    @Json(name = "commission_amount")
    val commissionAmount: Double = 0.0,
    @Json(name = "commission_rate")
    val commissionRate: String = "",
    @Json(name = "commission_type")
    val commissionType: Int = 0,
    @Json(name = "customer_account")
    val customerAccount: String = "",
    @Json(name = "customer_id")
    val customerId: String = "",
    @Json(name = "msisdn")
    val msisdn: String = "",
    @Json(name = "operation_id")
    val operationId: Int = 0,
    @Json(name = "payment_type")
    val paymentType: Int = 0,
    @Json(name = "result_code")
    val resultCode: Int = -1,
    @Json(name = "result_text")
    val resultText: ResultText = ResultText(),
    @Json(name = "service_id")
    val serviceId: String = ""
)
